/*
 * One tee set of a course: its name and display name, slope, rating, gender, total par and yards,
 * hole count, a default flag and its holes. Gson fills the fields from snake_case keys, or from
 * the field name where no annotation is given. isMenTee derives the gender check from the raw
 * string.
 */
package com.almelix.myroundpro.android.networking.dto.response.courses;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Tee {

    @SerializedName("tee_name")
    String teeName;

    @SerializedName("tee_name_display")
    String teeNameDisplay;


    /**
     * Slope and rating are floats, so they read decimal ratings such as 72.4 directly.
     */
    float slope;
    float rating;
    String gender;

    @SerializedName("total_par")
    int totalPar;

    @SerializedName("total_yards")
    long totalYards;

    @SerializedName("number_of_holes")
    int numberOfHoles;

    /**
     * "default" is a Java keyword and cannot name a field, so the key maps to isDefault instead; a
     * missing key leaves false.
     */
    @SerializedName("default")
    boolean isDefault;

    /**
     * Null when the JSON has no holes key.
     */
    List<Hole> holes;


    public String getTeeName() {
        return teeName;
    }

    public String getTeeNameDisplay() {
        return teeNameDisplay;
    }

    public void setTeeNameDisplay(String teeNameDisplay) {
        this.teeNameDisplay = teeNameDisplay;
    }

    public void setTeeName(String teeName) {
        this.teeName = teeName;
    }

    public float getSlope() {
        return slope;
    }

    public void setSlope(float slope) {
        this.slope = slope;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Putting the literal first makes a null gender return false instead of throwing. The match is
     * exact and case-sensitive, so "Men" or "women" both give false.
     */
    public boolean isMenTee() {
        return "men".equals(this.gender);
    }

    public int getTotalPar() {
        return totalPar;
    }

    public void setTotalPar(int totalPar) {
        this.totalPar = totalPar;
    }

    public long getTotalYards() {
        return totalYards;
    }

    public void setTotalYards(long totalYards) {
        this.totalYards = totalYards;
    }

    public int getNumberOfHoles() {
        return numberOfHoles;
    }

    public void setNumberOfHoles(int numberOfHoles) {
        this.numberOfHoles = numberOfHoles;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public List<Hole> getHoles() {
        return holes;
    }

    public void setHoles(List<Hole> holes) {
        this.holes = holes;
    }

    @NonNull
    @Override
    public String toString() {
        // teeNameDisplay is left out. Each hole is printed through Hole.toString, which adds that
        // hole's multi-line text.
        return "Tee{" +
                "teeName='" + teeName + '\'' +
                ", slope=" + slope +
                ", rating=" + rating +
                ", gender='" + gender + '\'' +
                ", totalPar=" + totalPar +
                ", totalYards=" + totalYards +
                ", numberOfHoles=" + numberOfHoles +
                ", isDefault=" + isDefault +
                ", holes=" + holes +
                '}';
    }
}
