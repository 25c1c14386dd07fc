/*
 * Maps a greens-accuracy object keyed by distance-range labels onto four GreensAccuracyDetailDto
 * fields, one per range, for Gson. Its keys match those of ApproachStatsDetailDto, so the two can
 * serve as the paired type arguments of ApproachShortStatsDto.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats.dto;

import com.google.gson.annotations.SerializedName;

public class GreensAccuracyApproachDto {

    @SerializedName("100-150")
    private GreensAccuracyDetailDto from100To150;
    @SerializedName("150-200")
    private GreensAccuracyDetailDto from150To200;
    @SerializedName("200-250")
    private GreensAccuracyDetailDto from200To250;
    /**
     * The bare key 250 maps to the field named above250. A range absent from the JSON leaves its
     * field null.
     */
    @SerializedName("250")
    private GreensAccuracyDetailDto above250;

    public GreensAccuracyDetailDto getFrom150To200() {
        return from150To200;
    }

    public void setFrom150To200(GreensAccuracyDetailDto from150To200) {
        this.from150To200 = from150To200;
    }

    public GreensAccuracyDetailDto getFrom200To250() {
        return from200To250;
    }

    public void setFrom200To250(GreensAccuracyDetailDto from200To250) {
        this.from200To250 = from200To250;
    }

    public GreensAccuracyDetailDto getAbove250() {
        return above250;
    }

    public void setAbove250(GreensAccuracyDetailDto above250) {
        this.above250 = above250;
    }

    public GreensAccuracyDetailDto getFrom100To150() {
        return from100To150;
    }

    public void setFrom100To150(GreensAccuracyDetailDto from100To150) {
        this.from100To150 = from100To150;
    }

    /**
     * Prints in declaration order, which differs from the getter order. Each range expands through
     * GreensAccuracyDetailDto's toString.
     */
    @Override
    public String toString() {
        return "GreensAccuracyApproachDto{" +
                "from100To150=" + from100To150 +
                ", from150To200=" + from150To200 +
                ", from200To250=" + from200To250 +
                ", above250=" + above250 +
                '}';
    }
}
