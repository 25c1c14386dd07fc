/*
 * Turns a hole's course areas into styled draw commands. HoleAreasExtractor supplies the typed
 * polygons, and each becomes a PolygonDrawCommand with a fixed z-order, outline colour, fill
 * colour and name. getPolygons defers its work, so the extractor's work, including the rectangle
 * and the GMapsFixer update, happens on each subscription rather than when getPolygons is called.
 * The z-order puts the entire-hole rectangle at 0, the hole boundary at 1, the fairway at 2,
 * bunkers, greens and tees at 3, and hazards at 4.
 */
package com.almelix.myroundpro.android.map_engine.course_data_generators.data_extractors;

import android.graphics.Color;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.almelix.myroundpro.android.map_engine.course_data_generators.commands.PolygonCourseArea;
import com.almelix.myroundpro.android.map_engine.course_data_generators.commands.PolygonDrawCommand;
import com.almelix.myroundpro.android.networking.dto.response.courses.Feature;
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PolygonCourseGenerator {

    /**
     * Never null after construction; a missing hole or feature container leaves it empty.
     */
    protected List<Feature> holeFeatures;
    protected Hole hole;
    protected HoleAreasExtractor holeAreasExtractor;

    public PolygonCourseGenerator(Hole hole) {
        this.hole = hole;
        // Built even when the hole is null; it then emits nothing.
        holeAreasExtractor = new HoleAreasExtractor(this.hole);
        if(this.hole != null && this.hole.getFeatures() != null && this.hole.getFeatures().getFeatures() != null){
            holeFeatures = this.hole.getFeatures().getFeatures();
        }

        if(holeFeatures == null){
            holeFeatures = new ArrayList<>();
        }
    }



    public Observable<PolygonDrawCommand> getPolygons(){
        // Each subscriber runs the extractor again and gets fresh command objects.
        return Observable.defer(()->{
            return holeAreasExtractor.getPolygons()
                   .flatMap(this::createPolygonDrawCommand);
        });
    }






    /**
     * Colours are Android colour strings parsed with Color.parseColor. A stroke colour of 0 has
     * zero alpha, so every area except the hole boundary gets a fully transparent outline.
     * Example: HOLE gets stroke #6ABA56, fill #B32D6432, z-index 1 and width 4.
     */
    private Observable<PolygonDrawCommand> createPolygonDrawCommand(PolygonCourseArea polygonCourseArea) {

        PolygonOptions polygonOptions = getPolygonOptionFromCoordinates(polygonCourseArea.getBoundaries());

        PolygonDrawCommand polygonDrawCommand;

        switch (polygonCourseArea.getTypeArea()){
            case BUNKER:
                polygonDrawCommand = new PolygonDrawCommand(polygonOptions, 3,
                        0, Color.parseColor("#DBD88F"), "Bunker");
                break;
            case HOLE:
                polygonDrawCommand = new PolygonDrawCommand(polygonOptions, 1,
                        Color.parseColor("#6ABA56"), Color.parseColor("#B32D6432"), "Hole boundaries");
                polygonDrawCommand.setStrokeWidth(4);
                break;
            case FAIRWAY:
                polygonDrawCommand = new PolygonDrawCommand(polygonOptions, 2,
                        0, Color.parseColor("#43783A"), "Fairway");
                break;
            case GREEN:
                polygonDrawCommand = new PolygonDrawCommand(polygonOptions, 3,
                        0, Color.parseColor("#70A042"), "Green");
                break;
            case TEE:
                polygonDrawCommand = new PolygonDrawCommand(polygonOptions, 3,
                        0, Color.parseColor("#55833B"), "Tee boundaries");
                break;
            case TREES:
                polygonDrawCommand = new PolygonDrawCommand(polygonOptions, 4,
                        0, Color.parseColor("#99305715"), "Tree");
                break;
            case HAZARD:
                polygonDrawCommand = new PolygonDrawCommand(polygonOptions, 4,
                        0, Color.parseColor("#2090B0"), "Hazard");
                break;
            case ENTIRE_HOLE:
                polygonDrawCommand = new PolygonDrawCommand(polygonOptions, 0,
                        0, Color.parseColor("#99000000"), "Entire Hole");
                break;
            // Covers TEE_BOX and UNKNOWN, the enum values without a case, drawing them black at
            // the bottom z-order.
            default:
                polygonDrawCommand = new PolygonDrawCommand(polygonOptions, 0,
                        Color.BLACK, Color.BLACK, "Unknown");
                break;

        }
        return Observable.just(polygonDrawCommand);
    }

    /**
     * Adds points in list order, so the shape follows the feature's own point order; an empty list
     * gives options with no points. The width of 2 set here is separate from the command's
     * strokeWidth field.
     */
    protected PolygonOptions getPolygonOptionFromCoordinates(List<LatLng> coordinates) {
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.strokeWidth(2);
        for(LatLng poly : coordinates){
            polygonOptions.add(poly);
        }
        return polygonOptions;
    }


}
