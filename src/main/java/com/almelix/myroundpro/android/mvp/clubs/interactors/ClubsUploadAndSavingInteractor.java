/*
 * Uploads a batch of clubs to the server with one request per club, stores each accepted club
 * locally, and reports one outcome after every request has answered. saveClubs first replaces each
 * club that yields an iron set with the generated irons, then enqueues an addClub call for each
 * remaining entry. All callbacks share the success and failure counters, and the callback that
 * brings their sum up to the batch size calls onUploadCompleted. That step removes accepted clubs
 * from the list, notifies the listener and starts a club download.
 */
package com.almelix.myroundpro.android.mvp.clubs.interactors;

import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.mvp.clubs.data_model.IronSets;
import com.almelix.myroundpro.android.mvp.clubs.utils.ClubResponseDTOFactory;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.networking.services.TMClubService;
import com.almelix.myroundpro.android.networking.utils.ApiError;
import com.almelix.myroundpro.android.networking.utils.CustomCallback;
import com.almelix.myroundpro.android.storage.interactors.ClubsDownloaderInteractor;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubsRepo;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ClubsUploadAndSavingInteractor {
    TMClubService tmClubService;
    List<Club> clubsToSave;
    long userId;
    ClubsRepo repository;
    ClubsUploadListener listener;
    /**
     * These counters are reset at the start of each saveClubs call and are compared against the
     * batch size on every reply.
     */
    int successUploadedCounter = 0;
    int failedUploadCounter = 0;
    List<Club> clubsNotUploaded = new ArrayList<>();
    /**
     * Accepted clubs are only collected here while replies arrive, and they are removed from
     * clubsToSave once all replies are in.
     */
    final List<Club> clubsToRemove = new LinkedList<>();

    public ClubsUploadAndSavingInteractor(final List<Club> clubsToSave, final long userId, final ClubsRepo repository,
                                          final TMClubService tmClubService) {
        this.clubsToSave = clubsToSave;
        this.userId = userId;
        this.repository = repository;
        this.tmClubService = tmClubService;
    }

    public void saveClubs(final ClubsUploadListener listener) {
        this.listener = listener;
        successUploadedCounter = 0;
        failedUploadCounter = 0;
        clubsToRemove.clear();
        generateClubsFromSets();
        // The size is taken after the iron expansion, so it counts the generated irons. For
        // example, two clubs where one expands into seven irons gives a size of 8. With an empty
        // list, no request is sent, so onUploadCompleted and the listener are never called.
        final int size = clubsToSave.size();
        for (int i = 0; i < size; i++) {
            final Club club = clubsToSave.get(i);
            final ClubResponseDTO clubResponseDto = ClubResponseDTOFactory.convertClubToDto(club);
            tmClubService.addClub(userId, clubResponseDto)
                    .enqueue(new CustomCallback<ClubResponseDTO>() {
                        @Override
                        public void onSuccess(final Call<ClubResponseDTO> call, final Response<ClubResponseDTO> response) {
                            Logger.i(getClass(), "onSuccess - " + response.body().toString());
                            // The server-assigned id is copied onto the DTO before storing, so the
                            // local record carries the same id as the server.
                            clubResponseDto.setId(response.body().getId());
                            repository.store(clubResponseDto);
                            clubsToRemove.add(club);
                            successUploadedCounter += 1;
                            // Only the reply that makes success plus failure equal the size
                            // finishes the batch. Earlier replies just update the counters.
                            if (isUploadCompleted(size))
                                onUploadCompleted();
                        }

                        @Override
                        public void onFail(final Call<ClubResponseDTO> call, final Response<ClubResponseDTO> response, final ApiError error) {
                            Logger.e(getClass(), "onFail - " + clubResponseDto.toString());
                            failedUploadCounter += 1;
                            clubsNotUploaded.add(club);
                            if (isUploadCompleted(size))
                                onUploadCompleted();
                        }

                        @Override
                        public void onError(final Call<ClubResponseDTO> call, final Throwable t) {
                            Logger.e(getClass(), "onError - " + clubResponseDto.toString(), t);
                            failedUploadCounter += 1;
                            clubsNotUploaded.add(club);
                            if (isUploadCompleted(size))
                                onUploadCompleted();
                        }
                    });
        }
    }

    boolean isUploadCompleted(final int sizeToUpload) {
        // Exact equality makes completion fire once, on the last reply of the batch.
        return successUploadedCounter + failedUploadCounter == sizeToUpload;
    }

    void onUploadCompleted() {
        // Clubs the server took leave the list, so saving again sends only those that failed.
        for (final Club club : clubsToRemove) {
            clubsToSave.remove(club);
        }
        // A single failed club makes the listener get onError with the failure count. Otherwise
        // onSuccess gets the number uploaded.
        if (failedUploadCounter == 0) {
            if (listener != null)
                listener.onSuccess(successUploadedCounter);
        } else {
            if (listener != null)
                listener.onError(failedUploadCounter);
        }
        // The download starts after failures too, and also when no listener was set.
        ClubsDownloaderInteractor.performDownloadClubs();
    }

    /**
     * Removals are collected first and applied after the loop, because removing from clubsToSave
     * while iterating it with for-each would throw ConcurrentModificationException. Generated
     * irons are appended to the end of the list.
     */
    void generateClubsFromSets() {
        List<Club> clubsGenerated = new ArrayList<>(5);
        List<Club> clubsToDiscard = new ArrayList<>(6);
        for (final Club club : clubsToSave) {
            List<Club> ironSet = IronSets.generateIrons(club);
            if (ironSet.size() > 0) {
                clubsGenerated.addAll(ironSet);
                clubsToDiscard.add(club);
            }
        }
        for (final Club toDiscard : clubsToDiscard) {
            clubsToSave.remove(toDiscard);
        }
        clubsToSave.addAll(clubsGenerated);
    }

    public interface ClubsUploadListener {
        void onSuccess(final int sizeToBeCreated);

        void onError(final int numberOfClubsNotCreated);
    }
}
