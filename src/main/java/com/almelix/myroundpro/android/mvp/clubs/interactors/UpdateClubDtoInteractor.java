/*
 * Sends a club's edits to the server as a partial update and, once the server answers, copies the
 * edited values into the stored DTO. update records the DTO and club, and syncWithBackend sends
 * only the fields where the two differ. The request runs on an IO scheduler, and each response is
 * handled on the main thread, where updateLocally runs inside a repository transaction.
 */
package com.almelix.myroundpro.android.mvp.clubs.interactors;

import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.clubs.SingleClubResponse;
import com.almelix.myroundpro.android.networking.services.TMClubService;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubsRepo;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateClubDtoInteractor {
    ClubsRepo clubsRepository;
    TMClubService tmClubService;
    ClubResponseDTO clubDto;
    Club club;

    public UpdateClubDtoInteractor(final ClubsRepo clubsRepository,
                                   final TMClubService tmClubService) {
        this.clubsRepository = clubsRepository;
        this.tmClubService = tmClubService;
    }

    /**
     * The DTO and club are kept in fields so updateLocally can reach them when the response
     * arrives. Each response restores the pair its own request was built from before copying.
     */
    public Observable<SingleClubResponse> update(final ClubResponseDTO clubDto, final Club club) {
        this.clubDto = clubDto;
        this.club = club;
        return syncWithBackend();
    }

    void updateLocally() {
        // All eight fields are copied, not just the ones that were sent; fields that were not sent
        // already match, so copying them changes nothing.
        clubDto.setIn_bag(club.isActive());
        clubDto.setManufacturer(club.getClubBrandName());
        clubDto.setModelname(club.getClubModel());
        clubDto.setLoft(club.getLoft());
        clubDto.setShaft_flex(club.getShaftFlex());
        clubDto.setShaft_length(club.getShaftLength());
        clubDto.setFace_lie_adjustment(club.getFaceLieAdjustment());
        clubDto.setFace_loft_adjustment(club.getFaceLoftAdjustment());
    }

    Observable<SingleClubResponse> syncWithBackend() {
        // A later update call can replace the fields before this response arrives, so this
        // request's pair is captured here.
        final ClubResponseDTO requestDto = clubDto;
        final Club requestClub = club;
        // The changed-field map is built right away, when syncWithBackend is called. The request
        // itself only goes out when the returned Observable is subscribed.
        return tmClubService.updateClub(clubDto.getId(), populateHashMapDirtyFields(clubDto, club))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((response) -> {
                    clubsRepository.performTransaction(() -> {
                        this.clubDto = requestDto;
                        this.club = requestClub;
                        updateLocally();
                    });
                });
    }

    static HashMap<String, Object> populateHashMapDirtyFields(final ClubResponseDTO clubDto,
                                                              final Club club) {
        final HashMap<String, Object> paramsToUpdate = new HashMap<>();
        // Example: a DTO with in_bag false and an active club gives {"in_bag": true}. If nothing
        // differs, the map is empty and is still sent.
        if (clubDto.isIn_bag() != club.isActive())
            paramsToUpdate.put("in_bag", club.isActive());
        if (!areEquals(clubDto.getManufacturer(), club.getClubBrandName()))
            paramsToUpdate.put("manufacturer", club.getClubBrandName());
        if (!areEquals(clubDto.getModelname(), club.getClubModel()))
            paramsToUpdate.put("modelname", club.getClubModel());
        if (!areEquals(clubDto.getLoft(), club.getLoft()))
            paramsToUpdate.put("loft", club.getLoft());
        if (!areEquals(clubDto.getShaft_flex(), club.getShaftFlex()))
            paramsToUpdate.put("shaft_flex", club.getShaftFlex());
        if (!areEquals(clubDto.getShaft_length(), club.getShaftLength()))
            paramsToUpdate.put("shaft_length", club.getShaftLength());
        if (!areEquals(clubDto.getFace_lie_adjustment(), club.getFaceLieAdjustment()))
            paramsToUpdate.put("face_lie_adjustment", club.getFaceLieAdjustment());
        if (!areEquals(clubDto.getFace_loft_adjustment(), club.getFaceLoftAdjustment()))
            paramsToUpdate.put("face_loft_adjustment", club.getFaceLoftAdjustment());
        return paramsToUpdate;
    }

    /**
     * Null-safe string comparison: two nulls are equal, and one null is unequal. For example, a
     * DTO shaft flex of "R" against a null club value puts "shaft_flex" with a null value in the
     * map.
     */
    private static boolean areEquals(final String str1, final String str2) {
        return (str1 == null && str2 == null) || (str1 != null && str2 != null && str1.equals(str2));
    }
}
