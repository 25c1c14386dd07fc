/*
 * Pairs a player id with that player's score on one hole; the constructor sets both, and
 * SubmitHoleDTO lists these under "player_score".
 */
package com.almelix.myroundpro.android.networking.dto.request.submit_round;

import com.google.gson.annotations.SerializedName;

public class SubmitRoundPlayerScore {

    @SerializedName("player_id")
    public long playerID;

    @SerializedName("hole_score")
    public int holeScore;

    public SubmitRoundPlayerScore(long playerID, int holeScore) {
        this.playerID = playerID;
        this.holeScore = holeScore;
    }
}
