/*
 * Holds one hole of a round as Gson reads it from JSON. It carries the hole's number, par, yards,
 * handicap and pin location, the start time as text, the strokes played, a score, player metadata
 * and per-player scores. @SerializedName maps the snake_case keys. A key missing from the JSON
 * leaves its number at 0 and its object at null.
 */
package com.almelix.myroundpro.android.networking.dto.response.rounds;

import com.google.gson.annotations.SerializedName;
import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitRoundPlayerScore;

import java.util.List;

public class RoundHoleDTO {
    @SerializedName("hole_number")
    long holeNumber;
    int par;
    long yards;
    int handicap;
    /**
     * Kept as the raw string from the JSON; nothing here parses it.
     */
    @SerializedName("started_on")
    String startedOn;
    @SerializedName("pin_location")
    List<Double> pinLocation;
    List<StrokeDTO> strokes;
    /**
     * The JSON key is total_score, although the field and its accessors say hole score.
     */
    @SerializedName("total_score")
    int holeScore;
    @SerializedName("player_metadata")
    PlayerMetadataDTO playerMetadata;

    /**
     * Public and without accessors, so callers read and write it directly; its element type comes
     * from the request package.
     */
    @SerializedName("player_score")
    public List<SubmitRoundPlayerScore> playerScores;


    public long getHoleNumber() {
        return holeNumber;
    }

    public void setHoleNumber(long holeNumber) {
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

    public String getStartedOn() {
        return startedOn;
    }

    public void setStartedOn(String startedOn) {
        this.startedOn = startedOn;
    }

    public List<Double> getPinLocation() {
        return pinLocation;
    }

    public void setPinLocation(List<Double> pinLocation) {
        this.pinLocation = pinLocation;
    }

    public List<StrokeDTO> getStrokes() {
        return strokes;
    }

    public void setStrokes(List<StrokeDTO> strokes) {
        this.strokes = strokes;
    }

    public int getHoleScore() {
        return holeScore;
    }

    public void setHoleScore(int holeScore) {
        this.holeScore = holeScore;
    }

    public PlayerMetadataDTO getPlayerMetadata() {
        return playerMetadata;
    }

    public void setPlayerMetadata(PlayerMetadataDTO playerMetadata) {
        this.playerMetadata = playerMetadata;
    }
}
