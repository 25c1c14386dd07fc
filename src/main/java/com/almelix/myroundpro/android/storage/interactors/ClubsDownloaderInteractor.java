/*
 * Downloads a user's clubs from the club service and stores each page in the club repository as it
 * arrives. Active and inactive clubs are fetched as two separate paged streams that are then
 * merged. Each stream asks for page 1, then chains the next page recursively until the server's
 * reported page count is reached. Network calls run on the IO scheduler, while storing and
 * delivery happen on the Android main thread.
 */
package com.almelix.myroundpro.android.storage.interactors;

import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.BasePagingResponse;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubsResponse;
import com.almelix.myroundpro.android.networking.services.TMClubService;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubRepository;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubsRepo;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClubsDownloaderInteractor {
    TMClubService clubsService;
    ClubsRepo clubRepository;
    long userId;

    public ClubsDownloaderInteractor(ClubsRepo clubRepository, TMClubService clubsService, long userId) {
        this.clubRepository = clubRepository;
        this.clubsService = clubsService;
        this.userId = userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Fire-and-forget download for the user id saved in preferences: emitted pages are ignored
     * because storing happens inside the stream, and only a failure is logged.
     */
    public static void performDownloadClubs() {
        ClubsDownloaderInteractor clubsDownloaderInteractor = new ClubsDownloaderInteractor(ClubRepository.INSTANCE, ApiManager.INSTANCE.getTmClubService(), AppPreferences.getUserId());
        Observable<List<ClubResponseDTO>> clubsObservable = clubsDownloaderInteractor.downloadClubs();
        clubsObservable.subscribe(clubResponseDTOS -> {
        }, throwable -> {
            Logger.i(ClubsDownloaderInteractor.class, "Clubs download failed: " + throwable);
        }, () -> {

        });

    }

    public Observable<List<ClubResponseDTO>> downloadClubs() {
        Observable<List<ClubResponseDTO>> activeClubs = downloadClubs(true);
        Observable<List<ClubResponseDTO>> inactiveClubs = downloadClubs(false);

        // merge interleaves pages from both lists in arrival order, and an error in either stream
        // ends the combined one.
        return Observable.merge(activeClubs, inactiveClubs);
    }

    protected Observable<List<ClubResponseDTO>> downloadClubs(final boolean activeClubs) {
        int page = 1;
        // Every page goes through the same chain: its data list is extracted, passed through the
        // filter stage, and stored on the main thread before being emitted.
        return getPageAndNext(activeClubs, page).subscribeOn(Schedulers.io())
                .onBackpressureBuffer()
                .map(BasePagingResponse::getData)
                .map(this::remove7HAndSpecialistWedge)
                .observeOn(AndroidSchedulers.mainThread())
                .map(courses -> storePage(courses, activeClubs));
    }

    protected Observable<ClubsResponse> getPageAndNext(final boolean activeClubs, int page) {
        // concatMap keeps pages in order: page n's response is emitted before page n + 1 is
        // requested.
        return getPage(activeClubs, page).concatMap(response -> performPagination(activeClubs, response));
    }

    protected Observable<ClubsResponse> getPage(boolean activeClubs, int page) {
        Observable<ClubsResponse> clubsCall;
        if (activeClubs) {
            clubsCall = clubsService.getActiveClubs(userId, page);
        } else {
            clubsCall = clubsService.getInactiveClubs(userId, page);
        }
        return clubsCall;
    }

    protected Observable<ClubsResponse> performPagination(final boolean activeClubs, ClubsResponse response) {
        Logger.i(getClass(), "Page: " + response.getPage() + " - Page count: " + response.getPage_count());
        // Example: with a page count of 3, pages 1 and 2 each append a request for the following
        // page, and page 3 is emitted alone, which completes the stream.
        if (response.getPage() == response.getPage_count()) {
            return Observable.just(response);
        } else {
            return Observable.just(response).concatWith(getPageAndNext(activeClubs, response.getPage() + 1));
        }
    }

    protected List<ClubResponseDTO> storePage(List<ClubResponseDTO> clubs, boolean activeClubs) {
        Logger.d(getClass(), "Storing results - Active clubs? " + activeClubs + " - Clubs size: ");
        clubRepository.storeBulk(clubs);
        return clubs;
    }

    protected List<ClubResponseDTO> remove7HAndSpecialistWedge(List<ClubResponseDTO> clubs) {
        // The list passes through as given.
        return clubs;
    }
}
