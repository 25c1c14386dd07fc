/*
 * Describes one stroke in a proximity response as Gson fills it from JSON: plot coordinates and
 * colours, start and end lies, distances to the pin, and left, right, long and short flags. Gson
 * writes the fields directly, so the setters matter only to code that builds instances by hand.
 * Keys that are absent leave numbers at zero, flags false and strings null.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats.dto;

import com.google.gson.annotations.SerializedName;

public class ApproachShortProximityStrokeDto {

    private float x;
    private float y;
    private String color;
    private int id;
    private String bulletBorderColor;
    @SerializedName("start_lie")
    private String startLie;
    @SerializedName("end_lie")
    private String endLie;
    @SerializedName("distance_to_pin")
    private float distanceToPin;
    @SerializedName("end_to_pin")
    private float endToPin;
    /**
     * Kept separately from id. Both are int here, while DrivingDispersionStatsStrokeDto holds
     * stroke_id as a long.
     */
    @SerializedName("stroke_id")
    private int strokeId;
    private boolean left;
    private boolean right;
    /**
     * long and short are Java keywords and cannot be used as field names, so these annotations map
     * those keys onto longAccuracy and shortAccuracy.
     */
    @SerializedName("long")
    private boolean longAccuracy;
    @SerializedName("short")
    private boolean shortAccuracy;
    private float value;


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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBulletBorderColor() {
        return bulletBorderColor;
    }

    public void setBulletBorderColor(String bulletBorderColor) {
        this.bulletBorderColor = bulletBorderColor;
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

    public float getDistanceToPin() {
        return distanceToPin;
    }

    public void setDistanceToPin(float distanceToPin) {
        this.distanceToPin = distanceToPin;
    }

    public float getEndToPin() {
        return endToPin;
    }

    public void setEndToPin(float endToPin) {
        this.endToPin = endToPin;
    }

    public int getStrokeId() {
        return strokeId;
    }

    public void setStrokeId(int strokeId) {
        this.strokeId = strokeId;
    }

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public boolean isLongAccuracy() {
        return longAccuracy;
    }

    public void setLongAccuracy(boolean longAccuracy) {
        this.longAccuracy = longAccuracy;
    }

    public boolean isShortAccuracy() {
        return shortAccuracy;
    }

    public void setShortAccuracy(boolean shortAccuracy) {
        this.shortAccuracy = shortAccuracy;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
