package melriria.com.traccar.broadcasts;

import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.maps.model.LatLng;

/**
 * Builds requests for the Play services geofencing API. It is a Context so the PendingIntent can
 * target GeofenceBroadcastReceiver.
 */
public class GeofenceHelper extends ContextWrapper {

    private static final String TAG = "GeofenceHelper";
    PendingIntent pendingIntent;

    public GeofenceHelper(Context base) {
        super(base);
    }


    /*
        * To add geofences use GeofencingRequest
        * .setInitialTrigger() use this to give initial trigger upon adding geofence. Without this geofence won't be triggered if user is already in that geofence
        * here INITIAL_TRIGGER_ENTER is used
        * */

    public GeofencingRequest getGeofencingRequest(Geofence geofence) {

        return new GeofencingRequest.Builder()
                .addGeofence(geofence)
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .build();
    }

    /*
    * LOITERING_DELAY: delay before a dwell transition is reported while the user stays inside the geofence
    * *use Geofence.NEVER_EXPIRE to never remove the geofence
    * transitionTypes is a bitmask of Geofence.GEOFENCE_TRANSITION_* values
    *
    * */

    public Geofence getGeofence(String ID, LatLng latLng, float radius, int transitionTypes) {
        // Radius is in meters. The loitering delay is in milliseconds, so 5000 means a dwell is
        // reported after 5 seconds inside the circle.
        return new Geofence.Builder()
                .setCircularRegion(latLng.latitude, latLng.longitude, radius)
                .setRequestId(ID)
                .setTransitionTypes(transitionTypes)
                .setLoiteringDelay(5000)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .build();
    }

    public PendingIntent getPendingIntent() {
        // Every call returns the same PendingIntent, so geofences added and later removed through
        // it refer to one instance.
        if (pendingIntent != null) {
            return pendingIntent;
        }
        Intent intent = new Intent(this, GeofenceBroadcastReceiver.class);
        intent.setAction(GeofenceBroadcastReceiver.ACTION_PROCESS_LOCATION);
        /*Android 12+ requires an explicit mutability flag*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Mutable so Play services can add the geofencing event to the intent when it delivers
            // it.
            pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    public String getErrorString(Exception e) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            switch (apiException.getStatusCode()) {
                case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                    return "GEOFENCE_NOT_AVAILABLE";
                case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                    return "GEOFENCE_TOO_MANY_GEOFENCES";
                case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                    return "GEOFENCE_TOO_MANY_PENDING_INTENTS";
            }
        }
        // Other status codes and non-API exceptions fall back to the exception's message, which
        // may be null.
        return e.getLocalizedMessage();
    }

}
