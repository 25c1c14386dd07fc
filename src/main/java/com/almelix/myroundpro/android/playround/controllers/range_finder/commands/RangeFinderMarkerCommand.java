package com.almelix.myroundpro.android.playround.controllers.range_finder.commands;

import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.map_engine.markers.commands.MarkerDrawCommand;

/**
 * Drawing command of a range finder marker (the target or the start point).
 */
public class RangeFinderMarkerCommand extends MarkerDrawCommand {

    public RangeFinderMarkerCommand(LatLng coord) {
        super(coord);
    }

    /**
     * Moves the command's coordinate, its options and, once drawn, the marker itself.
     */
    public void updateMarkerPosition(LatLng coord) {
        setCoord(coord);
    }
}
