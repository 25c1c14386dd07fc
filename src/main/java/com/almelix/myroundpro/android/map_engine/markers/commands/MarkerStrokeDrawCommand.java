/*
 * Draw command for a single stroke's marker that also serves as a ClusterItem for the map
 * clustering utility, which reads position, title and snippet from the command's coordinate and
 * options.
 */
package com.almelix.myroundpro.android.map_engine.markers.commands;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.almelix.myroundpro.android.playround.models.Stroke;

/*
    Represent a commands for a single stroke marker on a map.
 */
public class MarkerStrokeDrawCommand extends MarkerDrawCommand implements StrokeMarker, ClusterItem {

    protected Stroke stroke;

    /**
     * Copies the stroke's LatLng at call time; the stroke must not be null.
     */
    public MarkerStrokeDrawCommand setStroke(Stroke stroke) {
        this.stroke = stroke;
        this.coord = stroke.getCoords();
        return this;
    }

    @Override
    public Stroke getStroke() {
        return stroke;
    }

    @Override
    public LatLng getPosition() {
        return getCoord();
    }

    /**
     * Title and snippet are null until markerOptions are set.
     */
    @Override
    public String getTitle() {
        return markerOptions != null ? markerOptions.getTitle() : null;
    }

    @Override
    public String getSnippet() {
        return markerOptions != null ? markerOptions.getSnippet() : null;
    }
}
