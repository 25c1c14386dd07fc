/*
 * Holds round pages in memory for the whole process, keyed by page number and filled by
 * RoundsLoader after each download. Reading a page that is not stored emits nothing, and removal
 * edits the stored page's list in place.
 */
package com.almelix.myroundpro.android.data.recent_rounds.cache;

import android.util.ArrayMap;

import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundResponse;
import com.almelix.myroundpro.android.utils.Logger;

import rx.Observable;

/**
 * An enum with a single constant gives one shared instance.
 */
public enum RoundsCacheRepo implements RoundsCache {
    INSTANCE;

    protected ArrayMap<Integer, LightRoundResponse> recentRoundsCache = new ArrayMap<>(5);

    @Override
    public Observable<LightRoundResponse> getPage(int page) {
        // A missing page makes just() emit null, which the filter turns into an empty completion.
        return Observable
                .just(recentRoundsCache.get(page))
                .filter(response -> response != null);
    }

    @Override
    public void cachePage(LightRoundResponse response) {
        // A page already stored under the same number is replaced.
        recentRoundsCache.put(response.getPage(), response);
    }

    @Override
    public void clear() {
        recentRoundsCache.clear();
    }

    @Override
    public void removeRound(long roundId) {
        LightRoundResponse roundResponse;
        LightRoundDto roundToDelete = null;
        // Stops at the first page holding a round with that id, and removes only the first
        // matching round on that page.
        for (Integer key : recentRoundsCache.keySet()) {
            roundResponse = recentRoundsCache.get(key);
            for (LightRoundDto round : roundResponse.getData()) {
                if (round.getId() == roundId) {
                    roundToDelete = round;
                    break;
                }
            }
            if (roundToDelete != null) {
                if (roundResponse.getData().remove(roundToDelete)) {
                    // A log line is written only when the list actually changed.
                    Logger.i(this.getClass(), "Removed from cache round: " + roundId);
                }
                break;
            }
        }
    }
}
