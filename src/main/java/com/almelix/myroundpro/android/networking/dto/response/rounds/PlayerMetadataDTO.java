/*
 * Gson-mapped metadata for one player's round: total score, step count, duration, calories,
 * average, peak and lowest heart rate, and time zone. RoundDetailDTO holds one under
 * player_metadata. When it is present, getPlayedOn switches to the reformatted date, and
 * userTimeZone supplies the hour offset. It has only accessors and no validation.
 */
package com.almelix.myroundpro.android.networking.dto.response.rounds;

import com.google.gson.annotations.SerializedName;

public class PlayerMetadataDTO {

    @SerializedName("total_score")
    int totalScore;
    @SerializedName("steps_count")
    long stepsCount;
    /**
     * Has no SerializedName, so Gson fills it from a key with the same name as the field.
     */
    long duration;
    @SerializedName("calories_burned")
    long caloriesBurned;
    @SerializedName("average_heartbeat")
    int averageHeartBeat;
    @SerializedName("peak_heartbeat")
    int peakHeartBeat;
    @SerializedName("lowest_heartbeat")
    int lowestHeartBeat;
    /**
     * Hour count that RoundDetailDTO.getDateWithTimezone adds to the played date with
     * Calendar.HOUR. If the key is absent it stays 0, so the date is not shifted.
     */
    @SerializedName("user_timezone")
    int userTimeZone;

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public long getStepsCount() {
        return stepsCount;
    }

    public void setStepsCount(long stepsCount) {
        this.stepsCount = stepsCount;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getCaloriesBurned() {
        return caloriesBurned;
    }

    public void setCaloriesBurned(long caloriesBurned) {
        this.caloriesBurned = caloriesBurned;
    }

    public int getAverageHeartBeat() {
        return averageHeartBeat;
    }

    public void setAverageHeartBeat(int averageHeartBeat) {
        this.averageHeartBeat = averageHeartBeat;
    }

    public int getPeakHeartBeat() {
        return peakHeartBeat;
    }

    public void setPeakHeartBeat(int peakHeartBeat) {
        this.peakHeartBeat = peakHeartBeat;
    }

    public int getLowestHeartBeat() {
        return lowestHeartBeat;
    }

    public void setLowestHeartBeat(int lowestHeartBeat) {
        this.lowestHeartBeat = lowestHeartBeat;
    }

    public int getUserTimeZone() {
        return userTimeZone;
    }

    public void setUserTimeZone(int userTimeZone) {
        this.userTimeZone = userTimeZone;
    }
}
