// A plain stand-in for the Google Maps SDK's Gap pattern item: the served Maps SDK is built on
// AndroidX and needs Play services, so the app's map runs on this stand-in (see README).
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
    public final float length;

    public Gap(float length) {
        super("Gap", Math.max(length, 0f));
        this.length = Math.max(length, 0f);
    }
}
