/*
 * Fetches the user's rounds from RoundService page by page, starting at page 1 and going on until
 * a page's number equals its page count. Each downloaded page is trimmed in place, scored and
 * written to RoundsCache before any subscriber sees it. getLastRound looks only at the first round
 * of page 1.
 */
package com.almelix.myroundpro.android.data.recent_rounds;

import com.almelix.myroundpro.android.data.recent_rounds.cache.RoundsCache;
import com.almelix.myroundpro.android.networking.dto.response.BasePagingResponse;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundHoleDto;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundResponse;
import com.almelix.myroundpro.android.networking.services.RoundService;

import rx.Observable;

public class RoundsLoader {
    RoundService roundService;
    RoundsCache roundsCacheRepo;
    long userId;

    public RoundsLoader(RoundService roundService, RoundsCache roundsCacheRepo, long userId) {
        this.roundService = roundService;
        this.roundsCacheRepo = roundsCacheRepo;
        this.userId = userId;
    }

    public Observable<LightRoundResponse> getRounds() {
        return getPageAndNext(1);
    }

    /**
     * first() signals an error, not an empty completion, when page 1 has no rounds or was filtered
     * out as null.
     */
    public Observable<LightRoundDto> getLastRound() {
        return getPage(1)
                .map(BasePagingResponse::getData)
                .flatMap(Observable::from)
                .first();
    }

    protected Observable<LightRoundResponse> getPageFromCache(int page) {
        return roundsCacheRepo.getPage(page);
    }

    /**
     * doOnNext runs before emission, so subscribers receive the page already trimmed and scored.
     */
    protected Observable<LightRoundResponse> getPageFromNetwork(int page) {
        return roundService.getRounds(userId, page)
                .doOnNext(this::onRoundPageDownloaded)
                .onBackpressureBuffer();
    }

    /**
     * Takes only the first network emission and drops a null response, so a page can complete with
     * no item.
     */
    protected Observable<LightRoundResponse> getPage(int page) {
        return getPageFromNetwork(page)
                .first()
                .filter(response -> response != null)
                .onBackpressureBuffer();
    }

    /**
     * concatMap keeps pages in order: the request for page n+1 is made only after page n has been
     * emitted.
     */
    protected Observable<LightRoundResponse> getPageAndNext(int page) {
        return getPage(page).concatMap(this::performPagination);
    }

    protected Observable<LightRoundResponse> performPagination(final LightRoundResponse response) {
        // For example, page 3 of 3 ends the chain, while page 2 of 3 emits itself and then appends
        // the chain starting at page 3.
        if (response.getPage() == response.getPage_count()) {
            return Observable.just(response);
        } else {
            return Observable.just(response).concatWith(getPageAndNext(response.getPage() + 1));
        }
    }

    void onRoundPageDownloaded(LightRoundResponse value) {
        LightRoundDto round;
        // Walks backwards so that removing an index does not shift the entries still to be
        // visited.
        for (int roundIndex = value.getData().size()-1; roundIndex>= 0; roundIndex--) {
            round = value.getData().get(roundIndex);
            // Null rounds and rounds flagged by isPlayingBySamsungDevice are removed from the
            // response's own list.
            if (round == null || round.isPlayingBySamsungDevice()) {
                value.getData().remove(roundIndex);
            } else {
                // Sums every hole score, but counts par only for holes with a positive score. E.g.
                // holes scored 5 and 4 on two par 4s, plus an unplayed par 5, give a score of 9
                // and a to-par of 1.
                int absoluteRoundScore = 0;
                int parForRoundScore = 0;
                for (LightRoundHoleDto hole : round.getHoles()) {
                    absoluteRoundScore += hole.getTotalScore();
                    if (hole.getTotalScore() > 0) parForRoundScore += hole.getPar();
                }
                round.setRoundScoreCached(absoluteRoundScore);
                round.setScoreToParCached(absoluteRoundScore - parForRoundScore);
            }
        }
        // The trimmed page is stored under its page number, replacing any earlier copy.
        roundsCacheRepo.cachePage(value);
    }
}
