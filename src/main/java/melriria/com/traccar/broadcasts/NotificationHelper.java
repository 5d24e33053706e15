/*
 * Registers a high-importance notification channel, labelled with the app name, as a side effect
 * of constructing the helper. The wrapped context supplies both the string resource and the system
 * notification service.
 */
package melriria.com.traccar.broadcasts;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import melriria.com.traccar.R;

/**
 * Creates the notification channel used for the geofence notifications (GeofenceBroadcastReceiver.CHANNEL_ID).
 */
public class NotificationHelper extends ContextWrapper {

    private static final String CHANNEL_ID = ".notification_channel_id";

    public NotificationHelper(Context base) {
        super(base);
        // NotificationChannel exists only from API 26, so on older releases the constructor just
        // wraps the context and creates nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
    }

    private void createChannel() {
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
    }
}
