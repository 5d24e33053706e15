/*
 * Relays a reload broadcast to one listener: onReceive compares the incoming action with
 * INTENT_FILTER and, on a match, calls the OnDataReloadListener handed to the constructor. The
 * receiver keeps that listener for its whole life, so whoever registers it decides where reload
 * events go.
 */
package melriria.com.traccar.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DataReloadReceiver extends BroadcastReceiver {

    public static final String TAG = DataReloadReceiver.class.getCanonicalName();

    public static final String KEY_LOCATION_UPDATE = "KEY_LOCATION_UPDATE";


    public static final String INTENT_FILTER = "DATA_RELOAD_BROADCAST_INTENT";

    // interface for receiver listener
    public interface OnDataReloadListener {
        void onDataReloaded();
    }

    private OnDataReloadListener onDataReloadListener;

    // initialize receiver
    public DataReloadReceiver(OnDataReloadListener onDataReloadListener) {
        this.onDataReloadListener = onDataReloadListener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Only the exact action string matches; a null intent, a null action or any other
            // action is ignored.
            if (intent != null && intent.getAction() != null && intent.getAction().equals(INTENT_FILTER)) {
                if (onDataReloadListener != null) {
                    onDataReloadListener.onDataReloaded();
                }
            }
        }
    }
}
