/*
 * Draw command for a cluster of shot markers anchored on one stroke. Position comes from
 * centerStroke, and setCoord writes into that Stroke rather than into the inherited coord, options
 * or marker, so it does not move a drawn marker.
 */
package com.almelix.myroundpro.android.map_engine.markers.commands;

import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.playround.models.Stroke;

import java.util.List;

/*
    Represents a stroke commands for shot marker on a map
 */
public class MarkerClusterStrokeDrawCommand extends MarkerDrawCommand implements StrokeMarker {

    /**
     * Holds only the absorbed strokes; the anchor is kept apart in centerStroke, which is why
     * ClusterGenerator's lookup table puts both into its map.
     */
    List<Stroke> strokeList;
    Stroke centerStroke;

    public MarkerClusterStrokeDrawCommand setStrokes(List<Stroke> strokeList) {
        this.strokeList = strokeList;
        return this;
    }

    public MarkerClusterStrokeDrawCommand setCenterStroke(Stroke centerStroke) {
        this.centerStroke = centerStroke;
        return this;
    }

    public List<Stroke> getStrokeList() {
        return strokeList;
    }

    public Stroke getCenterStroke() {
        return centerStroke;
    }

    @Override
    public Stroke getStroke() {
        return centerStroke;
    }


    /**
     * centerStroke must be set first, or this call and setCoord throw a NullPointerException.
     */
    @Override
    public LatLng getCoord() {
        return centerStroke.getCoords();
    }

    @Override
    public void setCoord(LatLng centerStrokeCoords) {
        centerStroke.setCoords(centerStrokeCoords);
    }


}
