// A plain stand-in for Play services' ConnectionResult: Play services location is served only for
// AndroidX builds and needs the Play services app, so the app's location runs on this stand-in
// (a device handing on Android's LocationManager; see README).
package com.google.android.gms.common;

/** Why a GoogleApiClient could not connect. */
public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
