// Stand-in for Google Play services location (needs Google Play services): a geofence event read from an Intent's extras (error code, transition, triggering request ids), whose keys are the public EXTRA_* constants.
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {

    /** int: a GeofenceStatusCodes error code; absent or -1 when there is no error. */
    public static final String EXTRA_ERROR_CODE = "gms_error_code";
    /** int: Geofence.GEOFENCE_TRANSITION_ENTER / EXIT / DWELL. */
    public static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    /** ArrayList of String: request ids of the geofences that triggered. */
    public static final String EXTRA_GEOFENCE_LIST = "com.google.android.location.intent.extra.geofence_list";

    private final int errorCode;
    private final int geofenceTransition;
    private final List<Geofence> triggeringGeofences;

    private GeofencingEvent(int errorCode, int geofenceTransition, List<Geofence> triggeringGeofences) {
        this.errorCode = errorCode;
        this.geofenceTransition = geofenceTransition;
        this.triggeringGeofences = triggeringGeofences;
    }

    /** The event in the intent, or null when the intent carries neither a transition nor an error code. */
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null || (!intent.hasExtra(EXTRA_TRANSITION) && !intent.hasExtra(EXTRA_ERROR_CODE))) {
            return null;
        }
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        int transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        if (transition != Geofence.GEOFENCE_TRANSITION_ENTER && transition != Geofence.GEOFENCE_TRANSITION_EXIT
                && transition != Geofence.GEOFENCE_TRANSITION_DWELL) {
            transition = -1;
        }
        List<Geofence> geofences = null;
        // The library carries whole geofences in this extra. Here it holds only request ids as
        // strings, so each triggering geofence knows just its id.
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_GEOFENCE_LIST);
        if (ids != null) {
            geofences = new ArrayList<>();
            for (String id : ids) {
                geofences.add(new TriggeringGeofence(id));
            }
        }
        return new GeofencingEvent(errorCode, transition, geofences);
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGeofenceTransition() {
        return geofenceTransition;
    }

    /**
     * The library's getTriggeringLocation is absent from this stub.
     */
    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }

    /** A triggering geofence as the event names it: only its request id is known. */
    private static final class TriggeringGeofence implements Geofence {
        private final String requestId;

        TriggeringGeofence(String requestId) {
            this.requestId = requestId;
        }

        @Override
        public String getRequestId() {
            return requestId;
        }

        @Override
        public double getLatitude() {
            return Double.NaN;
        }

        @Override
        public double getLongitude() {
            return Double.NaN;
        }

        @Override
        public float getRadius() {
            return Float.NaN;
        }

        @Override
        public int getTransitionTypes() {
            return 0;
        }

        @Override
        public long getExpirationTime() {
            return NEVER_EXPIRE;
        }

        @Override
        public int getLoiteringDelay() {
            return 0;
        }
    }
}
