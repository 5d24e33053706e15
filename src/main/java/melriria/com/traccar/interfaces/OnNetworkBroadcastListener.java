/*
 * Callback that reports whether a network connection is currently available.
 */
package melriria.com.traccar.interfaces;

public interface OnNetworkBroadcastListener {

    public void onNetworkBroadcast(boolean isNetworkAvailable);

}
