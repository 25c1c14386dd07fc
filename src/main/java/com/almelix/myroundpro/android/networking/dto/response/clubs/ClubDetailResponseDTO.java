package com.almelix.myroundpro.android.networking.dto.response.clubs;

import com.google.gson.annotations.SerializedName;

/**
 * One club model of a brand in the catalogue, with its pictures in three sizes. A size the server
 * does not have stays null.
 */
public class ClubDetailResponseDTO {

    private String name;

    @SerializedName("brand_id")
    private int brandId;

    @SerializedName("image_url_small")
    private String imageUrlSmall;

    @SerializedName("image_url_medium")
    private String imageUrlMedium;

    @SerializedName("image_url_large")
    private String imageUrlLarge;

    public String getName() {
        return name;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getImageUrlSmall() {
        return imageUrlSmall;
    }

    public String getImageUrlMedium() {
        return imageUrlMedium;
    }

    public String getImageUrlLarge() {
        return imageUrlLarge;
    }
}
