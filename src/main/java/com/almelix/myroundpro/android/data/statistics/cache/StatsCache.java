/*
 * Holds fetched statistics responses in memory, with one map per statistics kind, each keyed by an
 * identifier string that the caller chooses. Each get method reads its map when it is called and
 * wraps the result in an Observable. That Observable emits once on a hit and completes without
 * items on a miss, so a caller detects a miss by the stream ending empty. Each cache method stores
 * a response and returns that same object, so it can serve as a pass-through step.
 * clearCachedItems drops one identifier across all ten maps, and clearCache empties them all.
 */
package com.almelix.myroundpro.android.data.statistics.cache;

import android.support.v4.util.ArrayMap;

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
import com.almelix.myroundpro.android.utils.Logger;

import java.util.Iterator;

import rx.Observable;

/**
 * Enum singleton: the JVM creates INSTANCE once, and every use of StatsCache.INSTANCE shares the
 * same ten maps for the life of the process.
 */
public enum StatsCache implements StatsCacheInterface {
    INSTANCE;

    /**
     * No locking surrounds these maps, so any coordination between threads that read and write
     * them has to come from the callers.
     */
    ArrayMap<String, OverallStatsResponse> overallStatsCache = new ArrayMap<>();
    ArrayMap<String, ClubStatsResponse> clubsStatsCache = new ArrayMap<>();
    ArrayMap<String, DrivingStatsResponse> drivingStatsCache = new ArrayMap<>();
    ArrayMap<String, ShortStatsResponse> shortStatsCache = new ArrayMap<>();
    ArrayMap<String, ApproachResponse> approachStatsCache = new ArrayMap<>();
    ArrayMap<String, PuttingStatsResponse> puttingStatsCache = new ArrayMap<>();
    ArrayMap<String, DrivingDispersionStatsResponse> drivingDispersionStatsCache = new ArrayMap<>();
    ArrayMap<String, ShortProximityStatsResponse> shortProximityStatsCache = new ArrayMap<>();
    ArrayMap<String, ApproachProximityStatsResponse> approachProximityStatsCache = new ArrayMap<>();
    ArrayMap<String, PuttingProximityStatsResponse> puttingProximityStatsCache = new ArrayMap<>();

    @Override
    public Observable<OverallStatsResponse> getOverallStats(String cacheIdentifier) {
        // The map lookup runs now, when the method is called, not on subscription, so a value
        // cached after this call returns is not seen by this Observable. A missing key gives null,
        // which just() accepts in RxJava 1 and the filter drops, so a miss is an empty stream that
        // completes. The other get methods follow the same pattern.
        return Observable.just(overallStatsCache.get(cacheIdentifier)).filter(i -> i != null);
    }

    @Override
    public Observable<ClubStatsResponse> getClubStats(String cacheIdentifier) {
        return Observable.just(clubsStatsCache.get(cacheIdentifier)).filter(i -> i != null);
    }

    @Override
    public Observable<DrivingStatsResponse> getDrivingStats(String cacheIdentifier) {
        return Observable.just(drivingStatsCache.get(cacheIdentifier)).filter(i -> i != null);
    }

    @Override
    public Observable<ShortStatsResponse> getShortStats(String cacheIdentifier) {
        return Observable.just(shortStatsCache.get(cacheIdentifier)).filter(i -> i != null);
    }

    @Override
    public Observable<ApproachResponse> getApproachStats(String cacheIdentifier) {
        return Observable.just(approachStatsCache.get(cacheIdentifier)).filter(i -> i != null);
    }

    @Override
    public Observable<PuttingStatsResponse> getPuttingStats(String cacheIdentifier) {
        return Observable.just(puttingStatsCache.get(cacheIdentifier)).filter(i -> i != null);
    }

    @Override
    public Observable<DrivingDispersionStatsResponse> getDrivingDispersionStats(String cacheIdentifier) {
        // Lookup here is by exact key, although clearCachedItems removes entries from this map by
        // substring match.
        return Observable.just(drivingDispersionStatsCache.get(cacheIdentifier)).filter(i -> i != null);
    }

    @Override
    public Observable<ShortProximityStatsResponse> getShortProximityStats(String cacheIdentifier) {
        return Observable.just(shortProximityStatsCache.get(cacheIdentifier)).filter(i -> i != null);
    }

    @Override
    public Observable<ApproachProximityStatsResponse> getApproachProximityStats(String cacheIdentifier) {
        return Observable.just(approachProximityStatsCache.get(cacheIdentifier)).filter(i -> i != null);
    }

    @Override
    public Observable<PuttingProximityStatsResponse> getPuttingProximityStats(String cacheIdentifier) {
        return Observable.just(puttingProximityStatsCache.get(cacheIdentifier)).filter(i -> i != null);
    }

    @Override
    public OverallStatsResponse cacheOverallStats(String cacheIdentifier, OverallStatsResponse overallStatsResponse) {
        // put replaces any earlier entry under the same identifier. A null response would be
        // stored and then filtered out by getOverallStats, so it reads exactly like a miss.
        // Returning the argument lets a caller store and pass on the response in one step, and the
        // other cache methods do the same.
        overallStatsCache.put(cacheIdentifier, overallStatsResponse);
        return overallStatsResponse;
    }

    @Override
    public ClubStatsResponse cacheClubStats(String cacheIdentifier, ClubStatsResponse clubStatsResponse) {
        clubsStatsCache.put(cacheIdentifier, clubStatsResponse);
        return clubStatsResponse;
    }

