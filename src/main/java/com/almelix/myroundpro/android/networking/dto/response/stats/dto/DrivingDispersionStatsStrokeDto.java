/*
 * Describes one plotted driving stroke as Gson reads it: coordinates, a colour string, a stroke
 * id, a location, and its start and end lies. Two nested holders define string constants for those
 * values. Lie holds lie names and Colors holds hex colour strings, and the two use matching
 * constant names.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats.dto;

import com.google.gson.annotations.SerializedName;

public class DrivingDispersionStatsStrokeDto {
    private float x;
    private float y;
    private String color;
    /**
     * A long here, whereas ApproachShortProximityStrokeDto keeps stroke_id as an int.
     */
    @SerializedName("stroke_id")
    private long strokeId;
    private String location;
    @SerializedName("start_lie")
    private String startLie;
    @SerializedName("end_lie")
    private String endLie;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public long getStrokeId() {
        return strokeId;
    }

    public void setStrokeId(long strokeId) {
        this.strokeId = strokeId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStartLie() {
        return startLie;
    }

    public void setStartLie(String startLie) {
        this.startLie = startLie;
    }

    public String getEndLie() {
        return endLie;
    }

    public void setEndLie(String endLie) {
        this.endLie = endLie;
    }


    /**
     * Shares constant names with Lie, but has no TEE or GREEN_FAIRWAY2 entry.
     */
    public static class Colors {
        public static final String GREEN_FAIRWAY = "#06851F";
        public static final String ROUGH = "#CC0000";
        public static final String BUNKER = "#B4A25F";
        public static final String HAZARD = "";
    }


    /**
     * The values are capitalised words, so comparisons made with equals against lie strings from
     * the JSON are case-sensitive.
     */
    public static class Lie {
        public static final String TEE = "Tee";
        public static final String GREEN_FAIRWAY = "Fairway";
        /**
         * A second constant under the GREEN_FAIRWAY name. A check that matches only GREEN_FAIRWAY
         * does not match Green.
         */
        public static final String GREEN_FAIRWAY2 = "Green";
        public static final String ROUGH = "Rough";
        public static final String BUNKER = "Bunker";
        public static final String HAZARD = "Hazard";
    }
}
