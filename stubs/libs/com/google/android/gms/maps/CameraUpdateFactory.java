// Stand-in for Google Play services maps (needs Google Play services): makes CameraUpdate values (new target, target+zoom, camera position, zoom, or the zoom that fits bounds in the map view, Web Mercator with 256dp tiles).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * Works before any map exists in this stub, whereas the real factory throws
     * NullPointerException until the maps library has been initialized.
     */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((current, map) -> new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, map) -> new CameraPosition(latLng, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate((current, map) -> cameraPosition);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((current, map) -> new CameraPosition(current.target, zoom, current.tilt, current.bearing));
    }

    /** The camera (bearing 0, tilt 0) that shows the bounds in the map view less padding pixels on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, map) -> {
            double density = map.getViewDensity();
            // When the map's view has no size yet, this stub uses the display size instead,
            // whereas the real map throws IllegalStateException for this update before the map has
            // been laid out.
            double widthDp = Math.max(1, map.getViewWidth() - 2 * padding) / density;
            double heightDp = Math.max(1, map.getViewHeight() - 2 * padding) / density;

            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            if (lngSpan < 0) {
                lngSpan += 360.0;
            }
            double northY = mercatorY(bounds.northeast.latitude);
            double southY = mercatorY(bounds.southwest.latitude);
            double latSpan = northY - southY;

            double zoom = Double.POSITIVE_INFINITY;
            if (lngSpan > 0) {
                zoom = Math.min(zoom, log2(widthDp / (256.0 * lngSpan / 360.0)));
            }
            if (latSpan > 0) {
                zoom = Math.min(zoom, log2(heightDp / (256.0 * latSpan / (2 * Math.PI))));
            }
            double centerLat = Math.toDegrees(2 * Math.atan(Math.exp((northY + southY) / 2)) - Math.PI / 2);
            LatLng target = new LatLng(centerLat, bounds.getCenter().longitude);
            return new CameraPosition(target, (float) zoom, 0f, 0f);
        });
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}
