/*
 * Holds one rangefinder event published by RangeFinderController. ENABLED and POSITION_CHANGED
 * carry the marker coordinate and two distances, one to the green middle and one to the start
 * point.
 */
package com.almelix.myroundpro.android.playround.controllers.range_finder;

import com.google.android.gms.maps.model.LatLng;

public class RangeFinderMessageUpdate {
    private Status status;
    private LatLng coord;
    private float distanceToPin, distanceStart;

    /**
     * Used for DISABLED: the coordinate stays null and both distances stay 0, so observers should
     * read only the status.
     */
    public RangeFinderMessageUpdate(Status status) {
        this.status = status;
    }

    public RangeFinderMessageUpdate(Status status, LatLng coord, float distanceToPin, float distanceStart) {
        this.status = status;
        this.coord = coord;
        this.distanceToPin = distanceToPin;
        this.distanceStart = distanceStart;
    }

    public Status getStatus() {
        return status;
    }

    public LatLng getCoord() {
        return coord;
    }

    public float getDistanceToPin() {
        return distanceToPin;
    }

    public float getDistanceStart() {
        return distanceStart;
    }

    public enum Status {
        ENABLED, DISABLED, POSITION_CHANGED
    }
}
