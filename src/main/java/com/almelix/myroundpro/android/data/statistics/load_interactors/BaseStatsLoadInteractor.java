/*
 * Base for loading one kind of statistics as an RxJava Observable, picking a load path from the
 * filter type selected in FilterController when getStats is called. Filtered paths try the
 * subclass's cache source first and fall back to its network source, keeping only the first item,
 * while the unfiltered path goes straight to the network. Every path races a timer that errors
 * after TIMEOUT_SECONDS, so a stalled load ends in an error. Subclasses supply the cache and
 * network sources for each filter type.
 */
package com.almelix.myroundpro.android.data.statistics.load_interactors;

import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCacheInterface;
import com.almelix.myroundpro.android.networking.services.StatsService;
import com.almelix.myroundpro.android.storage.interactors.UserIdInteractor;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public abstract class BaseStatsLoadInteractor<T> {

    protected final FilterController filterController;
    protected final StatsCacheInterface statsCache;
    protected final StatsService statsService;
    protected final UserIdInteractor userIdInteractor;

    /**
     * Seconds the data source has to produce its first notification before the timer's error wins
     * the race.
     */
    public static final int TIMEOUT_SECONDS = 120;

    public BaseStatsLoadInteractor(FilterController filterController, StatsCacheInterface statsCache, StatsService statsService,
                                   UserIdInteractor userIdInteractor) {
        this.filterController = filterController;
        this.statsCache = statsCache;
        this.statsService = statsService;
        this.userIdInteractor = userIdInteractor;
    }

    /**
     * The filter type is read once here; a later filter change does not redirect an Observable
     * already returned.
     */
    public Observable<T> getStats() {
        switch (filterController.getSelectedFilterType()) {
            case NONE:
                return getBaseStats();
            case DATE:
                return getStatsFilteredByDate();
            case COURSE:
                return getStatsFilteredByCourse();
            case ROUND:
                return getStatsFilteredByRound();
            case ROUND_TYPE:
                return getStatsFilteredByRoundType();
            case ROUND_MODE:
                return getStatsFilteredByRoundMode();
            default:
                throw new IllegalStateException("Invalid selected filter type");
        }
    }

    /**
     * Emits no item, only an error once the timer fires; as one side of amb it matters only if the
     * other source has emitted nothing by then.
     */
    protected Observable<T> getTimeoutObservable() {
        return Observable.timer(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .flatMap(tick -> Observable.error(
                        new Exception("******* Timeout exception - Data not retrieved from network in time - Check your network connection *****")
                ));
    }

    /**
     * amb mirrors whichever source first emits an item, error or completion and drops the other,
     * so a fast network error also ends the load at once.
     */
    protected Observable<T> getBaseStats() {
        return Observable.amb(
          getTimeoutObservable(),
          getBaseStatsFromNetwork()
        );
    }

    /**
     * concat subscribes to the network only after the cache source completes, and first() stops
     * after one item, so a cache hit skips the network; if both complete empty, first() errors
     * with NoSuchElementException.
     */
    protected Observable<T> getStatsFilteredByDate() {
        return Observable.amb(
          getTimeoutObservable(),
          Observable.concat(
                  getStatsFilteredByDateFromFromCache(),
                  getStatsFilteredByDateFromNetwork())
                  .first()
        );
    }

    /**
     * The course, round, round type and round mode paths repeat the date path, each with its own
     * cache and network sources.
     */
    protected Observable<T> getStatsFilteredByCourse() {
        return Observable.amb(
          getTimeoutObservable(),
          Observable.concat(
                  getStatsFilteredByCourseFromFromCache(),
                  getStatsFilteredByCourseFromNetwork())
                  .first()
        );
    }

    protected Observable<T> getStatsFilteredByRound() {
        return Observable.amb(
          getTimeoutObservable(),
          Observable.concat(
                  getStatsFilteredByRoundFromCache(),
                  getStatsFilteredByRoundFromNetwork())
                  .first()
        );
    }

    protected Observable<T> getStatsFilteredByRoundType() {
        return Observable.amb(
          getTimeoutObservable(),
          Observable.concat(
                  getStatsFilteredByRoundTypeFromCache(),
                  getStatsFilteredByRoundTypeFromNetwork())
                  .first()
        );
    }

    protected Observable<T> getStatsFilteredByRoundMode() {
        return Observable.amb(
          getTimeoutObservable(),
          Observable.concat(
                  getStatsFilteredByRoundModeFromCache(),
                  getStatsFilteredByRoundModeFromNetwork())
                  .first()
        );

    }

    /**
     * A cache source should complete empty on a miss; an error here would end the concat before
     * the network is tried.
     */
    protected abstract Observable<T> getBaseStatsFromCache();
    protected abstract Observable<T> getStatsFilteredByDateFromFromCache();
    protected abstract Observable<T> getStatsFilteredByCourseFromFromCache();
    protected abstract Observable<T> getStatsFilteredByRoundFromCache();
    protected abstract Observable<T> getStatsFilteredByRoundTypeFromCache();
    protected abstract Observable<T> getStatsFilteredByRoundModeFromCache();

    protected abstract Observable<T> getBaseStatsFromNetwork();
    protected abstract Observable<T> getStatsFilteredByDateFromNetwork();
    protected abstract Observable<T> getStatsFilteredByCourseFromNetwork();
    protected abstract Observable<T> getStatsFilteredByRoundFromNetwork();
    protected abstract Observable<T> getStatsFilteredByRoundTypeFromNetwork();
    protected abstract Observable<T> getStatsFilteredByRoundModeFromNetwork();

}
