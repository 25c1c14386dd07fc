/*
 * Lists the factory methods that StatsComponent implements: one for the FilterController, one for
 * each statistics load interactor, and one for the UserIdInteractor. In StatsComponent each method
 * returns a single instance, created lazily and kept for the process, so repeated calls give the
 * same object.
 */
package com.almelix.myroundpro.android.data.statistics.component;

import com.almelix.myroundpro.android.data.statistics.FilterController;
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
import com.almelix.myroundpro.android.storage.interactors.UserIdInteractor;

public interface StatsComponentsProvider {

    /**
     * StatsComponent passes the object returned here into every interactor it builds, so they all
     * share one FilterController.
     */
    FilterController providerFilterController();

    /**
     * None of these methods takes arguments, so the implementation fixes each interactor's
     * dependencies and callers cannot choose them.
     */
    OverallStatsLoadInteractor provideOverallStatsLoadInteractor();

    DrivingStatsLoadInteractor provideDrivingStatsLoadInteractor();

    PuttingStatsLoadInteractor providePuttingStatsLoadInteractor();

    ApproachStatsLoadInteractor provideApproachStatsLoadInteractor();

    ShortStatsLoadInteractor provideShortStatsLoadInteractor();

    ClubStatsLoadInteractor provideClubStatsLoadInteractor();

    DrivingDispersionStatsLoadInteractor provideDrivingDispersionStatsLoadInteractor();

    ShortProximityStatsLoadInteractor provideShortProximityStatsLoadInteractor();

    ApproachProximityStatsLoadInteractor provideApproachProximityStatsLoadInteractor();

    PuttingProximityStatsLoadInteractor providePuttingProximityStatsLoadInteractor();

    /**
     * The UserIdInteractor is also a dependency of every interactor that StatsComponent builds.
     * Callers do not have to call this first, since each interactor provider calls it itself.
     */
    UserIdInteractor provideUserIdInteractor();
}
