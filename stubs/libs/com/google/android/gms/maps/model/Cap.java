// Stand-in for Google Play services maps (needs Google Play services): the cap style of a polyline's end.
package com.google.android.gms.maps.model;

public class Cap {

    private final int type;

    protected Cap(int type) {
        this.type = type;
    }

    /** 0 butt, 1 square, 2 round. */
    public int getType() {
        return type;
    }
}
