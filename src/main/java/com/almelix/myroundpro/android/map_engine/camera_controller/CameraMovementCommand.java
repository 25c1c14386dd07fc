/*
 * Immutable description of one camera move: the target position, whether to animate it, and an
 * optional polygon. Two of the three constructors animate the move. Only the boolean constructor
 * can turn animation off, and only the polygon constructor sets a polygon; the others leave it
 * null.
 */
package com.almelix.myroundpro.android.map_engine.camera_controller;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class CameraMovementCommand {
    private final CameraPosition cameraPosition;
    private final boolean animate;

    // This will define the polygon shape. Not mandatory, may be null.
    private final List<LatLng> polygon;

    public CameraMovementCommand(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
        this.animate = true;
        this.polygon = null;
    }


    public CameraMovementCommand(CameraPosition cameraPosition, List<LatLng> polygon) {
        this.cameraPosition = cameraPosition;
        this.animate = true;
        this.polygon = polygon;
    }

    public CameraMovementCommand(CameraPosition cameraUpdate, boolean animate) {
        this.cameraPosition = cameraUpdate;
        this.animate = animate;
        this.polygon = null;
    }

    /**
     * Returns the CameraPosition given to whichever constructor built this command.
     */
    public CameraPosition getCameraUpdate() {
        return cameraPosition;
    }

    public boolean isAnimate() {
        return animate;
    }

    public List<LatLng> getPolygon() {
        return polygon;
    }
}
