/*
 * Gson-mapped entry for one hole of a LightRoundDto: hole number, par, length in yards, handicap
 * and total score. It has only plain getters and setters, with no checks or derived values. A key
 * missing from the JSON leaves the matching number at zero.
 */
package com.almelix.myroundpro.android.networking.dto.response.rounds;

import com.google.gson.annotations.SerializedName;

public class LightRoundHoleDto {

    @SerializedName("hole_number")
    private int holeNumber;

    private int par;

    private long yards;

    private int handicap;

    @SerializedName("total_score")
    private int totalScore;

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

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
