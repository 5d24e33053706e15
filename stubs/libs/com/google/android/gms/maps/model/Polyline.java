// Stand-in for Google Play services maps (needs Google Play services): a polyline on a GoogleMap, keeping a copy of its points and its colour, width, caps, joint type and tag; remove() takes it off the map.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final GoogleMap map;
    private final String id;
    private List<LatLng> points;
    private int color;
    private float width;
    /**
     * Caps, joint type and geodesic are fixed here; the real Polyline also has setters for them.
     */
    private final Cap startCap;
    private final Cap endCap;
    private final int jointType;
    private final boolean geodesic;
    private Object tag;

    /** Made by GoogleMap.addPolyline. */
    public Polyline(GoogleMap map, String id, PolylineOptions options) {
        this.map = map;
        this.id = id;
        points = new ArrayList<>(options.getPoints());
        color = options.getColor();
        width = options.getWidth();
        startCap = options.getStartCap();
        endCap = options.getEndCap();
        jointType = options.getJointType();
        geodesic = options.isGeodesic();
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public Cap getStartCap() {
        return startCap;
    }

    public Cap getEndCap() {
        return endCap;
    }

    public int getJointType() {
        return jointType;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        map.removeShape(this);
    }
}
