// Stand-in for Google Play services location (needs Google Play services): a circular geofence (request id, centre, radius, transition types, expiry, loitering delay) and its Builder and constants.
package com.google.android.gms.location;

public interface Geofence {

    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    int GEOFENCE_TRANSITION_DWELL = 4;
    long NEVER_EXPIRE = -1L;

    String getRequestId();

    double getLatitude();

    double getLongitude();

    float getRadius();

    int getTransitionTypes();

    long getExpirationTime();

    int getLoiteringDelay();

    final class Builder {
        private String requestId;
        private double latitude;
        private double longitude;
        private float radius = Float.NaN;
        private int transitionTypes;
        private long expirationDuration = Long.MIN_VALUE;
        private int loiteringDelay = -1;

        public Builder() {
        }

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            expirationDuration = durationMillis;
            return this;
        }

        public Builder setLoiteringDelay(int loiteringDelayMs) {
            loiteringDelay = loiteringDelayMs;
            return this;
        }

        public Geofence build() {
            if (requestId == null) {
                throw new IllegalArgumentException("Request ID not set.");
            }
            if (transitionTypes == 0) {
                throw new IllegalArgumentException("Transitions types not set.");
            }
            if ((transitionTypes & GEOFENCE_TRANSITION_DWELL) != 0 && loiteringDelay < 0) {
                throw new IllegalArgumentException("Non-negative loitering delay needs to be set when transition types include GEOFENCE_TRANSITION_DWELL.");
            }
            if (expirationDuration == Long.MIN_VALUE) {
                throw new IllegalArgumentException("Expiration not set.");
            }
            if (Float.isNaN(radius)) {
                throw new IllegalArgumentException("Geofence region not set.");
            }
            long expirationTime = expirationDuration < 0 ? NEVER_EXPIRE
                    : android.os.SystemClock.elapsedRealtime() + expirationDuration;
            return new Circular(requestId, latitude, longitude, radius, transitionTypes, expirationTime,
                    Math.max(0, loiteringDelay));
        }
    }

    /**
     * Circular is a public class only in this stub; in Play services, build() returns a geofence
     * of an internal class, so callers there see only the Geofence interface.
     */
    final class Circular implements Geofence {
        private final String requestId;
        private final double latitude;
        private final double longitude;
        private final float radius;
        private final int transitionTypes;
        private final long expirationTime;
        private final int loiteringDelay;

        Circular(String requestId, double latitude, double longitude, float radius, int transitionTypes,
                 long expirationTime, int loiteringDelay) {
            this.requestId = requestId;
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            this.transitionTypes = transitionTypes;
            this.expirationTime = expirationTime;
            this.loiteringDelay = loiteringDelay;
        }

        @Override
        public String getRequestId() {
            return requestId;
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        @Override
        public float getRadius() {
            return radius;
        }

        @Override
        public int getTransitionTypes() {
            return transitionTypes;
        }

        @Override
        public long getExpirationTime() {
            return expirationTime;
        }

        @Override
        public int getLoiteringDelay() {
            return loiteringDelay;
        }

        @Override
        public String toString() {
            // Unlike the Play services geofence, whose string uses fixed decimal places and also
            // gives the dwell delay and expiry time, this prints the raw values without them.
            return "Geofence[CIRCLE id:" + requestId + " transitions:" + transitionTypes + " " + latitude + ", "
                    + longitude + " " + radius + "m]";
        }
    }
}
