// A plain stand-in for Play services' Status: Play services location is served only for AndroidX
// builds and needs the Play services app, so the app's location runs on this stand-in (see README).
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

/** The outcome of a call. */
public final class Status implements Result {
    public static final int SUCCESS = 0;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    /** The stand-in's statuses carry no resolution (its settings check always succeeds): nothing is started. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
