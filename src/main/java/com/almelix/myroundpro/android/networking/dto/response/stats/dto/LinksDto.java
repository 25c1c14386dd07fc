/*
 * Holds five strings read by Gson from the keys overall_stats, driving_stats, approach_stats,
 * short_stats and putting_stats. The fields are named as URLs, but this class only stores the text
 * and neither parses nor validates it. Any key the response lacks leaves its field null.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats.dto;

import com.google.gson.annotations.SerializedName;

public class LinksDto {

    /**
     * Each JSON key drops the Url suffix of its field, so the annotations are required for
     * parsing. Removing one leaves that field null.
     */
    @SerializedName("overall_stats")
    private String overallStatsUrl;
    @SerializedName("driving_stats")
    private String drivingStatsUrl;
    @SerializedName("approach_stats")
    private String approachStatsUrl;
    @SerializedName("short_stats")
    private String shortStatsUrl;
    @SerializedName("putting_stats")
    private String puttingStatsUrl;

    public String getOverallStatsUrl() {
        return overallStatsUrl;
    }

    public void setOverallStatsUrl(String overallStatsUrl) {
        this.overallStatsUrl = overallStatsUrl;
    }

    public String getDrivingStatsUrl() {
        return drivingStatsUrl;
    }

    public void setDrivingStatsUrl(String drivingStatsUrl) {
        this.drivingStatsUrl = drivingStatsUrl;
    }

    public String getApproachStatsUrl() {
        return approachStatsUrl;
    }

    public void setApproachStatsUrl(String approachStatsUrl) {
        this.approachStatsUrl = approachStatsUrl;
    }

    public String getShortStatsUrl() {
        return shortStatsUrl;
    }

    public void setShortStatsUrl(String shortStatsUrl) {
        this.shortStatsUrl = shortStatsUrl;
    }

    public String getPuttingStatsUrl() {
        return puttingStatsUrl;
    }

    public void setPuttingStatsUrl(String puttingStatsUrl) {
        this.puttingStatsUrl = puttingStatsUrl;
    }
}
