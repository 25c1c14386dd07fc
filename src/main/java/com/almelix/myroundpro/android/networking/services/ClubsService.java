/*
 * Retrofit interface for looking up club heads: the brands offered for a club type, and then the
 * models of one brand within that type. Each id is substituted into the path, and each call emits
 * the parsed list.
 */
package com.almelix.myroundpro.android.networking.services;

import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubDetailResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.clubs.GenericClubsResponseDTO;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface ClubsService {

    @GET("api/headModels/brands/clubs/{clubTypeId}")
    Observable<List<GenericClubsResponseDTO>> getBrandsForClubType(
        @Path("clubTypeId") int clubTypeId
    );

    @GET("api/headModels/brand/{clubBrandId}/clubType/{clubTypeId}")
    Observable<List<ClubDetailResponseDTO>> getModelsForClubBrand(
        @Path("clubBrandId") int clubBrandId,
        @Path("clubTypeId") int clubTypeId
    );
}
