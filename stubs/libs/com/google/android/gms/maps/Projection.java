// Stand-in for Google Play services maps (needs Google Play services): a map's projection; the code only asks for it (GoogleMap.getProjection) and calls nothing on it.
package com.google.android.gms.maps;

public final class Projection {

    Projection() {
    }
}
