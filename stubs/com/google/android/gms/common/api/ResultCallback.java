// A plain stand-in for Play services' ResultCallback: Play services location is served only for
// AndroidX builds and needs the Play services app, so the app's location runs on this stand-in
// (see README).
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
