// A plain stand-in for Play services' LocationSettingsStatusCodes: Play services location is
// served only for AndroidX builds and needs the Play services app, so the app's location runs on
// this stand-in (see README).
package com.google.android.gms.location;

public final class LocationSettingsStatusCodes {
    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;

    private LocationSettingsStatusCodes() {
    }
}
