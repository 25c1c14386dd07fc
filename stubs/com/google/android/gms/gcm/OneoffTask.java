// A plain stand-in for Play services' GCM Network Manager OneoffTask: play-services-gcm is not
// served, and the job queue's GcmJobSchedulerService (base of the app's AppGcmJobService) is built
// on it (see README).
package com.google.android.gms.gcm;

import android.os.Bundle;

/** A task run once, between windowStart and windowEnd seconds from when it is scheduled. */
public final class OneoffTask extends Task {
    private final long windowStart;
    private final long windowEnd;

    private OneoffTask(Builder b) {
        super(b.serviceName, b.tag, b.extras, b.requiredNetwork, b.persisted);
        this.windowStart = b.windowStart;
        this.windowEnd = b.windowEnd;
    }

    public long getWindowStart() {
        return windowStart;
    }

    public long getWindowEnd() {
        return windowEnd;
    }

    public static final class Builder {
        private String serviceName;
        private String tag;
        private Bundle extras;
        private int requiredNetwork = NETWORK_STATE_CONNECTED;
        private boolean persisted;
        private long windowStart = -1;
        private long windowEnd = -1;

        public Builder setService(Class<? extends GcmTaskService> service) {
            serviceName = service.getName();
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetwork) {
            this.requiredNetwork = requiredNetwork;
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            this.persisted = persisted;
            return this;
        }

        public Builder setExecutionWindow(long windowStartSeconds, long windowEndSeconds) {
            windowStart = windowStartSeconds;
            windowEnd = windowEndSeconds;
            return this;
        }

        public OneoffTask build() {
            if (serviceName == null || tag == null) {
                throw new IllegalArgumentException("a task needs a service and a tag");
            }
            // This stub accepts a window whose start equals its end, unlike Play services, whose
            // OneoffTask build throws unless the window start is shorter than the window end.
            if (windowStart < 0 || windowEnd < windowStart) {
                throw new IllegalArgumentException("a one-off task needs a valid execution window");
            }
            return new OneoffTask(this);
        }
    }
}