    @Override
    public DrivingStatsResponse cacheDrivingStats(String cacheIdentifier, DrivingStatsResponse drivingStatsResponse) {
        drivingStatsCache.put(cacheIdentifier, drivingStatsResponse);
        return drivingStatsResponse;
    }

    @Override
    public ShortStatsResponse cacheShortStats(String cacheIdentifier, ShortStatsResponse shortStatsResponse) {
        shortStatsCache.put(cacheIdentifier, shortStatsResponse);
        return shortStatsResponse;
    }

    @Override
    public ApproachResponse cacheApproachStats(String cacheIdentifier, ApproachResponse approachResponse) {
        approachStatsCache.put(cacheIdentifier, approachResponse);
        return approachResponse;
    }

    @Override
    public PuttingStatsResponse cachePuttingStats(String cacheIdentifier, PuttingStatsResponse puttingStatsResponse) {
        puttingStatsCache.put(cacheIdentifier, puttingStatsResponse);
        return puttingStatsResponse;
    }

    @Override
    public DrivingDispersionStatsResponse cacheDrivingDispersionStats(String cacheIdentifier, DrivingDispersionStatsResponse drivingDispersionStatsResponse) {
        drivingDispersionStatsCache.put(cacheIdentifier, drivingDispersionStatsResponse);
        return drivingDispersionStatsResponse;
    }

    @Override
    public ShortProximityStatsResponse cacheShortProximityStats(String cacheIdentifier, ShortProximityStatsResponse shortProximityStatsResponse) {
        shortProximityStatsCache.put(cacheIdentifier, shortProximityStatsResponse);
        return shortProximityStatsResponse;
    }

    @Override
    public ApproachProximityStatsResponse cacheApproachProximityStats(String cacheIdentifier, ApproachProximityStatsResponse approachProximityStatsResponse) {
        approachProximityStatsCache.put(cacheIdentifier, approachProximityStatsResponse);
        return approachProximityStatsResponse;
    }

    @Override
    public PuttingProximityStatsResponse cachePuttingProximityStats(String cacheIdentifier, PuttingProximityStatsResponse puttingProximityStatsResponse) {
        puttingProximityStatsCache.put(cacheIdentifier, puttingProximityStatsResponse);
        return puttingProximityStatsResponse;
    }

    @Override
    public void clearCachedItems(String cacheIdentifiers) {
        // The log line is written before anything is removed, so every clear request shows up even
        // when no entry matches.
        Logger.d(this.getClass(), "****** CLEARING STATS CACHE WITH IDENTIFIER: " + cacheIdentifiers);
        // These six maps are cleared by exact key only. For example, clearing with "round" leaves
        // an entry stored under "round_1" in place.
        overallStatsCache.remove(cacheIdentifiers);
        clubsStatsCache.remove(cacheIdentifiers);
        drivingStatsCache.remove(cacheIdentifiers);
        shortStatsCache.remove(cacheIdentifiers);
        approachStatsCache.remove(cacheIdentifiers);
        puttingStatsCache.remove(cacheIdentifiers);
        // Keys of these caches may extend the identifier, so every key containing it is removed
        Iterator<String> drivingDispersionKeys = drivingDispersionStatsCache.keySet().iterator();
        // Removal goes through the iterator rather than the map, so the key set can shrink during
        // the walk without breaking the iteration. Example: with keys "round_7_a" and "course_2"
        // and identifier "round", only the first key contains it and is removed. A null identifier
        // makes contains throw NullPointerException at the first key, after the six exact-key maps
        // above were already cleared.
        while (drivingDispersionKeys.hasNext()) {
            if (drivingDispersionKeys.next().contains(cacheIdentifiers)) {
                drivingDispersionKeys.remove();
            }
        }

        // The same substring sweep is applied to the short-proximity map.
        Iterator<String> shortProximityKeys = shortProximityStatsCache.keySet().iterator();
        while (shortProximityKeys.hasNext()) {
            if (shortProximityKeys.next().contains(cacheIdentifiers)) {
                shortProximityKeys.remove();
            }
        }

        // The same substring sweep is applied to the approach-proximity map.
        Iterator<String> approachProximityKeys = approachProximityStatsCache.keySet().iterator();
        while (approachProximityKeys.hasNext()) {
            if (approachProximityKeys.next().contains(cacheIdentifiers)) {
                approachProximityKeys.remove();
            }
        }

        // Unlike the dispersion and the other two proximity maps, the putting-proximity map is
        // cleared by exact key only.
        puttingProximityStatsCache.remove(cacheIdentifiers);
    }

    @Override
    public void clearCache() {
        // Empties all ten maps without logging. The map objects stay in place and can be filled
        // again right away.
        overallStatsCache.clear();
        clubsStatsCache.clear();
        drivingStatsCache.clear();
        shortStatsCache.clear();
        approachStatsCache.clear();
        puttingStatsCache.clear();
        drivingDispersionStatsCache.clear();
        shortProximityStatsCache.clear();
        approachProximityStatsCache.clear();
        puttingProximityStatsCache.clear();
    }

    /**
     * These are constants only. The cache methods accept any string as an identifier and never
     * compare it against these values.
     */
    public static class CacheIdentifiers {
        public static final String COURSE = "course";
        public static final String ROUND = "round";
        public static final String ROUND_TYPE = "round_type";
        public static final String DATE = "date";
        public static final String BASE = "base";
        public static final String ROUND_MODE = "round_mode";
    }
}
