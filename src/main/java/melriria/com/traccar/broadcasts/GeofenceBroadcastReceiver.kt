/*
 * Turns an incoming intent into a geofencing event, logs and stops on an error code, and otherwise
 * shows a short toast for an enter, dwell or exit transition. A separate helper builds and posts a
 * fixed-id notification on the CHANNEL_ID channel. The companion object holds an action string
 * that is exposed to Java as a field.
 */
package melriria.com.traccar.broadcasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingEvent

class GeofenceBroadcastReceiver : BroadcastReceiver() {

    private var currentLocation: Location? = null
    private var geoFencingClient: GeofencingClient? = null
    private val TAG = "GeofenceBroadcastReceiv"
    private val CHANNEL_ID = ".notification_channel_id"


    override fun onReceive(context: Context?, intent: Intent?) {
        NotificationHelper(context)
        // Both the intent and the fromIntent result are force-unwrapped, so a null intent, or one
        // with no geofencing data, throws NullPointerException here.
        val geofencingEvent:GeofencingEvent = GeofencingEvent.fromIntent(intent!!)!!
        if(geofencingEvent.hasError()){
            val error = geofencingEvent.errorCode
            // The numeric error code is turned into its readable status name for the log, and the
            // early return means no toast appears.
            val errorMessage = GeofenceStatusCodes.getStatusCodeString(error)
           Log.e("TAG",errorMessage)
            return
        }

        val transition = geofencingEvent.geofenceTransition
        // Any transition value other than these three falls through the when with no action, since
        // it has no else branch.
        when(transition){
            Geofence.GEOFENCE_TRANSITION_ENTER ->{
                Toast.makeText(context,"Geofence Enter",Toast.LENGTH_SHORT).show()
            }
            Geofence.GEOFENCE_TRANSITION_DWELL ->{
                Toast.makeText(context,"Geofence Dwell",Toast.LENGTH_SHORT).show()
            }
            Geofence.GEOFENCE_TRANSITION_EXIT ->{
                Toast.makeText(context,"Geofence Exit",Toast.LENGTH_SHORT).show()
            }

        }

    }

    /**
     * The notification is auto-cancelled on tap and always uses id 1, so a second call replaces
     * the first rather than stacking. On Android 8 and later it shows only if a channel with
     * CHANNEL_ID exists.
     */
    private fun sendNotification(notificationDetails:String, context: Context) {
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.alert_dark_frame)
            .setContentTitle("Location Reached")
            .setContentText(" you reached $notificationDetails")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.notify(1,builder.build())
    }

    companion object {
        @JvmField var ACTION_PROCESS_LOCATION: String ="com.example.broadcasts.GeofenceBroadcastReceiver.ACTION_PROCESS_LOCATION"

    }


}
