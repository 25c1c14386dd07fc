// A plain stand-in for Play services' location SettingsApi: Play services location is served only
// for AndroidX builds and needs the Play services app, so the app's location runs on this stand-in
// (see README).
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/** The stand-in device's location settings always satisfy the request: the answer is SUCCESS. */
public final class SettingsApi {
    SettingsApi() {
    }

    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                                                                       LocationSettingsRequest request) {
        return new PendingResult<>(new LocationSettingsResult(new Status(LocationSettingsStatusCodes.SUCCESS)));
    }
}
