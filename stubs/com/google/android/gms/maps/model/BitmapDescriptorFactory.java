// A plain stand-in for the Google Maps SDK's BitmapDescriptorFactory: the served Maps SDK is built
// on AndroidX and needs Play services, so the app's map runs on this stand-in (see README).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("image must not be null");
        }
        return new BitmapDescriptor(image);
    }
}
