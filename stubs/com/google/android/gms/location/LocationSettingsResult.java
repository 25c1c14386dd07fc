// A plain stand-in for Play services' LocationSettingsResult: Play services location is served
// only for AndroidX builds and needs the Play services app, so the app's location runs on this
// stand-in (see README).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class LocationSettingsResult implements Result {
    private final Status status;

    public LocationSettingsResult(Status status) {
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
