package com.almelix.myroundpro.android.networking.dto.response.clubs;

/**
 * One club brand of the catalogue.
 */
public class GenericClubsResponseDTO {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
