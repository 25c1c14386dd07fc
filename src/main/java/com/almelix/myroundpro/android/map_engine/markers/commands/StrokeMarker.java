/*
 * Common view of a stroke-bound marker: where it sits and which stroke it stands for.
 */
package com.almelix.myroundpro.android.map_engine.markers.commands;

import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.playround.models.Stroke;

public interface StrokeMarker {

    LatLng getCoord();

    Stroke getStroke();

}
