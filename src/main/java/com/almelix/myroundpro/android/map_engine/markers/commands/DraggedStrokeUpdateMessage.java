package com.almelix.myroundpro.android.map_engine.markers.commands;

import com.google.android.gms.maps.model.LatLng;

/*
    Message used to initially display the draggable marker or update the current dragged stroke
*/
public final class DraggedStrokeUpdateMessage {

    /**
     * Stages of a single drag gesture.
     */
    public enum Status {
        STARTED,
        DRAGGING,
        ENDED
    }


    /*
        The coordinates serve as position of the draggable marker.
     */
    private final LatLng coord;
    private final Status status;

    public Status getStatus() {
        return status;
    }

    public LatLng getCoord() {
        return coord;
    }

    /**
     * coords may be null; emitDraggedStroke still emits such a message.
     */
    public DraggedStrokeUpdateMessage(Status status, LatLng coords) {
        this.status = status;
        this.coord = coords;
    }
}
