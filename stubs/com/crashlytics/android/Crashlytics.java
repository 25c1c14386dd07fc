// A plain stand-in for Crashlytics (Fabric): it is not served, so the app's crash-report calls go
// to this stand-in, which sends nothing anywhere (see README).
package com.crashlytics.android;

import android.util.Log;

/** Writes what would go into a crash report to the log and sends nothing. */
public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
