// Stand-in for Google Play services maps (needs Google Play services): a marker image description (a drawable resource id, a bitmap, or the default marker's hue).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * The real BitmapDescriptor has no such public getters.
 */
public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(int resourceId, Bitmap bitmap, float hue) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.hue = hue;
    }

    /** The drawable resource id, or 0 when made from a bitmap or as a default marker. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap, or null when made from a resource or as a default marker. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The default marker's hue, or NaN when made from a resource or a bitmap. */
    public float getHue() {
        return hue;
    }
}
