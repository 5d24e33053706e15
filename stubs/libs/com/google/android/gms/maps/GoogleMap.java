// Stand-in for Google Play services maps (needs Google Play services): a map that keeps the markers, polylines, polygons, circles, camera position, UI settings, my-location flag, info window and listeners the code sets, readable through plain getters (a test fires a listener by calling it through its getter).
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public static final float MIN_ZOOM = 2f;
    public static final float MAX_ZOOM = 21f;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private int nextMarkerId;
    private int nextPolylineId;
    private int nextPolygonId;
    private int nextCircleId;

    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private boolean myLocationEnabled;
    private View view;

    /**
     * These listeners are only stored. No tap, marker click or camera change in this stub ever
     * calls them, and the real GoogleMap has no getters for them, so a test has to call one
     * itself.
     */
    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnCameraMoveListener onCameraMoveListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindowView;

    GoogleMap() {
    }

    /** The map fragment's view: its size is the viewport that newLatLngBounds fits. */
    void setView(View view) {
        this.view = view;
    }

    // ---- shapes ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, "m" + nextMarkerId++, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, "pl" + nextPolylineId++, options);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, "pg" + nextPolygonId++, options);
        polygons.add(polygon);
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, "ci" + nextCircleId++, options);
        circles.add(circle);
        return circle;
    }

    /** Removes every marker, polyline, polygon and circle. */
    public void clear() {
        openInfoWindow(null);
        markers.clear();
        polylines.clear();
        polygons.clear();
        circles.clear();
    }

    /** Used by Marker/Polyline/Polygon/Circle.remove(). */
    public void removeShape(Object shape) {
        markers.remove(shape);
        polylines.remove(shape);
        polygons.remove(shape);
        circles.remove(shape);
    }

    /**
     * This getter and the other shape-list getters exist only in this stub; the real GoogleMap
     * offers no way to list its shapes.
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    // ---- info window ----

    /** Used by Marker.showInfoWindow/hideInfoWindow: one info window at a time, drawn by the InfoWindowAdapter when set. */
    public void openInfoWindow(Marker marker) {
        infoWindowMarker = marker;
        infoWindowView = null;
        if (marker != null && infoWindowAdapter != null) {
            infoWindowView = infoWindowAdapter.getInfoWindow(marker);
            if (infoWindowView == null) {
                infoWindowView = infoWindowAdapter.getInfoContents(marker);
            }
        }
    }

    /** The marker whose info window is open, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** The view the InfoWindowAdapter gave for the open info window, or null. */
    public View getInfoWindowView() {
        return infoWindowView;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Applies the update at once and calls no listener, whereas the real map reports camera
     * changes to its OnCameraMoveListener and OnCameraIdleListener.
     */
    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.applyTo(cameraPosition, this);
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        cameraPosition = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
    }

    /** Goes straight to the end of the animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * This stub returns an empty Projection, whereas the real one converts between screen points
     * and LatLng.
     */
    public Projection getProjection() {
        return new Projection();
    }

    int getViewWidth() {
        if (view != null && view.getWidth() > 0) {
            return view.getWidth();
        }
        return displayMetrics().widthPixels;
    }

    int getViewHeight() {
        if (view != null && view.getHeight() > 0) {
            return view.getHeight();
        }
        return displayMetrics().heightPixels;
    }

    float getViewDensity() {
        float density = displayMetrics().density;
        return density > 0 ? density : 1f;
    }

    private android.util.DisplayMetrics displayMetrics() {
        return view != null ? view.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    // ---- settings ----

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Only stores the flag, whereas the real map throws SecurityException when location permission
     * has not been granted.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    // ---- listeners ----

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public OnMapClickListener getOnMapClickListener() {
        return onMapClickListener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public OnMapLongClickListener getOnMapLongClickListener() {
        return onMapLongClickListener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public OnInfoWindowClickListener getOnInfoWindowClickListener() {
        return onInfoWindowClickListener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public OnCameraIdleListener getOnCameraIdleListener() {
        return onCameraIdleListener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public OnCameraMoveListener getOnCameraMoveListener() {
        return onCameraMoveListener;
    }
}
