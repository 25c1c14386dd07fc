/*
 * Holds one dashed white segment between two stroke positions. createPolylineOptions builds the
 * line from the stored coordinates, the caller adds it to the map and hands back the Polyline
 * through setPolyline (MarkerCommandsDispatcher.emitLineCommand does this). Once attached,
 * updateCoord moves the drawn line in place and removeLine deletes it; before that, both only
 * change stored state or log.
 */
package com.almelix.myroundpro.android.map_engine.markers.commands;

import android.graphics.Color;

import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
    Command use to store the information to update or remove   a line that connect to shot map marker.
 */
public final class LinesConnectMarkersDrawCommand {

    /**
     * The coordinates are mutable so updateCoord can move the segment; the two strokes stay fixed
     * for the life of the command.
     */
    private LatLng startCoord;
    private LatLng endCoord;
    private Polyline polyline;
    private final Stroke startStroke;
    private final Stroke endStroke;


    public LinesConnectMarkersDrawCommand(LatLng startCoord, LatLng endCoord, Stroke startStroke, Stroke endStroke) {
        this.startCoord = startCoord;
        this.endCoord = endCoord;
        this.startStroke = startStroke;
        this.endStroke = endStroke;
    }

    public Stroke getEndStroke() {
        return endStroke;
    }

    public LatLng getStartCoord() {
        return startCoord;
    }

    public LatLng getEndCoord() {
        return endCoord;
    }

    /**
     * The start coordinate is added before the end one, so the segment runs from startCoord to
     * endCoord; zIndex 10 and a width of 3 pixels apply only to a new polyline, not to one already
     * on the map.
     */
    public PolylineOptions createPolylineOptions() {

        PolylineOptions polyOption = new PolylineOptions();
        polyOption.add(startCoord);
        polyOption.color(Color.WHITE);
        polyOption.add(endCoord);
        polyOption.width(3.0f);
        polyOption.zIndex(10);
        polyOption.geodesic(true);
        polyOption.pattern(polylinePattern());


        return polyOption;
    }


    public void setPolyline(Polyline polyline) {
        this.polyline = polyline;
    }

    public void updateCoord(LatLng startCoord, LatLng endCoord) {
        this.startCoord = startCoord;
        this.endCoord = endCoord;

        // Without an attached polyline only the stored coordinates change, and they take effect on
        // the next createPolylineOptions; the pattern is applied again together with the new
        // points.
        if (polyline != null) {
            List<LatLng> latLngList = new ArrayList<>(2);
            latLngList.add(startCoord);
            latLngList.add(endCoord);
            polyline.setPoints(latLngList);
            polyline.setPattern(polylinePattern());

        }
    }

    /**
     * The polyline reference is kept after removal, so a second call calls remove on the same
     * Polyline again.
     */
    public void removeLine() {
        if (polyline != null) {
            polyline.remove();
        } else {
            Logger.w(getClass(), "Unable to remove line");
        }
    }


    /**
     * Builds a fresh list of a 12-pixel dash followed by a 12-pixel gap on every call.
     */
    private List<PatternItem> polylinePattern() {
        return Arrays.asList(new Dash(12f), new Gap(12f));
    }


}
