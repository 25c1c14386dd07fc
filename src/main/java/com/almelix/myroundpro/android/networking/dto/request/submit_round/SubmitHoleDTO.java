/*
 * Describes one played hole for round submission: its number, par, stroke index and score,
 * per-player scores, individual strokes, pin location and health figures. SubmitRoundDTO carries a
 * list of these under "holes". Numeric fields are primitives, so any that are never set are sent
 * as 0, while unset lists and the image URL stay null and Gson omits them by default.
 */
package com.almelix.myroundpro.android.networking.dto.request.submit_round;

import com.google.gson.annotations.SerializedName;
import com.almelix.myroundpro.android.networking.dto.response.rounds.SubmitStrokeDTO;

import java.util.List;

public class SubmitHoleDTO {

    /**
     * Fields are package-private, so code in this package can also write them directly, bypassing
     * the setters.
     */
    int score;

    int par;

    int number;

    @SerializedName("stroke_index")
    int strokeIndex;

    @SerializedName("strokes_removed")
    int strokesRemoved;


    /**
     * The JSON key is singular, "player_score", though it holds a list of SubmitRoundPlayerScore
     * entries.
     */
    @SerializedName("player_score")
    List<SubmitRoundPlayerScore> playerScores;

    /**
     * Stroke entries reuse SubmitStrokeDTO from the response package, so changing that class also
     * changes this request's JSON.
     */
    List<SubmitStrokeDTO> strokes;

    /**
     * Written as a JSON array of numbers; its length is not checked here.
     */
    @SerializedName("pin_location")
    List<Double> pinLocation;

    /**
     * Heart-rate values are ints, so with no readings they go out as 0, not null.
     */
    @SerializedName("lowest_heartrate")
    int lowestHeartRate;

    @SerializedName("avg_heartrate")
    int averageHeartRate;

    @SerializedName("peak_heartrate")
    int peakHeartRate;

    @SerializedName("calories_burned")
    long caloriesBurned;

    @SerializedName("steps_count")
    long stepsCount;


    @SerializedName("image_url")
    String imageUrl;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getPar() {
        return par;
    }

    public void setPar(int par) {
        this.par = par;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getStrokesRemoved() {
        return strokesRemoved;
    }

    public void setStrokesRemoved(int strokesRemoved) {
        this.strokesRemoved = strokesRemoved;
    }

    public int getStrokeIndex() {
        return strokeIndex;
    }

    public void setStrokeIndex(int strokeIndex) {
        this.strokeIndex = strokeIndex;
    }


    public List<Double> getPinLocation() {
        return pinLocation;
    }

    /**
     * Stores the caller's list reference; later changes to that list show up when the DTO is
     * serialized.
     */
    public void setPinLocation(List<Double> pinLocation) {
        this.pinLocation = pinLocation;
    }

    public List<SubmitStrokeDTO> getStrokes() {
        return strokes;
    }

    public void setStrokes(List<SubmitStrokeDTO> strokes) {
        this.strokes = strokes;
    }

    public int getLowestHeartRate() {
        return lowestHeartRate;
    }

    public void setLowestHeartRate(int lowestHeartRate) {
        this.lowestHeartRate = lowestHeartRate;
    }

    public int getAverageHeartRate() {
        return averageHeartRate;
    }

    public void setAverageHeartRate(int averageHeartRate) {
        this.averageHeartRate = averageHeartRate;
    }

    public int getPeakHeartRate() {
        return peakHeartRate;
    }

    public void setPeakHeartRate(int peakHeartRate) {
        this.peakHeartRate = peakHeartRate;
    }

    public long getCaloriesBurned() {
        return caloriesBurned;
    }

    public void setCaloriesBurned(long caloriesBurned) {
        this.caloriesBurned = caloriesBurned;
    }

    public long getStepsCount() {
        return stepsCount;
    }

    public void setStepsCount(long stepsCount) {
        this.stepsCount = stepsCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPlayerScores(List<SubmitRoundPlayerScore> playerScores) {
        this.playerScores = playerScores;
    }

    public List<SubmitRoundPlayerScore> getPlayerScores() {
        return playerScores;
    }
}
