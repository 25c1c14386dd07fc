package com.almelix.myroundpro.android.map_engine.markers.commands;

import com.google.android.gms.maps.model.CameraPosition;

/*
    Tells the consumer to zoom close into a green at the given camera position.
 */
public final class ZoomInGreenCommand {

    final CameraPosition cameraPosition;


    /**
     * Sent through the dispatcher's zoom-in-green stream; the position is final once built.
     */
    public ZoomInGreenCommand(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
