package com.almelix.myroundpro.android.map_engine.markers.commands;

import com.google.android.gms.maps.model.LatLng;

/*
    Represents the drawing command of the single marker that stands for all putts of a hole.
 */
public class PutterClusterMarkerDrawCommand extends MarkerDrawCommand {

    public PutterClusterMarkerDrawCommand(LatLng coord) {
        super(coord);
    }
}
