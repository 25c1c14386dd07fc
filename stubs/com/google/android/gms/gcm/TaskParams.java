// A plain stand-in for Play services' GCM Network Manager TaskParams: play-services-gcm is not
// served, and the job queue's GcmJobSchedulerService (base of the app's AppGcmJobService) is built
// on it (see README).
package com.google.android.gms.gcm;

import android.os.Bundle;

/** What a GcmTaskService gets when one of its tasks runs. */
public final class TaskParams {
    private final String tag;
    private final Bundle extras;

    public TaskParams(String tag, Bundle extras) {
        this.tag = tag;
        this.extras = extras;
    }

    public String getTag() {
        return tag;
    }

    public Bundle getExtras() {
        return extras;
    }
}
