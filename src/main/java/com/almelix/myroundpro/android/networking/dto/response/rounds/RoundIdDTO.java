/*
 * Reads the round_id key from a JSON response into a long, which stays 0 if the key is missing.
 */
package com.almelix.myroundpro.android.networking.dto.response.rounds;

import com.google.gson.annotations.SerializedName;

public class RoundIdDTO {
    @SerializedName("round_id")
    long roundId;

    public long getRoundId() {
        return roundId;
    }

    public void setRoundId(long roundId) {
        this.roundId = roundId;
    }
}
