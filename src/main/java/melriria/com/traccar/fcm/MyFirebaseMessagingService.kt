/*
 * Receives push messages, maps each data payload's alertType to a numeric caller code, and builds
 * an intent for the alert screen that carries the payload fields. A notification is posted only
 * when the payload userId equals the user_id kept in shared preferences. In that case it plays a
 * sound, shows a toast on the main thread, makes sure the high-importance channel exists, and
 * posts a notification whose tap opens the dashboard with the alert screen on top. The alertId
 * serves as both the pending-intent request code and the notification ID. Any exception stops
 * processing at that point and is only printed.
 */
package melriria.com.traccar.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import melriria.com.traccar.R
import melriria.com.traccar.activity.AlertNotificationActivity
import melriria.com.traccar.activity.DashboardActivity
import melriria.com.traccar.utils.SharedPreference

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Reset on every data message: true only for OUT_ALERT, false for every other type.
     */
    private var silent = false

    /**
     * Logs only that a refresh happened, not the token value.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(TAG, "token refreshed")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: ${remoteMessage.from}")
        Log.d(TAG, "remoteMessage: $remoteMessage")
        Log.d(TAG, "remoteMessage.data: ${remoteMessage.data}")
        try {
            // Messages without a data payload are logged and produce no notification.
            if (remoteMessage.data.isNotEmpty()) {
                Log.d(TAG, remoteMessage.data.toString())

                // Trimming lets a value such as " SOS " still match and map to code 7. A missing
                // or unknown alertType gives null or no match, falls to else, and gets code 5.
                when (remoteMessage.data["alertType"]?.trim()) {
                    "OUT_ALERT" -> {
                        silent = true
                        startIntent(1, remoteMessage.data["alertId"], remoteMessage)
                    }
                    "OVER_SPEED_ALERT" -> {
                        silent = false
                        startIntent(3, remoteMessage.data["alertId"], remoteMessage)
                    }
                    "TAMPERING_ALERT" -> {
                        silent = false
                        startIntent(4, remoteMessage.data["alertId"], remoteMessage)
                    }
                    "IGNITION_ON" -> {
                        silent = false
                        startIntent(2, remoteMessage.data["alertId"], remoteMessage)
                    }
                    "IGNITION_OFF" -> {
                        silent = false
                        startIntent(6, remoteMessage.data["alertId"], remoteMessage)
                    }
                    "SOS" -> {
                        silent = false
                        startIntent(7, remoteMessage.data["alertId"], remoteMessage)
                    }
                    else -> {
                        silent = false
                        startIntent(5, remoteMessage.data["alertId"], remoteMessage)
                    }
                }


            } else Log.d("MessageLight", remoteMessage.data.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * For deviceId, deviceName and userId, a missing key becomes the text "null" because toString
     * is called on a null value. A missing alertType or title stays a null extra.
     */
    private fun startIntent(caller: Int, alertID: String?, remoteMessage: RemoteMessage) {
        val intent = Intent(applicationContext, AlertNotificationActivity::class.java)
        intent.putExtra("CallerType", caller)
        intent.putExtra("ALERT_ID", alertID)
        intent.putExtra("alertType", remoteMessage.data["alertType"])
        intent.putExtra("title", remoteMessage.data["title"])
        intent.putExtra("deviceId", remoteMessage.data["deviceId"].toString())
        intent.putExtra("deviceName", remoteMessage.data["deviceName"].toString())
        intent.putExtra("userId", remoteMessage.data["userId"].toString())

        // The payload title becomes the notification body text, while the heading passed to
        // showNotification is a fixed string.
        val title = remoteMessage.data["title"]
        // Only notify when the alert belongs to the logged-in user
        if (remoteMessage.data["userId"]!!.toInt() == SharedPreference.getString(this,
                "user_id"
            ).toInt()
        ) {
            showNotification("FleetTrack", title, intent, remoteMessage)
        }
    }

    private fun showNotification(
        title: String?,
        content: String?,
        intent: Intent, remoteMessage: RemoteMessage
    ) {
        // The dashboard sits beneath the alert screen in the back stack.
        val mainIntent = Intent(applicationContext, DashboardActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        Log.i(TAG, "userId ${remoteMessage.data["userId"]!!.toInt()}")
        Log.i(TAG, "SharedPreference.USERID " + SharedPreference.getString(this, "user_id").toInt())
            // Using alertId as the request code keeps the pending intents of alerts with different
            // IDs apart, so each tap opens its own alert's extras. A missing or non-numeric
            // alertId throws here, and the exception is caught in onMessageReceived.
            val resultPendingIntent: PendingIntent? = PendingIntent.getActivities(applicationContext, remoteMessage.data["alertId"]!!.toInt(),
                    arrayOf(mainIntent, intent,), PendingIntent.FLAG_IMMUTABLE)
            // The notification itself is built as silent, so this MediaPlayer is what makes the
            // sound: OUT_ALERT has its own sound and every other type shares one.
            if (remoteMessage.data["alertType"]?.trim() == "OUT_ALERT") MediaPlayer.create(applicationContext,
                R.raw.out_alert).start() else MediaPlayer.create(applicationContext, R.raw.notification_all).start()

        // onMessageReceived does not run on the main thread, so the toast is posted to the main
        // looper to be shown.
        Handler(Looper.getMainLooper()).post{
           Toast.makeText(
                applicationContext,
                remoteMessage.data["title"],
                Toast.LENGTH_LONG
            ).show()}

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val channelName = getString(R.string.app_name)
        // Channels exist only from API 26. Creating a channel whose ID already exists updates its
        // name and description but keeps its original importance, so the description follows the
        // latest alert's content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel(CHANNEL_ID, channelName, importance)
            notificationChannel.description = content
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(applicationContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.watsoo_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(NotificationCompat.BigTextStyle().bigText(content))
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.watsoo_icon))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setNotificationSilent()
                .setContentIntent(resultPendingIntent)
        if (resultPendingIntent == null) {
            notificationManager.cancelAll()
        }
        // A later alert with the same alertId replaces the earlier notification, and alerts with
        // different IDs appear as separate entries.
        notificationManager.notify(remoteMessage.data["alertId"]!!.toInt(), notificationBuilder.build())
    }

    companion object {
        private val TAG = MyFirebaseMessagingService::class.java.canonicalName
        /**
         * The same ID is used to create the channel and to build notifications, so the two must
         * match for notifications to land in this channel.
         */
        private const val CHANNEL_ID = "2131755073"
    }
}
