// A plain stand-in for Play services' GCM Network Manager Task: play-services-gcm is not served,
// and the job queue's GcmJobSchedulerService (base of the app's AppGcmJobService) is built on it
// (see README).
package com.google.android.gms.gcm;

import android.os.Bundle;

/** A piece of work for a GcmTaskService, named by its tag. */
public abstract class Task {
    public static final int NETWORK_STATE_CONNECTED = 0;
    public static final int NETWORK_STATE_UNMETERED = 1;
    public static final int NETWORK_STATE_ANY = 2;

    private final String serviceName;
    private final String tag;
    private final Bundle extras;
    private final int requiredNetwork;
    private final boolean persisted;

    Task(String serviceName, String tag, Bundle extras, int requiredNetwork, boolean persisted) {
        this.serviceName = serviceName;
        this.tag = tag;
        this.extras = extras;
        this.requiredNetwork = requiredNetwork;
        this.persisted = persisted;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTag() {
        return tag;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getRequiredNetwork() {
        return requiredNetwork;
    }

    public boolean isPersisted() {
        return persisted;
    }
}
