/*
 * Declares the contract of the statistics cache. For each of ten statistics kinds, it has a read
 * method that returns an Observable for an identifier and a write method that stores a response
 * under an identifier and returns it. Two clearing methods drop either one identifier or
 * everything. StatsCache is the implementation shown, and StatsComponent passes
 * StatsCache.INSTANCE into every load interactor it builds.
 */
package com.almelix.myroundpro.android.data.statistics.cache;

import com.almelix.myroundpro.android.networking.dto.response.stats.ApproachProximityStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.ApproachResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.ClubStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.DrivingDispersionStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.DrivingStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.OverallStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.PuttingProximityStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.PuttingStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.ShortProximityStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.ShortStatsResponse;

import rx.Observable;

public interface StatsCacheInterface {

    /**
     * In StatsCache a miss is an Observable that completes without emitting, not an error or a
     * null item. Callers should read "no emission" as "nothing cached for this identifier".
     */
    Observable<OverallStatsResponse> getOverallStats(String cacheIdentifier);

    Observable<ClubStatsResponse> getClubStats(String cacheIdentifier);

    Observable<DrivingStatsResponse> getDrivingStats(String cacheIdentifier);

    Observable<ShortStatsResponse> getShortStats(String cacheIdentifier);

    Observable<ApproachResponse> getApproachStats(String cacheIdentifier);

    Observable<PuttingStatsResponse> getPuttingStats(String cacheIdentifier);

    /**
     * In StatsCache this read uses an exact key, while clearing this kind matches keys by
     * substring.
     */
    Observable<DrivingDispersionStatsResponse> getDrivingDispersionStats(String cacheIdentifier);

    Observable<ShortProximityStatsResponse> getShortProximityStats(String cacheIdentifier);

    Observable<ApproachProximityStatsResponse> getApproachProximityStats(String cacheIdentifier);

    Observable<PuttingProximityStatsResponse> getPuttingProximityStats(String cacheIdentifier);

    /**
     * StatsCache returns the same response it was given, so a write can be chained as a
     * pass-through step after a load.
     */
    OverallStatsResponse cacheOverallStats(String cacheIdentifier, OverallStatsResponse overallStatsResponse);

    ClubStatsResponse cacheClubStats(String cacheIdentifier, ClubStatsResponse clubStatsResponse);

    DrivingStatsResponse cacheDrivingStats(String cacheIdentifier, DrivingStatsResponse drivingStatsResponse);

    ShortStatsResponse cacheShortStats(String cacheIdentifier, ShortStatsResponse shortStatsResponse);

    ApproachResponse cacheApproachStats(String cacheIdentifier, ApproachResponse approachResponse);

    PuttingStatsResponse cachePuttingStats(String cacheIdentifier, PuttingStatsResponse puttingStatsResponse);

    DrivingDispersionStatsResponse cacheDrivingDispersionStats(String cacheIdentifier, DrivingDispersionStatsResponse drivingDispersionStatsResponse);

    ShortProximityStatsResponse cacheShortProximityStats(String cacheIdentifier, ShortProximityStatsResponse shortProximityStatsResponse);

    ApproachProximityStatsResponse cacheApproachProximityStats(String cacheIdentifier, ApproachProximityStatsResponse approachProximityStatsResponse);

    /**
     * A second write under the same identifier replaces the first in StatsCache, with no merging
     * of the two responses.
     */
    PuttingProximityStatsResponse cachePuttingProximityStats(String cacheIdentifier, PuttingProximityStatsResponse puttingProximityStatsResponse);

    /**
     * StatsCache removes exact keys from seven maps. From the driving-dispersion, short-proximity
     * and approach-proximity maps it removes every key that contains this string.
     */
    void clearCachedItems(String cacheIdentifier);

    /**
     * In StatsCache this empties all ten maps at once, whatever identifiers they hold.
     */
    void clearCache();
}
