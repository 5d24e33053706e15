// Stand-in for Google Play services maps (needs Google Play services): a polygon on a GoogleMap, keeping a copy of its points, its colours, stroke width and tag; remove() takes it off the map.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {

    private final GoogleMap map;
    private final String id;
    private List<LatLng> points;
    private int strokeColor;
    private int fillColor;
    private float strokeWidth;
    private Object tag;

    /** Made by GoogleMap.addPolygon. */
    public Polygon(GoogleMap map, String id, PolygonOptions options) {
        this.map = map;
        this.id = id;
        points = new ArrayList<>(options.getPoints());
        strokeColor = options.getStrokeColor();
        fillColor = options.getFillColor();
        strokeWidth = options.getStrokeWidth();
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

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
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
