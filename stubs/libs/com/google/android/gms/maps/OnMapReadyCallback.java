// Stand-in for Google Play services maps (needs Google Play services): called with the GoogleMap once a map fragment is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
