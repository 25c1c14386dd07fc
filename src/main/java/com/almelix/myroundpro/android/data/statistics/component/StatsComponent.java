/*
 * Builds and hands out the statistics load interactors and the helpers they depend on. Each object
 * is created on first request, and the same object is returned afterwards. Every interactor is
 * built from the same four parts: the shared FilterController, StatsCache.INSTANCE, the stats
 * service from ApiManager, and the shared UserIdInteractor. Creation uses double-checked locking
 * on the class object with volatile static fields, so concurrent first calls still yield one
 * object per field. Because the fields are static, INSTANCE is only the entry point, and the
 * created objects stay for the life of the class.
 */
package com.almelix.myroundpro.android.data.statistics.component;

import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCache;
import com.almelix.myroundpro.android.data.statistics.load_interactors.approach.ApproachProximityStatsLoadInteractor;
import com.almelix.myroundpro.android.data.statistics.load_interactors.approach.ApproachStatsLoadInteractor;
import com.almelix.myroundpro.android.data.statistics.load_interactors.clubs.ClubStatsLoadInteractor;
import com.almelix.myroundpro.android.data.statistics.load_interactors.driving.DrivingDispersionStatsLoadInteractor;
import com.almelix.myroundpro.android.data.statistics.load_interactors.driving.DrivingStatsLoadInteractor;
import com.almelix.myroundpro.android.data.statistics.load_interactors.overall.OverallStatsLoadInteractor;
import com.almelix.myroundpro.android.data.statistics.load_interactors.putting.PuttingProximityStatsLoadInteractor;
import com.almelix.myroundpro.android.data.statistics.load_interactors.putting.PuttingStatsLoadInteractor;
import com.almelix.myroundpro.android.data.statistics.load_interactors.shorts.ShortProximityStatsLoadInteractor;
import com.almelix.myroundpro.android.data.statistics.load_interactors.shorts.ShortStatsLoadInteractor;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.storage.interactors.UserIdInteractor;

public enum StatsComponent implements StatsComponentsProvider {
    INSTANCE;

    /**
     * volatile is needed for the double-checked locking below. Without it, another thread could
     * see a non-null reference before the writes made by the constructor became visible to it.
     */
    private static volatile FilterController filterController;
    private static volatile UserIdInteractor userIdInteractor;
    private static volatile OverallStatsLoadInteractor overallStatsLoadInteractor;
    private static volatile DrivingStatsLoadInteractor drivingStatsLoadInteractor;
    private static volatile PuttingStatsLoadInteractor puttingStatsLoadInteractor;
    private static volatile ApproachStatsLoadInteractor approachStatsLoadInteractor;
    private static volatile ShortStatsLoadInteractor shortStatsLoadInteractor;
    private static volatile ClubStatsLoadInteractor clubStatsLoadInteractor;
    private static volatile DrivingDispersionStatsLoadInteractor drivingDispersionStatsLoadInteractor;
    private static volatile ShortProximityStatsLoadInteractor shortProximityStatsLoadInteractor;
    private static volatile ApproachProximityStatsLoadInteractor approachProximityStatsLoadInteractor;
    private static volatile PuttingProximityStatsLoadInteractor puttingProximityStatsLoadInteractor;


    @Override
    public FilterController providerFilterController() {
        // The first check, made without the lock, skips synchronization once the field is set. The
        // second check, inside the lock, stops two threads that both saw null from each creating a
        // FilterController.
        if (filterController == null) {
            synchronized (StatsComponent.class) {
                if (filterController == null) {
                    filterController = new FilterController();
                }
            }
        }
        return filterController;
    }

    @Override
    public OverallStatsLoadInteractor provideOverallStatsLoadInteractor() {
        if (overallStatsLoadInteractor == null) {
            synchronized (StatsComponent.class) {
                if (overallStatsLoadInteractor == null) {
                    // providerFilterController and provideUserIdInteractor re-enter the same class
                    // lock, which Java monitors allow, so nesting them here does not block this
                    // thread. getStatsService is called only when this interactor is first
                    // created.
                    overallStatsLoadInteractor = new OverallStatsLoadInteractor(providerFilterController(), StatsCache.INSTANCE, ApiManager.INSTANCE.getStatsService(), provideUserIdInteractor());
                }
            }
        }
        return overallStatsLoadInteractor;
    }

    @Override
    public DrivingStatsLoadInteractor provideDrivingStatsLoadInteractor() {
        if (drivingStatsLoadInteractor == null) {
            synchronized (StatsComponent.class) {
                if (drivingStatsLoadInteractor == null) {
                    // This is built the same way as the overall interactor, so it shares the same
                    // filter controller, cache and user id object.
                    drivingStatsLoadInteractor = new DrivingStatsLoadInteractor(providerFilterController(), StatsCache.INSTANCE, ApiManager.INSTANCE.getStatsService(), provideUserIdInteractor());
                }
            }
        }
        return drivingStatsLoadInteractor;
    }

