// A plain stand-in for Play services' LocationServices: Play services location is served only for
// AndroidX builds and needs the Play services app, so the app's location runs on this stand-in
// (a device handing on Android's LocationManager; see README).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final SettingsApi SettingsApi = new SettingsApi();

    private LocationServices() {
    }
}
