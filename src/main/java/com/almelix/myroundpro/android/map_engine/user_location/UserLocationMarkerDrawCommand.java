package com.almelix.myroundpro.android.map_engine.user_location;

import com.almelix.myroundpro.android.map_engine.markers.commands.MarkerDrawCommand;

/*
    Represents the drawing command of the user position marker.
 */
public class UserLocationMarkerDrawCommand extends MarkerDrawCommand {
}
