// A plain stand-in for Play services' PendingResult: Play services location is served only for
// AndroidX builds and needs the Play services app, so the app's location runs on this stand-in
// (see README).
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** A result known at once, handed to the callback when the main looper runs (as the SDK delivers it). */
public final class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
