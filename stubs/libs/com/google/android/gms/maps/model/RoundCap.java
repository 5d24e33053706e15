// Stand-in for Google Play services maps (needs Google Play services): the round polyline cap.
package com.google.android.gms.maps.model;

public final class RoundCap extends Cap {

    public RoundCap() {
        super(2);
    }
}