    @Override
    public PuttingStatsLoadInteractor providePuttingStatsLoadInteractor() {
        if (puttingStatsLoadInteractor == null) {
            synchronized (StatsComponent.class) {
                if (puttingStatsLoadInteractor == null) {
                    // The same shared dependencies are passed in, and once set, the field is never
                    // reassigned.
                    puttingStatsLoadInteractor = new PuttingStatsLoadInteractor(providerFilterController(), StatsCache.INSTANCE, ApiManager.INSTANCE.getStatsService(), provideUserIdInteractor());
                }
            }
        }
        return puttingStatsLoadInteractor;
    }

    @Override
    public ApproachStatsLoadInteractor provideApproachStatsLoadInteractor() {
        if (approachStatsLoadInteractor == null) {
            synchronized (StatsComponent.class) {
                if (approachStatsLoadInteractor == null) {
                    // The same double-checked creation is used, with the shared dependencies
                    // resolved inside the lock.
                    approachStatsLoadInteractor = new ApproachStatsLoadInteractor(providerFilterController(), StatsCache.INSTANCE, ApiManager.INSTANCE.getStatsService(), provideUserIdInteractor());
                }
            }
        }
        return approachStatsLoadInteractor;
    }

    @Override
    public ShortStatsLoadInteractor provideShortStatsLoadInteractor() {
        if (shortStatsLoadInteractor == null) {
            synchronized (StatsComponent.class) {
                if (shortStatsLoadInteractor == null) {
                    // The same construction applies, so a FilterController created by any earlier
                    // provider is reused here.
                    shortStatsLoadInteractor = new ShortStatsLoadInteractor(providerFilterController(), StatsCache.INSTANCE, ApiManager.INSTANCE.getStatsService(), provideUserIdInteractor());
                }
            }
        }
        return shortStatsLoadInteractor;
    }

    @Override
    public ClubStatsLoadInteractor provideClubStatsLoadInteractor() {
        if (clubStatsLoadInteractor == null) {
            synchronized (StatsComponent.class) {
                if (clubStatsLoadInteractor == null) {
                    // This too is created at most once, with the same four dependencies.
                    clubStatsLoadInteractor = new ClubStatsLoadInteractor(providerFilterController(), StatsCache.INSTANCE, ApiManager.INSTANCE.getStatsService(), provideUserIdInteractor());
                }
            }
        }
        return clubStatsLoadInteractor;
    }

    @Override
    public ApproachProximityStatsLoadInteractor provideApproachProximityStatsLoadInteractor() {
        if (approachProximityStatsLoadInteractor == null) {
            synchronized (StatsComponent.class) {
                if (approachProximityStatsLoadInteractor == null) {
                    // This too is created at most once, with the same four dependencies.
                    approachProximityStatsLoadInteractor = new ApproachProximityStatsLoadInteractor(providerFilterController(), StatsCache.INSTANCE, ApiManager.INSTANCE.getStatsService(), provideUserIdInteractor());
                }
            }
        }
        return approachProximityStatsLoadInteractor;
    }

    @Override
    public DrivingDispersionStatsLoadInteractor provideDrivingDispersionStatsLoadInteractor() {
        if (drivingDispersionStatsLoadInteractor == null) {
            synchronized (StatsComponent.class) {
                if (drivingDispersionStatsLoadInteractor == null) {
                    // The same construction and lock as the other interactors are used here.
                    drivingDispersionStatsLoadInteractor = new DrivingDispersionStatsLoadInteractor(providerFilterController(), StatsCache.INSTANCE, ApiManager.INSTANCE.getStatsService(), provideUserIdInteractor());
                }
            }
        }
        return drivingDispersionStatsLoadInteractor;
    }

    @Override
    public PuttingProximityStatsLoadInteractor providePuttingProximityStatsLoadInteractor() {
        if (puttingProximityStatsLoadInteractor == null) {
            synchronized (StatsComponent.class) {
                if (puttingProximityStatsLoadInteractor == null) {
                    // The same construction is used, so this interactor also reads and writes
                    // StatsCache.INSTANCE.
                    puttingProximityStatsLoadInteractor = new PuttingProximityStatsLoadInteractor(providerFilterController(), StatsCache.INSTANCE, ApiManager.INSTANCE.getStatsService(), provideUserIdInteractor());
                }
            }
        }
        return puttingProximityStatsLoadInteractor;
    }

    @Override
    public ShortProximityStatsLoadInteractor provideShortProximityStatsLoadInteractor() {
        if (shortProximityStatsLoadInteractor == null) {
            synchronized (StatsComponent.class) {
                if (shortProximityStatsLoadInteractor == null) {
                    // The same construction is used, so this interactor also reads and writes
                    // StatsCache.INSTANCE.
                    shortProximityStatsLoadInteractor = new ShortProximityStatsLoadInteractor(providerFilterController(), StatsCache.INSTANCE, ApiManager.INSTANCE.getStatsService(), provideUserIdInteractor());
                }
            }
        }
        return shortProximityStatsLoadInteractor;
    }

    @Override
    public UserIdInteractor provideUserIdInteractor() {
        // Every interactor provider above calls this method, so the first interactor to be created
        // also creates the UserIdInteractor if it does not exist yet.
        if (userIdInteractor == null) {
            synchronized (StatsComponent.class) {
                if (userIdInteractor == null) {
                    userIdInteractor = new UserIdInteractor();
                }
            }
        }
        return userIdInteractor;
    }

}
