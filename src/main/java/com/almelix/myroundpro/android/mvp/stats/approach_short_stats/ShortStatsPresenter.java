/*
 * Loads and shows short-game approach statistics by extending the base approach presenter with
 * short-distance data. Two requests, one for the main stats and one for proximity stats, run on an
 * IO thread and deliver their results on the main thread to the inherited callbacks. Both requests
 * update the inherited counterPendingCalls and register their subscriptions with the base class.
 * The selected footer tab index, 0 to 3, picks one of four distance bands. That index is used to
 * set the distance filter and to read the matching column from each ShortTypeStatsDto held in the
 * inherited dto.
 */
package com.almelix.myroundpro.android.mvp.stats.approach_short_stats;

import com.almelix.myroundpro.android.components.error_handling.ErrorActionNotificationController;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.networking.dto.response.BaseResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.ShortTypeStatsDto;
import com.almelix.myroundpro.android.networking.services.StatsService;
import com.almelix.myroundpro.android.utils.ValueFormatter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShortStatsPresenter extends ApproachStatsPresenter {
// 	Constructor
	public ShortStatsPresenter(ApproachStatsContract.View view, NavigationController navigationController, ToolbarController toolbarController, ErrorActionNotificationController errorActionController, StatsComponent statsComponent) {
        super(view, navigationController, toolbarController, errorActionController, statsComponent);
	}
// 	Load stats
	@Override
	protected void loadStats() {
		// The pending-call counter goes up once on subscribe and goes down on each emitted item or
		// on an error, but not on completion. The work runs on the IO scheduler, and both
		// callbacks run on the Android main thread so they can update the view.
		Subscription subscription = statsComponent.provideShortStatsLoadInteractor()
			.getStats()
			.map(BaseResponse::getData)
			.doOnSubscribe(() -> counterPendingCalls.incrementAndGet())
			.doOnNext(expectedApproachStatsDto -> counterPendingCalls.decrementAndGet())
			.doOnError(t -> counterPendingCalls.decrementAndGet())
			.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onApproachStatsLoaded, this::onErrorLoadingApproachStats);

        // The subscription is registered through the inherited addSubscription, so the base class
        // holds it along with the others.
        addSubscription(subscription);
	}

	@Override
	protected void loadProximityStats() {
		// This uses the same counter and threading pattern as loadStats, but with the proximity
		// interactor and the proximity result and error callbacks.
		Subscription subscription = statsComponent.provideShortProximityStatsLoadInteractor()
			.getStats()
			.map(BaseResponse::getData)
			.doOnSubscribe(() -> counterPendingCalls.incrementAndGet())
			.doOnNext(expectedApproachProximityStatsDto -> counterPendingCalls.decrementAndGet())
			.doOnError(t -> counterPendingCalls.decrementAndGet())	
			.subscribeOn(Schedulers.io())
	        .observeOn(AndroidSchedulers.mainThread())
	        .subscribe(this::onApproachProximityStatsLoaded, this::onErrorApproachProximityStats);

        addSubscription(subscription);
	}

	@Override
	protected void updateDistanceFilter() {
		// The tab index maps to a short distance band: 0 to 0–25, 1 to 25–50, 2 to 50–75, and 3 to
		// 75–100. Any other index matches no case and leaves the filter's current interval
		// unchanged.
		switch (selectedFooterTabIndex) {
	        case 0: {
	            filterController.getFilterDistanceShortParams().setDistanceInterval(StatsService.ShortDistanceIntervals.FROM_0_TO_25);
	            break;
	        }
	        case 1: {
	            filterController.getFilterDistanceShortParams().setDistanceInterval(StatsService.ShortDistanceIntervals.FROM_25_TO_50);
	            break;
	        }
	        case 2: {
	            filterController.getFilterDistanceShortParams().setDistanceInterval(StatsService.ShortDistanceIntervals.FROM_50_TO_75);
	            break;
	        }
	        case 3: {
	            filterController.getFilterDistanceShortParams().setDistanceInterval(StatsService.ShortDistanceIntervals.FROM_75_TO_100);
	            break;
	        }
	    }
	}

//  Update value for tab dependent values
	@Override
	protected void updateTabDependentData() {
		// Both values are cast to ShortTypeStatsDto, so a different runtime type in dto would
		// throw ClassCastException here.
		ShortTypeStatsDto strokesGainedPerRound = (ShortTypeStatsDto) dto.getStrokesGainedByRound();
		ShortTypeStatsDto strokesGainedPerShot= (ShortTypeStatsDto) dto.getStrokesGainedByShot();

		// Only a value above zero gets an explicit "+" prefix. Zero or negative values, including
		// the 0 returned for a null DTO, are formatted with the "%.2f" pattern and no added sign.
		String strokesGainedR = extractValueFromShortTypeStatsDto(strokesGainedPerRound) > 0 ? "+" + ValueFormatter.format(extractValueFromShortTypeStatsDto(strokesGainedPerRound), "%.2f") : ValueFormatter.format(extractValueFromShortTypeStatsDto(strokesGainedPerRound), "%.2f");
		String strokesGainedS = extractValueFromShortTypeStatsDto(strokesGainedPerShot) > 0 ? "+" + ValueFormatter.format(extractValueFromShortTypeStatsDto(strokesGainedPerShot), "%.2f") : ValueFormatter.format(extractValueFromShortTypeStatsDto(strokesGainedPerShot), "%.2f");

        view.setStrokeGainedPerRound(strokesGainedR);
        view.setStrokesGainedPerShot(strokesGainedS);

		// The green accuracy graph is refreshed every time the tab-dependent data is updated,
		// right after the strokes-gained labels.
		populateGreenAccuracyGraph();
	}
	
	/**
     * Populate Green Accuracy Graph
     */
    private void populateGreenAccuracyGraph() {
        ShortTypeStatsDto left = (ShortTypeStatsDto) dto.getMissedLeft();
        ShortTypeStatsDto right = (ShortTypeStatsDto) dto.getMissedRight();
        ShortTypeStatsDto longG = (ShortTypeStatsDto) dto.getMissedLong();
        ShortTypeStatsDto shortG = (ShortTypeStatsDto) dto.getMissedShort();
        ShortTypeStatsDto hit = (ShortTypeStatsDto) dto.getGreensHit();

        view.setLeftGreenAccuracy(extractValueFromShortTypeStatsDto(left));
        view.setRightGreenAccuracy(extractValueFromShortTypeStatsDto(right));
        view.setLongGreenAccuracy(extractValueFromShortTypeStatsDto(longG));
        view.setShortGreenAccuracy(extractValueFromShortTypeStatsDto(shortG));
        view.setGreensHitGreenAccuracy(extractValueFromShortTypeStatsDto(hit));
        view.drawGreensAccuracyGraph();
    }

     /**
     * Extract the value for the selected distance tab from ShortTypeStatsDto
     * @param shortTypeStatsDto stats holder, may be null
     * @return float
     */
    private float extractValueFromShortTypeStatsDto(ShortTypeStatsDto shortTypeStatsDto) {
        if (shortTypeStatsDto == null) {
            return 0;
        }
        switch (selectedFooterTabIndex) {
	        case 0: {
	            return shortTypeStatsDto.getStat25();
	        }
	        case 1: {
	            return shortTypeStatsDto.getStat25To50();
	        }
	        case 2: {
	            return shortTypeStatsDto.getStat50To75();
	        }
	        case 3: {
	            return shortTypeStatsDto.getStat75To100();
	        }
	        default: {
	            return 0;
	        }
	    }
    }
}
