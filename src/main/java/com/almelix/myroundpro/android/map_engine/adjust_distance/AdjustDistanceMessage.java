package com.almelix.myroundpro.android.map_engine.adjust_distance;

/**
 * Tells whether adjusting a stroke's distance to the pin has been switched on or off.
 */
public class AdjustDistanceMessage {

    public enum Status {
        ENABLED,
        DISABLED
    }

    private final Status status;

    public AdjustDistanceMessage(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
