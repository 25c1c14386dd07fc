// A plain stand-in for the Google Maps SDK's BitmapDescriptor: the served Maps SDK is built on
// AndroidX and needs Play services, so the app's map runs on this stand-in (see README).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** The image of a marker. */
public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The marker image (a stand-in extra, so the map can size a marker's touch area). */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
