/*
 * The statistics for one club, split into four ClubStatsDto sections.
 */
package com.almelix.myroundpro.android.networking.dto.response.clubs;

import com.google.gson.annotations.SerializedName;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.ClubStatsDto;

public class OneClubStatsResponse {
    public ClubStatsDto shot;
    public ClubStatsDto shots_gained;
    public ClubStatsDto distance;
    /**
     * Gson fills this from "green" or, failing that, from "fairway_hit".
     */
    @SerializedName(value = "green", alternate = {"fairway_hit"})
    public ClubStatsDto green;
}
