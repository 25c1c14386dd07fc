// A plain stand-in for Firebase Analytics: firebase-analytics is served only for AndroidX builds
// and needs Play services, so the app's analytics calls go to this stand-in, which sends nothing
// anywhere (see README).
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Writes each analytics call to the debug log and sends nothing. */
public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserId(String id) {
        Log.d(TAG, "user id: " + id);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.d(TAG, "screen: " + screenName);
    }

    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "event: " + name + " " + params);
    }
}
