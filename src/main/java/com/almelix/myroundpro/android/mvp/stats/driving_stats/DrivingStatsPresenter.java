/*
 * Loads two server results for the driving stats screen, per-club driving figures and shot
 * dispersion, on the io scheduler and writes formatted values into the view on the main thread. A
 * shared AtomicInteger counts calls still in flight, and each result or error handler hides the
 * loader only once that count is zero. Tab clicks choose which club's figures to show, record that
 * club in the filter controller and start a dispersion reload. A failed load posts a notification
 * whose reload action runs both loads again. Every subscription goes into one composite that is
 * cleared on destroy.
 */
package com.almelix.myroundpro.android.mvp.stats.driving_stats;

import android.view.View;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.error_handling.ErrorActionNotificationController;
import com.almelix.myroundpro.android.components.error_handling.ErrorActionNotificationRequest;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterDrivingClub;
import com.almelix.myroundpro.android.data.statistics.load_interactors.driving.DrivingDispersionStatsLoadInteractor;
import com.almelix.myroundpro.android.data.statistics.load_interactors.driving.DrivingStatsLoadInteractor;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.networking.dto.response.stats.DrivingDispersionStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.DrivingStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.DrivingClubStatsDto;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.DrivingDispersionStatsDto;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.DrivingDispersionStatsStrokeDto;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.DrivingStatsDto;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.stats.MrpStatsFooter;
import com.almelix.myroundpro.android.ui.customviews.stats.graphs.distance_dispersion.DispersionItem;
import com.almelix.myroundpro.android.utils.Logger;
import com.almelix.myroundpro.android.utils.ShareUtils;
import com.almelix.myroundpro.android.utils.ValueFormatter;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DrivingStatsPresenter implements DrivingStatsContract.Presenter, MrpStatsFooter.TabClickListener {

    final DrivingStatsContract.View view;
    final NavigationController navigationController;
    final ToolbarController toolbarController;
    final ErrorActionNotificationController errorActionNotificationController;

    final StatsComponent statsComponent;
    final FilterController filterController;
    final DrivingStatsLoadInteractor drivingStatsLoadInteractor;
    final DrivingDispersionStatsLoadInteractor drivingDispersionStatsLoadInteractor;

    /**
     * Tab index: 0 all clubs, 1 driver, 2 three wood, 3 other. Any other value shows zeros with
     * the "all" filter.
     */
    int selectedTabIndex = 0;

    /**
     * Counts onResume calls so that only the first resume starts a load; coming back to the screen
     * keeps the values already shown.
     */
    int resumeIndex = 0;

    /**
     * Set only when a driving stats response has at least one round id. Tab switches read their
     * club from it without a network call.
     */
    DrivingStatsDto dto;
    /**
     * Kept from the first dispersion response that arrives while tab 0 is selected; later
     * responses do not replace it.
     */
    DrivingDispersionStatsResponse dispersionResponse;
    /**
     * Dots built by the full dispersion load. Tab reloads pass this same list to the view and only
     * replace the stroke ids.
     */
    List<DispersionItem> dotValues;

    /**
     * Figures for the selected club. They are reset to zero before each read, so a missing club
     * DTO shows zeros rather than the previous tab's values.
     */
    float numberShotsPerRound = 0;
    float strokesGained = 0;
    float fairwaysHit = 0;
    float avgDistance = 0;

    /**
     * Incremented when a load subscribes and decremented on its first emission or on error. It is
     * shared by all three load methods.
     */
    AtomicInteger counterPendingCalls = new AtomicInteger(0);
    CompositeSubscription subscriptionsHolder = new CompositeSubscription();

    public DrivingStatsPresenter(final DrivingStatsContract.View view,
                                 final NavigationController navigationController,
                                 final ToolbarController toolbarController,
                                 final ErrorActionNotificationController errorActionNotificationController,
                                 final StatsComponent statsComponent) {

        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.errorActionNotificationController = errorActionNotificationController;

        this.statsComponent = statsComponent;

        // The filter controller taken here is the one extractDrivingClubStatsDto writes the
        // selected club to.
        this.filterController = statsComponent.providerFilterController();
        this.drivingStatsLoadInteractor = statsComponent.provideDrivingStatsLoadInteractor();
        this.drivingDispersionStatsLoadInteractor = statsComponent.provideDrivingDispersionStatsLoadInteractor();
    }

    @Override
    public void onCreate(final Object nothing) {
    }

    @Override
    public void onStart() {
        toolbarController.showBackButton();
        toolbarController.showShareButton();
        // Shares the values the view currently shows, so a share before loading finishes sends
        // whatever is displayed at that moment.
        toolbarController.setShareButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String Units = "";
                    // Only an exact "yards" setting gives the yards acronym; any other value gives
                    // meters.
                    if (AppPreferences.getUnits().equals("yards")) {
                        Units = view.getActivity().getString(R.string.yards_acronym_caps);
                    } else {
                        Units = view.getActivity().getString(R.string.meter_acronym_caps);
                    }
                    ShareUtils.shareDrivingStats((BaseActivity) view.getActivity(),
                            toolbarController.getShareButton(),
                            view.getMissedLeft(),
                            view.getFairwaysHit(),
                            view.getMissedRight(),
                            view.getSgRound(),
                            view.getAvgDistance(),
                            view.getShotsRound(),Units);
                } catch (Exception e) {
                    // Any exception during sharing is printed and swallowed, so the screen stays
                    // open.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Loads on the first resume only; see resumeIndex.
        if (resumeIndex == 0) {
            this.loadData();
        }

        resumeIndex++;

        toolbarController.showShareButton();
        // Logged on every resume, not just the first.
        AnalyticsManager.addEvent(view.getActivity(), "Driving Stats Screen");
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
        // onResume shows the share button again.
        errorActionNotificationController.hideError();
        toolbarController.hideShareButton();
    }

    @Override
    public void onDestroy() {
        // Unsubscribes pending loads and the reload-notification listener. A late result then
        // never reaches the view.
        this.subscriptionsHolder.clear();
    }

    private void loadData() {
        // Both loads run at the same time on io threads. The one that finishes last hides the
        // loader.
        loadDrivingStats();
        loadDrivingDispersionStats();
    }

    private void loadDrivingStats() {
        // The count is decremented in doOnNext, before the main-thread handler runs. For example,
        // with both calls pending the count is 2. Stats arrive and it drops to 1, so the loader
        // stays. Dispersion arrives, it reaches 0 and the loader is hidden.
        view.showLoader();
        addSubscription(
                drivingStatsLoadInteractor.getStats()
                        .doOnSubscribe(() -> counterPendingCalls.incrementAndGet())
                        .doOnNext(response -> counterPendingCalls.decrementAndGet())
                        .doOnError(e -> counterPendingCalls.decrementAndGet())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onDrivingStatsRetrieved, this::onErrorLoadingDrivingStats)
        );
    }

    private void loadDrivingDispersionStats() {
        view.showLoader();
        addSubscription(
                drivingDispersionStatsLoadInteractor.getStats()
                        .doOnSubscribe(() -> counterPendingCalls.incrementAndGet())
                        .doOnNext(response -> counterPendingCalls.decrementAndGet())
                        .doOnError(e -> counterPendingCalls.decrementAndGet())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onDrivingDispersionStatsRetrieved, this::onErrorDrivingDispersion)
        );
    }

    /**
     * Same chain as loadDrivingDispersionStats except for the result handler, which keeps the
     * existing dots.
     */
    private void loadDrivingDispersionStatsForTabs() {
        view.showLoader();
        addSubscription(
                drivingDispersionStatsLoadInteractor.getStats()
                        .doOnSubscribe(() -> counterPendingCalls.incrementAndGet())
                        .doOnNext(response -> counterPendingCalls.decrementAndGet())
                        .doOnError(e -> counterPendingCalls.decrementAndGet())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onDrivingDispersionForTabsStatsRetrieved, this::onErrorDrivingDispersion)
        );
    }

    @Override
    public void onTabClick(int selectedTabIndex) {
        // The index must be stored first because extractDrivingClubStatsDto reads it. The filter
        // controller is therefore updated before the dispersion reload subscribes.
        this.selectedTabIndex = selectedTabIndex;

        updateTabDependentData();
        loadDrivingDispersionStatsForTabs();
    }

    protected void onDrivingStatsRetrieved(DrivingStatsResponse response) {
        // The count was already decremented for this call, so this hides the loader only if
        // dispersion has also finished.
        checkLoaderStatus();

        // With no round ids, zeros are shown and any earlier dto is left in place.
        if (response.getData().getRoundIds().size() != 0) {
            this.dto = response.getData();
            updateTabDependentData();
        } else {
            resetClubStats();
            setClubStatsToView();
        }
    }

    private void updateTabDependentData() {
        // Select actual DTO and update filter
        resetClubStats();
        DrivingClubStatsDto selectedDto = extractDrivingClubStatsDto();

        // Null when no stats have arrived yet or the response has no entry for this club. The
        // reset zeros are then shown.
        if (selectedDto != null) {
            readClubStatsFromDto(selectedDto);
        }

        setClubStatsToView();
    }

    private DrivingClubStatsDto extractDrivingClubStatsDto() {
        // The filter is set even while dto is null. For example, tab 2 sets "3 Wood" and returns
        // getThree_fw().
        switch (selectedTabIndex) {
            case 0:
                filterController.setFilterDrivingClub(new FilterDrivingClub("all"));
                return dto != null ? dto.getAll() : null;
            case 1:
                filterController.setFilterDrivingClub(new FilterDrivingClub("driver"));
                return dto != null ? dto.getDriver() : null;
            case 2:
                filterController.setFilterDrivingClub(new FilterDrivingClub("3 Wood"));
                return dto != null ? dto.getThree_fw() : null;
            case 3:
                filterController.setFilterDrivingClub(new FilterDrivingClub("other"));
                return dto != null ? dto.getOther() : null;
            default:
                filterController.setFilterDrivingClub(new FilterDrivingClub("all"));
                return null;
        }
    }

    protected void onErrorLoadingDrivingStats(Throwable e) {
        Logger.e(this.getClass(), "***** On error loading driving stats", e);

        checkLoaderStatus();
        // The loader is hidden only if the dispersion call is also done. The error notification is
        // posted either way.
        postErrorRequest();
    }

    private void readClubStatsFromDto(DrivingClubStatsDto dto) {
        this.numberShotsPerRound = dto.getNumberOfShotsPerRound();
        this.strokesGained = dto.getStrokesGainedPerRound();
        this.fairwaysHit = dto.getFairwaysHit();
        // The displayed average distance is taken from getSeventyFifthPercentile.
        this.avgDistance = dto.getSeventyFifthPercentile();
    }

    private void resetClubStats() {
        this.numberShotsPerRound = 0;
        this.strokesGained = 0;
        this.fairwaysHit = 0;
        this.avgDistance = 0;
    }

    private void setClubStatsToView() {
        // Formats used: one decimal for shots, signed with one decimal for strokes gained, a
        // percentage with one decimal for fairways hit, and a whole number for distance.
        view.setShotsRound(ValueFormatter.format(this.numberShotsPerRound, "%.1f"));

        view.setSgRound(ValueFormatter.formatSigned(this.strokesGained, "%.1f"));
        view.setFairwaysHit(ValueFormatter.formatPercentage(this.fairwaysHit, "%.1f"));
        view.setAvgDistance(ValueFormatter.format(this.avgDistance, "%.0f"));
        String Units = "";
        if (AppPreferences.getUnits().equals("yards")) {
            Units = view.getActivity().getString(R.string.yards_acronym_caps);
            view.setAvgDistanceUnit(Units);
        } else {
            Units = view.getActivity().getString(R.string.meter_acronym_caps);
            view.setAvgDistanceUnit(Units);
        }
    }

    protected void onDrivingDispersionStatsRetrieved(DrivingDispersionStatsResponse dispersionResponse) {
        Logger.d(this.getClass(), "Loaded Driving dispersion");

        if (selectedTabIndex == 0 && this.dispersionResponse == null) {
            this.dispersionResponse = dispersionResponse;
        }

        // A set, so repeated stroke ids collapse into one entry.
        HashSet<Long> strokeIds = new HashSet<>();
        for (DrivingDispersionStatsStrokeDto stroke : dispersionResponse.getData().getStrokes()) {
            strokeIds.add(stroke.getStrokeId());
        }

        // The dots are rebuilt from this response and kept for later tab reloads.
        this.dotValues = getDispersionItems(dispersionResponse.getData().getStrokes());
        view.setValuesDistanceAndDispersion(dotValues, strokeIds);

        view.setMissedLeft(ValueFormatter.formatPercentage(dispersionResponse.getData().getPercentageMissedLeft(), "%.1f"));
        view.setMissedRight(ValueFormatter.formatPercentage(dispersionResponse.getData().getPercentageMissedRight(), "%.1f"));

        // Called last here, unlike the driving stats handler, so the view is already filled when
        // the loader may disappear.
        checkLoaderStatus();
    }

    protected void onDrivingDispersionForTabsStatsRetrieved(DrivingDispersionStatsResponse dispersionResponse) {
        Logger.d(this.getClass(), "Loaded Driving dispersion");

        if (selectedTabIndex == 0 && this.dispersionResponse == null) {
            this.dispersionResponse = dispersionResponse;
        }

        HashSet<Long> strokeIds = new HashSet<>();
        for (DrivingDispersionStatsStrokeDto stroke : dispersionResponse.getData().getStrokes()) {
            strokeIds.add(stroke.getStrokeId());
        }

        // Uses the dots from the last full dispersion load. Only the stroke ids and the missed
        // percentages come from this response.
        view.setValuesDistanceAndDispersion(dotValues, strokeIds);

        view.setMissedLeft(ValueFormatter.formatPercentage(dispersionResponse.getData().getPercentageMissedLeft(), "%.1f"));
        view.setMissedRight(ValueFormatter.formatPercentage(dispersionResponse.getData().getPercentageMissedRight(), "%.1f"));

        checkLoaderStatus();
    }

    /**
     * Maps each stroke to a dot, keeping the order of the strokes. The end lie is compared
     * case-insensitively. Fairway and green give GREEN_FAIRWAY, rough and tee give ROUGH, and
     * bunker gives BUNKER. Anything else, such as "Water", gives HAZARD, so "BUNKER" maps to
     * BUNKER but "Sand" maps to HAZARD.
     */
    private static List<DispersionItem> getDispersionItems(List<DrivingDispersionStatsStrokeDto> strokes) {
        List<DispersionItem> values = new LinkedList<>();
        for (DrivingDispersionStatsStrokeDto stroke : strokes) {

            DispersionItem item = new DispersionItem();
            item.id = stroke.getStrokeId();
            item.x = stroke.getX();
            item.y = stroke.getY();

            String endLie = stroke.getEndLie();

            if (endLie.toLowerCase().equals("Fairway".toLowerCase()) ||
                    endLie.toLowerCase().equals("Green".toLowerCase())) {
                item.type = DispersionItem.Type.GREEN_FAIRWAY;
            } else if (endLie.toLowerCase().equals("Rough".toLowerCase()) ||
                    endLie.toLowerCase().equals("Tee".toLowerCase())) {
                item.type = DispersionItem.Type.ROUGH;
            } else if (endLie.toLowerCase().equals("Bunker".toLowerCase())) {
                item.type = DispersionItem.Type.BUNKER;
            } else {
                item.type = DispersionItem.Type.HAZARD;
            }

            values.add(item);
        }
        return values;
    }

    protected void onErrorDrivingDispersion(Throwable e) {
        Logger.e(this.getClass(), "***** On error loading driving dispersion stats", e);

        // A failed dispersion load shows 0 for both misses instead of leaving stale percentages.
        view.setMissedLeft(ValueFormatter.formatPercentage(0f, "%.1f"));
        view.setMissedRight(ValueFormatter.formatPercentage(0f, "%.1f"));

        checkLoaderStatus();
        postErrorRequest();
    }

    private void postErrorRequest() {
        // The filter keeps only notifications carrying this class, so another screen's reload
        // action does not trigger a reload here. The action reruns both loads, not just the one
        // that failed.
        addSubscription(
                errorActionNotificationController.postRequest(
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
                        .subscribe(notification -> this.loadData(), this::onErrorReloadRequest)
        );
    }

    protected void onErrorReloadRequest(Throwable e) {
        // Errors from the notification stream itself are only logged; no retry is started.
        Logger.e(this.getClass(), "******* On Error reload data action", e);
    }

    protected void addSubscription(Subscription subscription) {
        this.subscriptionsHolder.add(subscription);
    }

    protected void checkLoaderStatus() {
        // The loader stays visible while any counted call is still pending.
        if (counterPendingCalls.get() == 0) {
            view.hideLoader();
        }
    }
}
