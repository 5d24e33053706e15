/*
 * Generic callback that delivers either a typed result or an error message.
 */
package melriria.com.traccar.interfaces;

public interface OnApiResultListener<T> {

    public void onSuccess(T result);

    public void onFailure(String error);
}
