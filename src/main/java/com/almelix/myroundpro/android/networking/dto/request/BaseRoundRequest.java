package com.almelix.myroundpro.android.networking.dto.request;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of a round upload: the round goes out under "round", with the "round_submit" flag
 * beside it.
 */
public class BaseRoundRequest<T> {

    @SerializedName("round")
    private T round;

    @SerializedName("round_submit")
    private boolean round_submit;

    public T getRound() {
        return round;
    }

    public void setRound(T round) {
        this.round = round;
    }

    public void setRound_submit(boolean round_submit) {
        this.round_submit = round_submit;
    }
}
