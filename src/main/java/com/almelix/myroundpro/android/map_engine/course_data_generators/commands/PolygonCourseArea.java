/*
 * Holds one course area to be drawn: its kind, a display name and the points outlining it. The
 * fields are final, but the point list is kept as the caller passed it. HoleAreasExtractor builds
 * these and PolygonCourseGenerator turns each into a draw command.
 */
package com.almelix.myroundpro.android.map_engine.course_data_generators.commands;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class PolygonCourseArea {

    /**
     * TEE_BOX, TREES and UNKNOWN have no case in HoleAreasExtractor that produces them.
     */
    public enum TypeArea{
        HOLE,
        TEE,
        TEE_BOX,
        FAIRWAY,
        BUNKER,
        GREEN,
        TREES,
        HAZARD,
        UNKNOWN,
        ENTIRE_HOLE
    }

    private final List<LatLng> boundaries;
    private final TypeArea typeArea;
    private final String name;

    public PolygonCourseArea(TypeArea typeArea, String name, List<LatLng> boundaries) {
        this.typeArea = typeArea;
        this.name = name;
        this.boundaries = boundaries;
    }

    public List<LatLng> getBoundaries() {
        return boundaries;
    }

    public TypeArea getTypeArea() {
        return typeArea;
    }

    public String getName() {
        return name;
    }


}
