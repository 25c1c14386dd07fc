/*
 * Holds the two endpoints of a dashed white geodesic map line and the Polyline drawn from them.
 * The constructor builds PolylineOptions from the endpoints. The caller adds those options to a
 * map and passes the resulting Polyline back through setPolyline, and only then can updateLine and
 * removeLine act on it. Before that, updateLine does nothing and removeLine only logs a warning. A
 * free-form label, empty by default, travels with the line.
 */
package com.almelix.myroundpro.android.playround.controllers.range_finder.commands;

import android.graphics.Color;

import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * POJO for range finder polyline object and metadata
 */
public class RangeFinderLineCommand {
    private LatLng startPoint;
    private LatLng endPoint;
    private PolylineOptions polylineOptions;
    /**
     * Null until setPolyline is called; updateLine and removeLine both check it.
     */
    private Polyline polyline;
    private String label = "";

    public RangeFinderLineCommand(LatLng startPoint, LatLng endPoint) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        setupLineOptions();
    }

    public PolylineOptions getPolylineOptions() {
        return polylineOptions;
    }

    public void setPolyline(Polyline polyline) {
        this.polyline = polyline;
    }

    /**
     * With no polyline attached, the whole call is ignored, so the stored endpoints keep their old
     * values as well.
     */
    public void updateLine(LatLng startPoint, LatLng endPoint) {
        if (this.polyline == null) {
            return;
        }

        this.startPoint = startPoint;
        this.endPoint = endPoint;

        List<LatLng> polylinePoints = new ArrayList<>(2);
        polylinePoints.add(startPoint);
        polylinePoints.add(endPoint);
        polyline.setPoints(polylinePoints);
        polyline.setPattern(polylinePattern());
    }

    public void removeLine() {
        if (this.polyline != null) {
            this.polyline.remove();
        } else {
            Logger.w(getClass(), "Unable to remove range finder line");
        }
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    private void setupLineOptions() {
        polylineOptions = new PolylineOptions();
        polylineOptions.add(startPoint);
        polylineOptions.add(endPoint);
        polylineOptions.color(Color.WHITE);
        polylineOptions.width(5f);
        polylineOptions.zIndex(20);
        // Geodesic lines follow the great-circle path between the points rather than a straight
        // segment on the map projection.
        polylineOptions.geodesic(true);
        polylineOptions.pattern(polylinePattern());
    }

    /**
     * Returns a new fixed-size list on each call: dash 12, gap 12, dash 12, which the Maps SDK
     * repeats along the line and measures in pixels.
     */
    private List<PatternItem> polylinePattern() {
        float dotLen = 12f;
        List<PatternItem> polylineDotPattern = Arrays.asList(
                new Dash(dotLen),
                new Gap(dotLen),
                new Dash(dotLen));

        return polylineDotPattern;
    }
}
