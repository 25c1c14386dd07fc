/*
 * One hole of a tee: its number, par, yards and handicap, front, middle and back green points kept
 * as lists of doubles, the tee-box boundary as a list of point lists, and its map features. The
 * LatLng getters turn the stored lists into points through CourseHelper.extractCoordinate. The
 * ...List getters hand back the stored lists as they are. pinEdited has no JSON key of its own
 * beyond its field name and starts as false.
 */
package com.almelix.myroundpro.android.networking.dto.response.courses;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.almelix.myroundpro.android.storage.utils.CourseHelper;

import java.util.LinkedList;
import java.util.List;

public class Hole {
    @SerializedName("hole_number")
    int holeNumber;
    int par;
    long yards;
    int handicap;

    /**
     * Each green point is stored as a list of doubles; setGreenMiddle(LatLng) writes latitude
     * first, then longitude.
     */
    @SerializedName("green_front")
    List<Double> greenFront;
    @SerializedName("green_back")
    List<Double> greenBack;
    @SerializedName("green_middle")
    List<Double> greenMiddle;

    /**
     * Each inner list holds the numbers for one boundary point.
     */
    @SerializedName("teebox_boundary")
    List<List<Double>> teeBoxBoundary;
    /**
     * Hole has an implicit no-argument constructor, so this initializer runs and the flag stays
     * false unless the JSON carries a pinEdited key.
     */
    boolean pinEdited = false;

    FeatureCollection features;

    public int getHoleNumber() {
        return holeNumber;
    }

    public void setHoleNumber(int holeNumber) {
        this.holeNumber = holeNumber;
    }

    public int getPar() {
        return par;
    }

    public void setPar(int par) {
        this.par = par;
    }

    public long getYards() {
        return yards;
    }

    public void setYards(long yards) {
        this.yards = yards;
    }

    public int getHandicap() {
        return handicap;
    }

    public void setHandicap(int handicap) {
        this.handicap = handicap;
    }

    public List<List<Double>> getTeeBoxBoundary() {
        return teeBoxBoundary;
    }

    public void setTeeBoxBoundary(List<List<Double>> teeBoxBoundary) {
        this.teeBoxBoundary = teeBoxBoundary;
    }

    public FeatureCollection getFeatures() {
        return features;
    }

    public void setFeatures(FeatureCollection features) {
        this.features = features;
    }

    public boolean isPinEdited() {
        return pinEdited;
    }

    public void setPinEdited(boolean pinEdited) {
        this.pinEdited = pinEdited;
    }

    public void setGreenFront(List<Double> greenFront) {
        this.greenFront = greenFront;
    }

    public void setGreenBack(List<Double> greenBack) {
        this.greenBack = greenBack;
    }

    public void setGreenMiddle(List<Double> greenMiddle) {
        this.greenMiddle = greenMiddle;
    }

    /**
     * Builds a fresh two-element list, not editing the old one, so a list taken earlier from
     * getGreenMiddleList keeps its old values. LatLng(51.5, -0.12) becomes [51.5, -0.12]. A null
     * argument throws NullPointerException.
     */
    public void setGreenMiddle(LatLng lng) {
        greenMiddle = new LinkedList<>();
        greenMiddle.add(lng.latitude);
        greenMiddle.add(lng.longitude);
    }

    @Nullable
    public LatLng getGreenMiddle() {
        // All three LatLng getters pass false to the helper, and any of them may return null.
        return CourseHelper.extractCoordinate(greenMiddle, false);
    }

    @Nullable
    public LatLng getGreenFront() {
        return CourseHelper.extractCoordinate(greenFront, false);
    }

    @Nullable
    public LatLng getGreenBack() {
        return CourseHelper.extractCoordinate(greenBack, false);
    }

    /**
     * These return the stored list itself, so changes made by a caller show up in this Hole.
     */
    @Nullable
    public List<Double> getGreenMiddleList() {
        return greenMiddle;
    }

    @Nullable
    public List<Double> getGreenFrontList() {
        return greenFront;
    }

    @Nullable
    public List<Double> getGreenBackList() {
        return greenBack;
    }

    @NonNull
    @Override
    public String toString() {
        // Every value is followed by a line break, and features prints through its own toString.
        return "Hole{" +
                "holeNumber=" + holeNumber + '\n' +
                ", par=" + par + '\n' +
                ", yards=" + yards + '\n' +
                ", handicap=" + handicap + '\n' +
                ", teeBoxBoundary=" + teeBoxBoundary + '\n' +
                ", greenFront=" + greenFront + '\n' +
                ", greenMiddle=" + greenMiddle + '\n' +
                ", greenBack=" + greenBack + '\n' +
                ", features=" + features + '\n' +
                '}';
    }
}
