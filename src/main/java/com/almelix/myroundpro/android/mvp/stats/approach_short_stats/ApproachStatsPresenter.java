/*
 * Presenter for the approach stats screen. It fetches approach stats and proximity stats in
 * parallel from StatsComponent interactors, runs them on the io scheduler, handles the results on
 * the main thread, and pushes formatted values to the view. counterPendingCalls counts requests
 * still in flight, so the loader hides only after both have settled. dto keeps the last approach
 * stats, so a footer tab click can redraw with the new selectedFooterTabIndex without fetching
 * them again; only proximity is refetched, and proximityRequestId drops stale responses. A failed
 * load posts an error notification whose reload action reruns loadData.
 */
package com.almelix.myroundpro.android.mvp.stats.approach_short_stats;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.error_handling.ErrorActionNotificationController;
import com.almelix.myroundpro.android.components.error_handling.ErrorActionNotificationRequest;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.video_screen.VideoActivity;
import com.almelix.myroundpro.android.networking.dto.response.BaseResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.ApproachShortProximityStatsDto;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.ApproachShortProximityStrokeDto;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.ApproachShortStatsDto;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.ApproachStatsDetailDto;
import com.almelix.myroundpro.android.networking.services.StatsService;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.stats.MrpStatsFooter;
import com.almelix.myroundpro.android.utils.Logger;
import com.almelix.myroundpro.android.utils.ValueFormatter;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ApproachStatsPresenter implements ApproachStatsContract.Presenter, MrpStatsFooter.TabClickListener {

	protected ApproachStatsContract.View view;
	protected NavigationController navigationController;
	protected ToolbarController toolbarController;
	protected ErrorActionNotificationController errorActionNotificationController;
	protected StatsComponent statsComponent;
	protected FilterController filterController;
	/**
	 * Holds every live subscription so onDestroy can cancel them all together.
	 */
	protected CompositeSubscription subscriptionsHolder = new CompositeSubscription();
	protected int selectedFooterTabIndex = 0;
	/**
	 * Atomic because the doOn hooks that change it run on io threads, while checkLoaderStatus
	 * reads it on the main thread.
	 */
	protected AtomicInteger counterPendingCalls = new AtomicInteger(0);
	protected ApproachShortStatsDto dto;
	/**
	 * A plain int is enough because it is only incremented and compared on the main thread:
	 * loadProximityStats is called from lifecycle, click and reload callbacks, and its result
	 * handlers run after observeOn(mainThread).
	 */
	private int proximityRequestId = 0;

	public ApproachStatsPresenter(
			ApproachStatsContract.View view,
			NavigationController navigationController,
			ToolbarController toolbarController,
			ErrorActionNotificationController errorActionNotificationController,
			StatsComponent statsComponent
	) {
		this.view = view;
		this.navigationController = navigationController;
		this.toolbarController = toolbarController;
		this.errorActionNotificationController = errorActionNotificationController;
		this.statsComponent = statsComponent;
		this.filterController = statsComponent.providerFilterController();
	}

	@Override
	public void onCreate(Object unused) {
	}

	@Override
	public void onStart() {
		toolbarController.setLeftButtonIcon(R.string.icon_backarrow);
		toolbarController.showBackButton();
		toolbarController.hideRightButton();
		loadData();
	}

	@Override
	public void onResume() {
		// ShortStatsFragment logs its own "Short Stats Screen" event in onResume, so the approach
		// event is skipped for it to avoid logging under the wrong name.
		if (!(view instanceof ShortStatsFragment)) {
			AnalyticsManager.addEvent(view.getActivity(), "Approach Stats Screen");
		}
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
		// Hides any error notification still showing when the screen stops. onStart reloads
		// anyway.
		errorActionNotificationController.hideError();
	}

	@Override
	public void onDestroy() {
		// clear() unsubscribes everything and leaves the holder usable.
		subscriptionsHolder.clear();
	}

	protected void loadData() {
		// Removes any earlier error before retrying. This matters when loadData is run by the
		// reload action.
		errorActionNotificationController.hideError();
		view.showLoader();
		loadStats();
		loadProximityStats();
	}

	protected void loadStats() {
		Subscription subscription =
				statsComponent.provideApproachStatsLoadInteractor()
						.getStats()
						.map(BaseResponse::getData)
						.doOnSubscribe(() -> counterPendingCalls.incrementAndGet())
						.doOnNext((data) -> counterPendingCalls.decrementAndGet())
						.doOnError((error) -> counterPendingCalls.decrementAndGet())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(this::onApproachStatsLoaded, this::onErrorLoadingApproachStats);
		addSubscription(subscription);
	}


	protected void loadProximityStats() {
		// Only the latest proximity request may update the view; older ones just settle the loader.
		final int requestId = ++proximityRequestId;
		Subscription subscription =
				statsComponent.provideApproachProximityStatsLoadInteractor()
						.getStats()
						.map(BaseResponse::getData)
						.doOnSubscribe(() -> counterPendingCalls.incrementAndGet())
						.doOnNext((data) -> counterPendingCalls.decrementAndGet())
						.doOnError((error) -> counterPendingCalls.decrementAndGet())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(data -> {
							if (requestId == proximityRequestId) {
								onApproachProximityStatsLoaded(data);
							} else {
								checkLoaderStatus();
							}
						}, error -> {
							if (requestId == proximityRequestId) {
								onErrorApproachProximityStats(error);
							} else {
								checkLoaderStatus();
							}
						});
		addSubscription(subscription);
	}

	@Override
	public void onInfoStrokesGainedClick() {
		view.showOverlayStrokesGainedBaseline();
	}

	@Override
	public void onDismissOverlayStrokesGainedClick() {
		view.hideOverlayStrokesGainedBaseline();
	}

	@Override
	public void onWatchVideoStrokesGainedClick() {
		navigationController
				.loadActivity(VideoActivity.class)
				.setParameters(0)
				.setFinishCurrentActivity(false)
				.setTransition(NavigationTransition.SLIDE_UP)
				.start();
	}

	@Override
	public void onTabClick(int tabIndex) {
		this.selectedFooterTabIndex = tabIndex;
		// Before the first stats response only the index is stored. onApproachStatsLoaded then
		// renders with it; for example, tab 2 clicked early shows the 200–250 fields once the data
		// arrives.
		if (dto == null) {
			//no data available yet
			return;
		}
		updateTabDependentData();
		// The distance interval on the shared filter is set before the new proximity request
		// starts.
		updateDistanceFilter();
		loadProximityStats();
	}

	protected void updateDistanceFilter() {
		// An index outside 0 to 3 leaves the filter's interval unchanged.
		switch (selectedFooterTabIndex) {
			case 0:
				filterController.getFilterDistanceApproachParams().setDistanceInterval(
						StatsService.ApproachDistanceIntervals.FROM_100_TO_150
				);
				break;
			case 1:
				filterController.getFilterDistanceApproachParams().setDistanceInterval(
						StatsService.ApproachDistanceIntervals.FROM_150_TO_200
				);
				break;
			case 2:
				filterController.getFilterDistanceApproachParams().setDistanceInterval(
						StatsService.ApproachDistanceIntervals.FROM_200_TO_250
				);
				break;
			case 3:
				filterController.getFilterDistanceApproachParams().setDistanceInterval(
						StatsService.ApproachDistanceIntervals.GREATER_250
				);
				break;
		}
	}

	protected void onApproachStatsLoaded(ApproachShortStatsDto dto) {
		// The counter was already decremented in doOnNext, so this hides the loader only if the
		// proximity request has also settled.
		checkLoaderStatus();
		// dto must be stored before updateTabDependentData, which reads it.
		this.dto = dto;

		if (this.dto.getProximityToHole() != null) {
			// onApproachProximityStatsLoaded sets these texts and graph averages too, with the
			// unit chosen from the preference. The response handled last decides what is shown.
			view.setYourAvgProximity(
					ValueFormatter.format(this.dto.getProximityToHole().getYourAverage(), "%.1f") + "'"
			);
			view.setProAvgProximity(
					ValueFormatter.format(this.dto.getProximityToHole().getProAverage(), "%.1f") + "'"
			);
			view.setAveragesInProximityGraph(
					this.dto.getProximityToHole().getYourAverage(),
					this.dto.getProximityToHole().getProAverage());
		}

		updateTabDependentData();
	}

	protected void updateTabDependentData() {
		ApproachStatsDetailDto strokesGainedByRound = (ApproachStatsDetailDto)dto.getStrokesGainedByRound();
		ApproachStatsDetailDto strokesGainedByShot = (ApproachStatsDetailDto)dto.getStrokesGainedByShot();
		String roundText;
		// Only a positive value gets a leading "+". Zero and negative values are shown as
		// ValueFormatter returns them with "%.2f".
		if (extractValueFromApproachStatsDetailDto(strokesGainedByRound) > 0.0f) {
			roundText = "+" + ValueFormatter.format(
					extractValueFromApproachStatsDetailDto(strokesGainedByRound),
					"%.2f");
		} else {
			roundText = ValueFormatter.format(
					extractValueFromApproachStatsDetailDto(strokesGainedByRound),
					"%.2f");
		}
		String shotText;

		if (extractValueFromApproachStatsDetailDto(strokesGainedByShot) > 0.0f) {
			shotText = "+" + ValueFormatter.format(
					extractValueFromApproachStatsDetailDto(strokesGainedByShot),
					"%.2f");
		} else {
			shotText = ValueFormatter.format(
					extractValueFromApproachStatsDetailDto(strokesGainedByShot),
					"%.2f");
		}

		view.setStrokeGainedPerRound(roundText);
		view.setStrokesGainedPerShot(shotText);

		populateGreenAccuracyGraph();
	}

	private void populateGreenAccuracyGraph() {
		view.setLeftGreenAccuracy(
				extractValueFromApproachStatsDetailDto((ApproachStatsDetailDto) dto.getMissedLeft())
		);
		view.setRightGreenAccuracy ( extractValueFromApproachStatsDetailDto((ApproachStatsDetailDto) dto.getMissedRight()));
		view.setLongGreenAccuracy(extractValueFromApproachStatsDetailDto((ApproachStatsDetailDto) dto.getMissedLong()));
		view.setShortGreenAccuracy(extractValueFromApproachStatsDetailDto((ApproachStatsDetailDto) dto.getMissedShort()));
		view.setGreensHitGreenAccuracy(extractValueFromApproachStatsDetailDto((ApproachStatsDetailDto) dto.getGreensHit()));
		view.drawGreensAccuracyGraph();
	}

	/**
	 * Returns the field for the selected distance bucket. Example: tab 1 reads getStat150To200. A
	 * null detail, or an index outside 0 to 3, gives 0.
	 */
	private float extractValueFromApproachStatsDetailDto(ApproachStatsDetailDto detailDto) {
		if (detailDto == null) {
			return 0f;
		}

		switch (selectedFooterTabIndex) {
			case 0:
				return detailDto.getStat100To150();
			case 1:
				return detailDto.getStat150To200();
			case 2:
				return detailDto.getStat200To250();
			case 3:
				return detailDto.getStat250();
		}

		return 0;
	}

	protected void onErrorLoadingApproachStats(Throwable throwable) {
		Logger.e(getClass(), "******* On error loading approach stats", throwable);
		checkLoaderStatus();
		postErrorRequest();
	}

	protected void onApproachProximityStatsLoaded(ApproachShortProximityStatsDto dto) {
		Logger.d(getClass(), "Received on approach proximity stats");
		// A null payload only settles the loader and leaves the graph and texts as they were.
		if (dto == null) {
			checkLoaderStatus();
			return;
		}
		List<ApproachShortProximityStrokeDto> strokes = dto.getStrokes();
		int elementsSize = strokes.size();
		float[] xValues = new float[elementsSize];
		float[] yValues = new float[elementsSize];

		boolean isYards = AppPreferences.userPrefersYards();

		for (int i = 0; i < elementsSize; i++) {
			ApproachShortProximityStrokeDto stroke = strokes.get(i);
			// Strokes whose start lie is green, in any letter case, are skipped. Their slots keep
			// Java's default 0 values, so both arrays stay the same length as the stroke list.
			// Example: three strokes with the second from the green give x values [x0, 0, x2].
			if (!stroke.getStartLie().toLowerCase().equals("Green".toLowerCase())) {
				xValues[i] = stroke.getX();
				yValues[i] = stroke.getY();
			}
		}

		view.setProximityValues(xValues, yValues);
		view.setAveragesInProximityGraph(dto.getAverage(), dto.getProAverage());

		String unitsAcronyms;

		if (isYards) {
			// With the yards preference the proximity is shown in feet, matching the graph's
			// setUseFeetSystem flag.
			unitsAcronyms = "'";
		} else {
			unitsAcronyms = view.getActivity().getResources().getString(R.string.meter_acronym);
		}

		view.setProAvgProximity(
				ValueFormatter.format(
						dto.getProAverage(),
						"%.1f"
				) + unitsAcronyms
		);

		view.setYourAvgProximity(
				ValueFormatter.format(
						dto.getAverage(),
						"%.1f"
				) + unitsAcronyms
		);

		checkLoaderStatus();
	}

	protected void onErrorApproachProximityStats(Throwable throwable) {
		Logger.e(getClass(), "******* On error loading approach proximity stats", throwable);
		checkLoaderStatus();
		postErrorRequest();
	}

	private void postErrorRequest() {
		// The notification carries this presenter's runtime class as its emitter identifier. The
		// filter below keeps only emissions whose value is that class, so the reload action runs
		// loadData just for this screen.
		Subscription subscription = errorActionNotificationController
				.postRequest(
						ErrorActionNotificationRequest.getBuilder()
								.setBackgroundColor(R.color.mrp_red)
								.setTextMessage(R.string.error_generic)
								.setActionTextColor(R.color.mrp_white)
								.setActionText(R.string.reload)
								.setEmitterIdentifier(getClass())
								.build()
				)
				.filter(notification -> notification.getValue() == getClass())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(value -> loadData(), this::onErrorReloadRequest);
		addSubscription(subscription);
	}

	protected void onErrorReloadRequest(Throwable error) {
		Logger.e(getClass(), "******* On Error reload data action", error);
	}

	protected void addSubscription(Subscription subscription) {
		subscriptionsHolder.add(subscription);
	}

	protected void checkLoaderStatus() {
		// Hides the loader only when no request is still counted as pending.
		if (counterPendingCalls.get() == 0) {
			view.hideLoader();
		}
	}

}
