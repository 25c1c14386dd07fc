/*
 * Carries what is needed to draw one course area on a Google map, and afterwards keeps the map
 * objects drawn from it so they can be taken off again. PolygonCourseGenerator fills in the
 * polygon options, z-order, colours and name. The Polygon or Polyline must be handed back through
 * setPolygon or setPolyline, because removePolygon can only remove what was set there. Setters
 * return the command for chaining, except setStrokeWidth, setPolygon and setPolyline.
 */
package com.almelix.myroundpro.android.map_engine.course_data_generators.commands;

import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;

public class PolygonDrawCommand {

    private PolygonOptions polygonOptions;

    private float zIndex;

    private int strokeColor;

    private int fillColor;

    /**
     * Outline width used unless changed; the HOLE case in PolygonCourseGenerator sets it to 4.
     */
    private float strokeWidth = 10f;

    private String name;

    /**
     * Null until set after drawing; removePolygon skips it while null.
     */
    private Polygon polygon;

    /**
     * Null until set after drawing; removePolygon skips it while null.
     */
    private Polyline polyline;


    public PolygonDrawCommand(PolygonOptions polygonOptions, float zIndex, int strokeColor, int fillColor, String name) {
        this.polygonOptions = polygonOptions;
        this.zIndex = zIndex;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.name = name;
    }

    public PolygonOptions getPolygonOptions() {
        return polygonOptions;
    }

    public PolygonDrawCommand setPolygonOptions(PolygonOptions polygonOptions) {
        this.polygonOptions = polygonOptions;
        return this;
    }

    public float getzIndex() {
        return zIndex;
    }

    public PolygonDrawCommand setzIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public PolygonDrawCommand setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }

    public PolygonDrawCommand setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public String getName() {
        return name;
    }

    public PolygonDrawCommand setName(String name) {
        this.name = name;
        return this;
    }

    public void setPolygon(Polygon polygon) {
        this.polygon = polygon;
    }

    public void setPolyline(Polyline polyline) {
        this.polyline = polyline;
    }

    /**
     * Removes whichever of the polygon and outline were set and skips any that are null. The
     * references are not cleared.
     */
    public void removePolygon(){
        if(polygon != null){
            polygon.remove();
        }
        if(polyline != null){
            polyline.remove();
        }
    }

    @Override
    public String toString() {
        // Only the z-index, colours and name appear here, not the options, stroke width or map
        // objects.
        return "PolygonDrawCommand{" +
                ", zIndex=" + zIndex +
                ", strokeColor=" + strokeColor +
                ", fillColor=" + fillColor +

                ", name='" + name + '\'' +
                '}';
    }
}
