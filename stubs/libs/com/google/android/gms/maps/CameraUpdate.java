// Stand-in for Google Play services maps (needs Google Play services): a camera change (made by CameraUpdateFactory) that GoogleMap.moveCamera/animateCamera apply to the current camera position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Change {
        CameraPosition apply(CameraPosition current, GoogleMap map);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition applyTo(CameraPosition current, GoogleMap map) {
        return change.apply(current, map);
    }
}
