/*
 * Callback for position results, with a separate call for an empty response.
 */
package melriria.com.traccar.interfaces;

public interface OnPositionsRequestListener {

    public void onPositionsRequested(String result);

    public void onPositionsRequestedWhenEmptyResponse();
}
