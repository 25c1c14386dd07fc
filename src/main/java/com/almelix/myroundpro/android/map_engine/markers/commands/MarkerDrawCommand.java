/*
 * Base draw command for a map marker: it holds the position, the MarkerOptions to build the marker
 * from, the Marker once one is added (setMarker) and a selection flag. setCoord keeps the
 * position, the options and the live marker in step, so a move works both before and after the
 * marker exists.
 */
package com.almelix.myroundpro.android.map_engine.markers.commands;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.almelix.myroundpro.android.utils.Logger;

/*
    Represents a stroke drawing commands for shot marker on a map.

    - The update to the coord spreads to the marker and its options.
    - The marker is remove when removeMarker is called
 */
public class MarkerDrawCommand {

    protected Marker marker;
    protected MarkerOptions markerOptions;
    protected boolean isSelected = false;
    protected LatLng coord;


    /**
     * Leaves coord null until setCoord or a subclass sets it.
     */
    public MarkerDrawCommand() {

    }

    public MarkerDrawCommand(LatLng coord) {
        this.coord = coord;
    }

    public LatLng getCoord() {
        return coord;
    }

    /**
     * Each target is updated only if present, so a move made before the marker is added still
     * reaches it through the options it is built from.
     */
    public void setCoord(LatLng coord) {
        this.coord = coord;
        if (markerOptions != null) {
            markerOptions.position(coord);
        }
        if (marker != null) {
            marker.setPosition(coord);
        }
    }

    public Marker getMarker() {
        return marker;
    }

    public MarkerDrawCommand setMarker(Marker marker) {
        this.marker = marker;
        return this;
    }

    public MarkerOptions getMarkerOptions() {
        return markerOptions;
    }

    public MarkerDrawCommand setMarkerOptions(MarkerOptions markerOptions) {
        this.markerOptions = markerOptions;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Only records the flag; the marker's look is not changed here.
     */
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    /**
     * The marker reference is not cleared, so a second call calls remove on the same Marker again.
     */
    public void removeMarker() {
        if (marker != null) {
            marker.remove();
        } else {
            Logger.w(getClass(), "Unable to remove marker");
        }
    }

}
