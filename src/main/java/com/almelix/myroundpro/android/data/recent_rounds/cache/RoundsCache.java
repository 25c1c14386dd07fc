/*
 * Stores round pages by page number: it caches one page, clears everything, reads one page as an
 * Observable, and drops a single round by id.
 */
package com.almelix.myroundpro.android.data.recent_rounds.cache;

import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundResponse;

import rx.Observable;

public interface RoundsCache {
    void cachePage(LightRoundResponse response);
    void clear();
    Observable<LightRoundResponse> getPage(int page);
    void removeRound(long roundId);
}
