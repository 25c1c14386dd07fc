/*
 * Maps the short-game greens-accuracy object, keyed by the range labels 25, 25-50, 50-75 and
 * 75-100, onto four GreensAccuracyDetailDto fields for Gson. It fits the GREEN_TYPE parameter of
 * ApproachShortStatsDto.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats.dto;

import com.google.gson.annotations.SerializedName;

public class GreensAccuracyShortDto {

    /**
     * The bare key 25 maps to the field named from0To25.
     */
    @SerializedName("25")
    private GreensAccuracyDetailDto from0To25;
    @SerializedName("25-50")
    private GreensAccuracyDetailDto from25To50;
    @SerializedName("50-75")
    private GreensAccuracyDetailDto from50To75;
    /**
     * Unlike GreensAccuracyApproachDto, this class has no toString override, so printing it shows
     * the default object text instead of the range values.
     */
    @SerializedName("75-100")
    private GreensAccuracyDetailDto from75To100;

    public GreensAccuracyDetailDto getFrom0To25() {
        return from0To25;
    }

    public void setFrom0To25(GreensAccuracyDetailDto from0To25) {
        this.from0To25 = from0To25;
    }

    public GreensAccuracyDetailDto getFrom25To50() {
        return from25To50;
    }

    public void setFrom25To50(GreensAccuracyDetailDto from25To50) {
        this.from25To50 = from25To50;
    }

    public GreensAccuracyDetailDto getFrom50To75() {
        return from50To75;
    }

    public void setFrom50To75(GreensAccuracyDetailDto from50To75) {
        this.from50To75 = from50To75;
    }

    public GreensAccuracyDetailDto getFrom75To100() {
        return from75To100;
    }

    public void setFrom75To100(GreensAccuracyDetailDto from75To100) {
        this.from75To100 = from75To100;
    }
}
