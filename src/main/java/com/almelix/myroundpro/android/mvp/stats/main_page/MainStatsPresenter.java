/*
 * Drives the stats home screen: it loads overall and per-club stats in parallel, shows the active
 * filter, renders the per-club charts, and routes taps to the detailed stats, filter, settings and
 * video screens. onResume starts both loads and the user-profile fetch, and the results come back
 * on the main thread to onOverallStatsLoaded and onClubStatsLoaded. The two loads share
 * counterPendingCalls so the loader hides only once both finish. The chosen club chart depends on
 * the FilterClubParams string held in filterController and on isRangeOptionSelected. A separate
 * chain, which needs a non-null lightRound, reloads a round, reopens it for editing, and can mark
 * it as not completed on the server.
 */
package com.almelix.myroundpro.android.mvp.stats.main_page;

import android.os.Handler;
import android.text.TextUtils;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.components.error_handling.ErrorActionNotificationController;
import com.almelix.myroundpro.android.components.error_handling.ErrorActionNotificationRequest;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.data.recent_courses.RecentCourse;
import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCacheInterface;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponentsProvider;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterClubParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterCourseParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundParams;
import com.almelix.myroundpro.android.data.statistics.load_interactors.clubs.ClubStatsLoadInteractor;
import com.almelix.myroundpro.android.data.statistics.load_interactors.overall.OverallStatsLoadInteractor;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.play_around.activity.PlayRoundActivity;
import com.almelix.myroundpro.android.mvp.play_around.drawer.PlayAroundDrawerPresenter;
import com.almelix.myroundpro.android.mvp.round_overview.RoundOverviewPresenter;
import com.almelix.myroundpro.android.mvp.settings.SettingsFragment;
import com.almelix.myroundpro.android.mvp.stats.approach_short_stats.ApproachStatsFragment;
import com.almelix.myroundpro.android.mvp.stats.approach_short_stats.ShortStatsFragment;
import com.almelix.myroundpro.android.mvp.stats.driving_stats.DrivingStatsFragment;
import com.almelix.myroundpro.android.mvp.stats.filter.FilterStatsActivity;
import com.almelix.myroundpro.android.mvp.stats.main_page.adapters.HorizontalTabFiltersAdapter;
import com.almelix.myroundpro.android.mvp.stats.puttings_stats.PuttingStatsFragment;
import com.almelix.myroundpro.android.mvp.stats.strokes_gained_baseline_change.StrokesGainedBaselineChangeFragment;
import com.almelix.myroundpro.android.mvp.video_screen.VideoActivity;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.networking.dto.response.rounds.RoundDetailDTO;
import com.almelix.myroundpro.android.networking.dto.response.stats.ClubStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.OverallStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.ClubStatsDto;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.OverallStatsDto;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileDto;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileResponse;
import com.almelix.myroundpro.android.networking.services.RoundService;
import com.almelix.myroundpro.android.playround.interactors.EditRoundInteractor;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundInteractorComponent;
import com.almelix.myroundpro.android.playround.interactors.RoundStatusUtils;
import com.almelix.myroundpro.android.storage.interactors.UserProfileDownloadInteractor;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.CandleBarStats;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.SimpleBarStats;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.SplitedBarStats;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.CandleBarStatsHolder;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.SimpleBarStatsHolder;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.SplitedBarStatsHolder;
import com.almelix.myroundpro.android.ui.customviews.toggles.MrpToggleSwitchButton;
import com.almelix.myroundpro.android.utils.Logger;
import com.almelix.myroundpro.android.utils.UserProfileUtils;
import com.almelix.myroundpro.android.utils.ValueFormatter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava.HttpException;

import rx.Notification;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the screen contract together with the tab-filter and range-toggle listeners. The view
 * passes tab taps and toggle changes straight back here, and each one ends in a club-stats reload.
 */
public class MainStatsPresenter implements MainStatsContract.Presenter, HorizontalTabFiltersAdapter.TabFilterItemListener,
        MrpToggleSwitchButton.OnToggleStateChangedListener {
    final MainStatsContract.View view;
    final NavigationController navigationController;
    final ErrorActionNotificationController errorActionNotificationController;
    final UserProfileDownloadInteractor userDownloadInteractor;
    final StatsComponentsProvider statsComponent;
    final StatsCacheInterface statsCache;
    final ToolbarController toolbarController;
    FilterController filterController;
    OverallStatsLoadInteractor overallStatsLoadInteractor;
    ClubStatsLoadInteractor clubStatsLoadInteractor;
    private RoundService roundService;
    UserProfileDto userProfileDto;
    private LightRoundDto lightRound;
    private RoundDetailDTO fullRound;
    private EditRoundInteractor editRoundInteractor;
    /**
     * All three formatters start from the same pattern, and the constructor then sets their
     * fraction digits: up to 2, up to 1 and 0. Each keeps one to three integer digits.
     */
    final DecimalFormat formatter = new DecimalFormat("000,000");
    final DecimalFormat formatterOneDecimal = new DecimalFormat("000,000");
    final DecimalFormat formatterRound = new DecimalFormat("000,000");
    /**
     * Holds every load, reload-banner and round-service subscription, so onDestroy can cancel them
     * together.
     */
    CompositeSubscription subscriptionsHolder = new CompositeSubscription();
    /**
     * The start date of a date filter is printed without the year and the end date with it, in
     * US-English month names.
     */
    private SimpleDateFormat sdfWithYear = new SimpleDateFormat("MMMM d, yyyy", Locale.US);
    private SimpleDateFormat sdfNoYear = new SimpleDateFormat("MMMM d", Locale.US);
    /**
     * Counts stats requests still in flight. Each load adds one on subscribe and removes one on
     * its first item or on error, and checkLoaderStatus hides the loader only when the count is
     * back at zero.
     */
    private AtomicInteger counterPendingCalls = new AtomicInteger(0);
    /**
     * Set by the range/average toggle. When true the distance tab draws a candle chart of
     * low/high/open/close per club; when false it draws a simple bar of the close value.
     */
    private boolean isRangeOptionSelected = false;
    /**
     * Set after a round is reopened for editing, so the next onResume pops this screen off the
     * back stack.
     */
    private boolean popFragmentFromStack = false;

    /**
     * Presenter for Stats Main page
     *
     * @param view                         View on which we are going to draw
     * @param navigationController         Navigation controller for offering transitions from current screen to other screens
     * @param toolbarController            Toolbar controller for modifying the toolbar properties
     * @param errorActionNotificationController Controller for handling error request
     * @param userDownloadInteractor       Interactor for receiving data
     * @param statsComponent               Stats component provider for loading dependencies
     * @param statsCache                   Cache for stats requests
     * @param lightRound                   Round information
     */
    public MainStatsPresenter(MainStatsContract.View view, NavigationController navigationController,
                              ToolbarController toolbarController,
                              ErrorActionNotificationController errorActionNotificationController,
                              UserProfileDownloadInteractor userDownloadInteractor,
                              StatsComponentsProvider statsComponent, StatsCacheInterface statsCache,
                              LightRoundDto lightRound) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.errorActionNotificationController = errorActionNotificationController;
        this.userDownloadInteractor = userDownloadInteractor;
        this.statsComponent = statsComponent;
        this.statsCache = statsCache;
        this.lightRound = lightRound;
        // The filter controller and both load interactors come from the stats component. The
        // filter state read here therefore belongs to whatever that provider returns, and
        // onDestroy clears it.
        this.filterController = statsComponent.providerFilterController();
        this.overallStatsLoadInteractor = statsComponent.provideOverallStatsLoadInteractor();
        this.clubStatsLoadInteractor = statsComponent.provideClubStatsLoadInteractor();
        this.roundService = ApiManager.INSTANCE.getRoundService();
        this.editRoundInteractor = PlayRoundInteractorComponent.getEditRoundInteractor();
        // Up to two decimals, used for strokes-gained labels after round() has already cut them to
        // one place.
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(0);
        formatter.setMinimumIntegerDigits(1);
        formatter.setMaximumIntegerDigits(3);

        // At most one decimal, used for average shots per club. For example, 3.46 is shown as
        // "3.5".
        formatterOneDecimal.setMaximumFractionDigits(1);
        formatterOneDecimal.setMinimumFractionDigits(0);
        formatterOneDecimal.setMinimumIntegerDigits(1);
        formatterOneDecimal.setMaximumIntegerDigits(3);

        // No decimals, used for distances and green percentages. For example, 152.6 is shown as
        // "153".
        formatterRound.setMaximumFractionDigits(0);
        formatterRound.setMinimumFractionDigits(0);
        formatterRound.setMinimumIntegerDigits(1);
        formatterRound.setMaximumIntegerDigits(3);
    }

    @Override
    public void onCreate(Object savedState) {

    }

    @Override
    public void onStart() {
        toolbarController.hideLogo();
        toolbarController.hideBackButton();
        toolbarController.setTitle(R.string.stats);
        toolbarController.showSettingButton();
        // The settings button opens SettingsFragment on the back stack, sliding from right to
        // left.
        toolbarController.setSettingButtonListener(v -> {
            navigationController.loadFragment(SettingsFragment.class)
                    .setParameters(null)
                    .setAddToBackStack(true)
                    .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                    .load();
        });
        // Clears the "showing stats for N rounds" caption until the overall stats response sets it
        // again.
        view.clearShowingStatsForRound();
    }

    @Override
    public void onResume() {
        // The flag is reset before the pop is posted, so it happens only once. Posting to a
        // Handler runs goBack after this resume has finished, not in the middle of the lifecycle
        // callback.
        if (popFragmentFromStack) {
            popFragmentFromStack = false;
            new Handler().post(() -> {
                navigationController.goBack();
            });
        }
        // Every resume puts the club section back on the distance tab and the "distance" club
        // filter before loading, so the first club response is drawn as a distance chart.
        setDistanceStatsActive();
        loadData();
        setupFilterStatus();
        // If the profile is still unknown it is fetched here, and its arrival calls loadData
        // again. A resume with no cached profile therefore loads the stats twice.
        setupUserBaseline();
        AnalyticsManager.addEvent(view.getActivity(), "Stats Screen");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        // Hides any reload banner still showing when the screen leaves the foreground.
        errorActionNotificationController.hideError();
    }

    @Override
    public void onDestroy() {
        // Resets the shared filter state and cancels all tracked subscriptions.
        // CompositeSubscription.clear keeps the holder usable for later additions.
        filterController.clearFilters();
        subscriptionsHolder.clear();
        view.hideLoader();
    }


    /**
     * Both requests start together and each one calls showLoader. The shared counter decides when
     * the loader may hide again.
     */
    private void loadData() {
        loadOverallStats();
        loadClubStats();
    }

    private void checkAndShowSimpleModeOverlay(boolean show) {
        // True only when this screen was opened for a specific round, the active filter is ROUND,
        // and that round's id is among the filtered rounds. The view uses it to change the
        // simple-mode overlay.
        boolean isFilteredByFinishedRound = lightRound != null &&
                filterController.getSelectedFilterType().equals(FilterController.FilterType.ROUND) &&
                filterController.getFilterRoundParams().isFilterByRoundID(lightRound.getId());
        view.updateSimpleModeOverlay(show, isFilteredByFinishedRound);
    }

    private void loadOverallStats() {
        view.showLoader();
        // doOnNext and doOnError run before observeOn, so the counter has already dropped when
        // onOverallStatsLoaded calls checkLoaderStatus. For example, with both loads started the
        // count is 2. If overall returns first it drops to 1 and the loader stays. When the club
        // stats arrive it drops to 0 and the loader hides.
        addSubscription(overallStatsLoadInteractor.getStats()
                .doOnSubscribe(() -> counterPendingCalls.incrementAndGet())
                .doOnNext(result -> counterPendingCalls.decrementAndGet())
                .doOnError(e -> counterPendingCalls.decrementAndGet())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOverallStatsLoaded, this::onOverallStatsError)
        );
    }

    private void loadClubStats() {
        view.showLoader();
        // Same counter handling as the overall load. The result goes to onClubStatsLoaded, which
        // reads the current club filter string to pick a chart.
        addSubscription(clubStatsLoadInteractor.getStats()
                .doOnSubscribe(() -> counterPendingCalls.incrementAndGet())
                .doOnNext(result -> counterPendingCalls.decrementAndGet())
                .doOnError(e -> counterPendingCalls.decrementAndGet())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onClubStatsLoaded, this::onClubStatsError)
        );
    }

    private void setupFilterStatus() {
        // Sets the filter button title and shows exactly one kind of active-filter display. Date,
        // round type and round mode use the single text item; course and round use the list of
        // chips. NONE hides all three panels.
        switch (filterController.getSelectedFilterType()) {
            case NONE:
                view.hideTypeFilterStats();
                view.hideSingleActiveFilterItem();
                view.hideListActiveFiltersParams();
                view.setTitleButtonFilter(R.string.filter_stats);
                break;
            case DATE:
                view.setTitleButtonFilter(R.string.filtered_by_date);
                // Start and end are epoch milliseconds from the date params. They are joined as
                // "start - end", with only the end carrying the year.
                Date startDate = new Date(filterController.getFilterDateParams().getStartDate());
                String startDateFormatted = sdfNoYear.format(startDate);
                Date endDate = new Date(filterController.getFilterDateParams().getEndDate());
                String endDateFormatted = sdfWithYear.format(endDate);
                view.setActiveSingleParam(startDateFormatted + " - " + endDateFormatted);
                view.showSingleActiveFilterItem();
                view.hideListActiveFiltersParams();
                break;
            case COURSE:
                view.setTitleButtonFilter(R.string.filtered_by_course);
                List<RecentCourse> recentCourses = filterController.getFilterCourseParams().getListCourses();
                view.setSelectedFilterCourses(recentCourses);
                view.hideSingleActiveFilterItem();
                view.showListActiveFiltersParams();
                break;
            case ROUND:
                view.setTitleButtonFilter(R.string.filtered_by_round);
                List<LightRoundDto> lightRounds = filterController.getFilterRoundParams().getListRounds();
                view.setSelectedFilterRounds(lightRounds);
                view.hideSingleActiveFilterItem();
                view.showListActiveFiltersParams();
                break;
            case ROUND_TYPE:
                view.setTitleButtonFilter(R.string.filtered_by_round_type);
                view.setActiveSingleParam(filterController.getFilterRoundTypeParams().getGameType().getDisplayName());
                view.showSingleActiveFilterItem();
                view.hideListActiveFiltersParams();
                break;
            case ROUND_MODE:
                view.setTitleButtonFilter(R.string.filtered_by_round_mode);
                view.setActiveSingleParam(filterController.getFilterRoundModeParams().getGameMode().getDisplayName());
                view.showSingleActiveFilterItem();
                view.hideListActiveFiltersParams();
                break;
        }
    }

    void setupUserBaseline() {
        // Skipped when a profile is already cached. onChangeScratchBaseline sets the profile back
        // to null so the baseline is fetched again after it changes.
        if (userProfileDto == null) {
            addSubscription(userDownloadInteractor.getUser()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onUserProfileLoaded, this::onErrorLoadingUser));
        }
    }

    void onUserProfileLoaded(UserProfileResponse response) {
        userProfileDto = response.getData();
        // Turns the profile's strokes-gained baseline into a label, and places it in the baseline
        // string shown by the view.
        String baselineValue = UserProfileUtils.convertStrokesGainedDtoToLabel(response.getData().getStrokes_gained_baseline());
        view.setUserBaseline(view.getActivity().getString(R.string.param_baseline, baselineValue));
        // Reloads stats once the profile is known, since the values depend on the user's baseline.
        loadData();
    }

    void onErrorLoadingUser(Throwable error) {
        Logger.e(this.getClass(), "Unable to load user profile");
        // On failure the baseline shows a placeholder string. No retry is made until the next
        // resume finds the profile still null.
        view.setUserBaseline(view.getActivity().getString(R.string.baseline_value_placeholder));
    }

    @Override
    public void onFilterStatsDropDownButtonClick() {
        // The drop-down button's effect depends on the filter state. With no filter it toggles the
        // filter-type menu. With a single-value filter it toggles the single active item. With
        // course or round filters it toggles the chip list. In the last two cases the other panels
        // are hidden first.
        switch (filterController.getSelectedFilterType()) {
            case NONE:
                if (view.isTypeFilterStatsViewVisible()) {
                    view.hideTypeFilterStats();
                } else {
                    view.showTypeFilterStats();
                }
                break;
            case DATE:
            case ROUND_TYPE:
            case ROUND_MODE:
                view.hideTypeFilterStats();
                if (view.isSingleActiveFilterItemVisible()) {
                    view.hideSingleActiveFilterItem();
                } else {
                    view.showSingleActiveFilterItem();
                }
                break;
            case COURSE:
            case ROUND:
                view.hideTypeFilterStats();
                view.hideSingleActiveFilterItem();
                if (view.isListActiveFiltersParamsVisible()) {
                    view.hideListActiveFiltersParams();
                } else {
                    view.showListActiveFiltersParams();
                }
                break;
        }
    }

    @Override
    public void onFilterByDateClick() {
        view.hideTypeFilterStats();
        // The integer parameter picks the FilterStatsActivity page. These handlers pass 0 for
        // date, 1 for course, 2 for round, 3 for round type and 4 for round mode. The current
        // activity stays open underneath.
        navigationController.loadActivity(FilterStatsActivity.class)
                .setParameters(0)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.SLIDE_UP)
                .start();
    }

    @Override
    public void onFilterByRoundClick() {
        view.hideTypeFilterStats();
        navigationController.loadActivity(FilterStatsActivity.class)
                .setParameters(2)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.SLIDE_UP)
                .start();
    }

    @Override
    public void onFilterByCourseClick() {
        view.hideTypeFilterStats();
        navigationController.loadActivity(FilterStatsActivity.class)
                .setParameters(1)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.SLIDE_UP)
                .start();
    }

    @Override
    public void onFilterByRoundTypeClick() {
        view.hideTypeFilterStats();
        navigationController.loadActivity(FilterStatsActivity.class)
                .setParameters(3)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.SLIDE_UP)
                .start();
    }

    @Override
    public void onFilterByRoundModeClick() {
        view.hideTypeFilterStats();
        navigationController.loadActivity(FilterStatsActivity.class)
                .setParameters(4)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.SLIDE_UP)
                .start();
    }

    @Override
    public void onChangeFilterClick() {
        // Reopens the filter page for the filter type that is already active. With NONE nothing
        // happens.
        switch (filterController.getSelectedFilterType()) {
            case DATE:
                onFilterByDateClick();
                break;
            case COURSE:
                onFilterByCourseClick();
                break;
            case ROUND:
                onFilterByRoundClick();
                break;
            case ROUND_TYPE:
                onFilterByRoundTypeClick();
                break;
            case ROUND_MODE:
                onFilterByRoundModeClick();
                break;
        }
    }

    @Override
    public void onStrokesGainedInfoClick() {
        view.showOverlayStrokesGainedBaseline();
    }

    @Override
    public void onClearFiltersClick() {
        // The filters are cleared first, so setupFilterStatus sees NONE and loadData requests
        // unfiltered stats.
        filterController.clearFilters();
        view.clearListActiveFiltersParams();
        setupFilterStatus();
        loadData();
    }

    @Override
    public void onRemoveRoundFromFilterClick(LightRoundDto selectedRound) {
        FilterRoundParams filterRoundParams = filterController.getFilterRoundParams();
        // The round is removed by list equality. Removing the last round switches the filter type
        // to NONE and refreshes the filter panels. Stats reload in every case, even when the
        // params are null.
        if (filterRoundParams != null) {
            filterRoundParams.getListRounds().remove(selectedRound);
            if (filterRoundParams.getListRounds().size() == 0) {
                filterController.setSelectedFilterType(FilterController.FilterType.NONE);
                setupFilterStatus();
            }
        }
        loadData();
    }

    @Override
    public void onRemoveCourseFromFilterClick(RecentCourse selectedCourse) {
        FilterCourseParams filterCourseParams = filterController.getFilterCourseParams();
        // Same rule as for rounds. An emptied course list turns the filter off before the reload.
        filterCourseParams.getListCourses().remove(selectedCourse);
        if (filterCourseParams.getListCourses().size() == 0) {
            filterController.setSelectedFilterType(FilterController.FilterType.NONE);
            setupFilterStatus();
        }
        loadData();
    }

    @Override
    public void onToggleStateChanged(boolean enabled) {
        // Only the club stats depend on the toggle, so only they are reloaded.
        isRangeOptionSelected = enabled;
        loadClubStats();
    }

    @Override
    public void onTabItemClick(int position) {
        view.setScrollStateClubsStatsFilter(position);
        // The club filter string sent with the request comes from the view's selected stats index
        // after scrolling to position: 0 distance, 1 shots, 2 shots-gained, 3 greens.
        // onClubStatsLoaded later matches the same strings to pick a chart.
        switch (view.getStatsSelectedIndex()) {
            case 0:
                filterController.setFilterClubParams(new FilterClubParams("distance"));
                AnalyticsManager.addEvent(view.getActivity(), "Stats by Club Distance Screen");
                break;
            case 1:
                filterController.setFilterClubParams(new FilterClubParams("shots"));
                AnalyticsManager.addEvent(view.getActivity(), "Stats by Club Shots Screen");
                break;
            case 2:
                filterController.setFilterClubParams(new FilterClubParams("shots-gained"));
                AnalyticsManager.addEvent(view.getActivity(), "Stats by Club Strokes Gained Screen");
                break;
            case 3:
                filterController.setFilterClubParams(new FilterClubParams("greens"));
                AnalyticsManager.addEvent(view.getActivity(), "Stats by Club % Green Screen");
                break;
        }
        loadClubStats();
    }

    private void resetStatsView() {
        // Resets the chart area before a new club chart is drawn. The distance tab shows the
        // range/average toggle with no subtitle; the other three hide the toggle and show a
        // subtitle naming the metric.
        switch (view.getStatsSelectedIndex()) {
            case 0:
                setDistanceStatsActive();
                break;
            case 1:
                view.clearBarStats();
                view.hideSwitchRangeAverageContainer();
                view.showStatsByClubSubtitle();
                view.setSubtitleStatsByClub(R.string.shots_per_round);
                break;
            case 2:
                view.clearBarStats();
                view.hideSwitchRangeAverageContainer();
                view.showStatsByClubSubtitle();
                view.setSubtitleStatsByClub(R.string.strokes_gained_per_round);
                break;
            case 3:
                view.clearBarStats();
                view.hideSwitchRangeAverageContainer();
                view.showStatsByClubSubtitle();
                view.setSubtitleStatsByClub(R.string.percentage_greens_hit);
                break;
        }
    }

    /**
     * Besides resetting the chart area, this also sets the club filter back to "distance", so it
     * changes what the next club request asks for.
     */
    private void setDistanceStatsActive() {
        view.clearBarStats();
        view.hideStatsByClubSubtitle();
        view.showSwitchRangeAverageContainer();
        filterController.setFilterClubParams(new FilterClubParams("distance"));
    }

    @Override
    public void onCardFairwaysHitClick() {
        navigationController.loadFragment(DrivingStatsFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onCardGreensInRegulationClick() {
        navigationController.loadFragment(ApproachStatsFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onCardSandSaves() {
        navigationController.loadFragment(ShortStatsFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onCardPuttsPerRound() {
        navigationController.loadFragment(PuttingStatsFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onChangeScratchBaseline() {
        Logger.d(this.getClass(), "onClick change scratch baseline");
        // Dropping the cached profile makes the next onResume fetch it again, so a changed
        // baseline is shown and the stats reload.
        userProfileDto = null;
        navigationController.loadFragment(StrokesGainedBaselineChangeFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onPuttingStrokesGainedClick() {
        navigationController.loadFragment(PuttingStatsFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onShortStrokesGainedClick() {
        navigationController.loadFragment(ShortStatsFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onApproachStrokesGainedClick() {
        navigationController.loadFragment(ApproachStatsFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onDrivingStrokesGainedClick() {
        navigationController.loadFragment(DrivingStatsFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onInfoRangeAverageButtonClick() {
        view.showOverlayAverageDistance();
    }

    @Override
    public void onDismissAverageTooltipClick() {
        view.hideOverlayAverageDistance();
    }

    @Override
    public void onDismissOverlayStrokesGainedClick() {
        view.hideOverlayStrokesGainedBaseline();
    }

    @Override
    public void onWatchVideoStrokesGainedClick() {
        // Opens VideoActivity with parameter 0 above this screen, which stays open.
        navigationController.loadActivity(VideoActivity.class)
                .setParameters(0)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.SLIDE_UP)
                .start();
    }

    // region Overall stats
    protected void onOverallStatsLoaded(OverallStatsResponse response) {
        // The counter has already been decremented for this response, so this call hides the
        // loader only if the club request is also done.
        checkLoaderStatus();
        // Without a filter the caption reads as the last N rounds; with any filter it reads as N
        // matching rounds. Both are plurals chosen by the count.
        int messageResId = filterController.isSelectedFilterType(FilterController.FilterType.NONE) ?
                R.plurals.showing_stats_for_last_x_rounds :
                R.plurals.showing_stats_for_x_rounds;
        OverallStatsDto stats = response.getData();
        if (stats != null) {
            // The round count is the size of the returned round id list, or 0 when that list is
            // null.
            view.setShowingStatsForRound(messageResId, stats.getRoundIds() != null ?
                    stats.getRoundIds().size() : 0);
            view.setAverageScore(ValueFormatter.format(stats.getAverageScore(), "%.1f"));
            view.setScorePar3(ValueFormatter.format(stats.getAverageScoreForParThree(), "%.2f"));
            view.setScorePar4(ValueFormatter.format(stats.getAverageScoreForParFour(), "%.2f"));
            view.setScorePar5(ValueFormatter.format(stats.getAverageScoreForParFive(), "%.2f"));
            // With full data every strokes-gained and classic stat is filled in and the overlay is
            // hidden. Without it the view falls back to basic round stats and the simple-mode
            // overlay is shown.
            if (stats.hasData()) {
                view.setApproachStrokesGained(ValueFormatter.formatSigned(stats.getStrokesGainedApproach(), "%.2f"));
                view.setDrivingStrokesGained(ValueFormatter.formatSigned(stats.getStrokesGainedDriving(), "%.2f"));
                view.setPuttingStrokesGained(ValueFormatter.formatSigned(stats.getStrokesGainedPutting(), "%.2f"));
                view.setShortStrokesGained(ValueFormatter.formatSigned(stats.getStrokesGainedShort(), "%.2f"));
                view.setTotalStrokesGained(ValueFormatter.formatSigned(stats.getStrokesGainedTotal(), "%.2f"));
                view.setFairwaysHitPercentage(stats.getClassicStatsFairwaysHit());
                view.setGreensInRegulationPercentage(stats.getClassicStatsGreensInRegulation());
                view.setSandSavesPercentage(stats.getClassicStatsSandSaves());
                view.setPuttsPerRound(stats.getClassicStatsPuttsPerRound());
                checkAndShowSimpleModeOverlay(false);
            } else {
                view.showBasicRoundStats();
                checkAndShowSimpleModeOverlay(true);
            }
        } else {
            // A response with no data resets every field to zero in the same formats as real
            // values, and the overlay stays hidden.
            view.setAverageScore(ValueFormatter.format(0.0F, "%.1f"));
            view.setScorePar3(ValueFormatter.format(0.0F, "%.2f"));
            view.setScorePar4(ValueFormatter.format(0.0F, "%.2f"));
            view.setScorePar5(ValueFormatter.format(0.0F, "%.2f"));
            view.setApproachStrokesGained(ValueFormatter.formatSigned(0.0F, "%.2f"));
            view.setDrivingStrokesGained(ValueFormatter.formatSigned(0.0F, "%.2f"));
            view.setPuttingStrokesGained(ValueFormatter.formatSigned(0.0F, "%.2f"));
            view.setShortStrokesGained(ValueFormatter.formatSigned(0.0F, "%.2f"));
            view.setTotalStrokesGained(ValueFormatter.formatSigned(0.0F, "%.2f"));
            view.setFairwaysHitPercentage(0.0F);
            view.setGreensInRegulationPercentage(0.0F);
            view.setSandSavesPercentage(0.0F);
            view.setPuttsPerRound(0.0F);
            checkAndShowSimpleModeOverlay(false);
        }
    }

    protected void onOverallStatsError(Throwable error) {
        Logger.e(this.getClass(), "******** On error loading overall stats", error);
        // A failed load shows the same zeroed values as an empty response, so nothing from a
        // previous filter stays on screen.
        view.setAverageScore(ValueFormatter.format(0.0F, "%.1f"));
        view.setScorePar3(ValueFormatter.format(0.0F, "%.2f"));
        view.setScorePar4(ValueFormatter.format(0.0F, "%.2f"));
        view.setScorePar5(ValueFormatter.format(0.0F, "%.2f"));
        view.setApproachStrokesGained(ValueFormatter.formatSigned(0.0F, "%.2f"));
        view.setDrivingStrokesGained(ValueFormatter.formatSigned(0.0F, "%.2f"));
        view.setPuttingStrokesGained(ValueFormatter.formatSigned(0.0F, "%.2f"));
        view.setShortStrokesGained(ValueFormatter.formatSigned(0.0F, "%.2f"));
        view.setTotalStrokesGained(ValueFormatter.formatSigned(0.0F, "%.2f"));
        view.setFairwaysHitPercentage(0.0F);
        view.setGreensInRegulationPercentage(0.0F);
        view.setSandSavesPercentage(0.0F);
        view.setPuttsPerRound(0.0F);
        checkAndShowSimpleModeOverlay(false);
        checkLoaderStatus();
        // An HTTP error whose response has an error body gets no reload banner. An HTTP error
        // without a body, or any other failure, posts the reload banner.
        if (error instanceof HttpException) {
            HttpException exception = ((HttpException) error);
            if (exception.response().errorBody() == null) {
                postErrorRequest();
            }
        } else {
            postErrorRequest();
        }
    }
    // endregion

    // region Club stats
    protected void onClubStatsLoaded(ClubStatsResponse response) {
        Logger.d(this.getClass(), "Loaded clubs stats data");
        // The chart area is reset for the current tab before the loader check and before the new
        // chart is built.
        resetStatsView();
        checkLoaderStatus();
        view.clearBarStats();
        if (response.getData() != null) {
            // Wedges are moved to the end of the list before any chart reads it, so every chart
            // type shares the same club order.
            sortClub(response.getData());
            // The chart type follows the filter string set by the tab or by
            // setDistanceStatsActive. A string not listed here leaves the chart area empty.
            if (filterController.getFilterClubParams().getClubFilter().equals("distance")) {
                populateDistanceStatsByClub(response.getData());
            } else if (filterController.getFilterClubParams().getClubFilter().equals("shots")) {
                populateShotsStatsByClub(response.getData());
            } else if (filterController.getFilterClubParams().getClubFilter().equals("shots-gained")) {
                populateStrokesGainedStatsByClub(response.getData());
            } else if (filterController.getFilterClubParams().getClubFilter().equals("greens")) {
                populatePercentageGreensStatsByClub(response.getData());
            }
        }
    }

    protected void onClubStatsError(Throwable error) {
        Logger.e(this.getClass(), "******* On Error loading club stats response", error);
        // On failure the tab's chart area is reset but left empty, and the same HTTP rule as the
        // overall error decides whether the reload banner appears.
        resetStatsView();
        checkLoaderStatus();
        if (error instanceof HttpException) {
            HttpException exception = ((HttpException) error);
            if (exception.response().errorBody() == null) {
                postErrorRequest();
            }
        } else {
            postErrorRequest();
        }
    }

    /**
     * Moves the wedges (PW, AW, SW, LW, short or full name) after all other clubs,
     * ordered PW, AW, SW, LW. The first element of the list is left in place.
     *
     * @param list List to be sorted
     */
    private void sortClub(List<ClubStatsDto> list) {
        // find elements to be reordered
        List<ClubStatsDto> wedgesList = new ArrayList<>();
        // The loop walks from the end down to index 1, so removing an item does not shift entries
        // still to be visited. Example: [Driver, PW, 7 Iron, SW, LW] collects LW, SW and PW in
        // that order. Sorting by order index gives PW, SW, LW, and the final list is [Driver, 7
        // Iron, PW, SW, LW]. Blank club names are never moved.
        for (int i = list.size() - 1; i > 0; i--) {
            if (!TextUtils.isEmpty(list.get(i).getClub())) {
                String clubName = list.get(i).getClub().toUpperCase();
                if (clubName.equals("PW") || clubName.equals("PITCHING WEDGE") || clubName.equals("AW") ||
                        clubName.equals("APPROACH WEDGE") || clubName.equals("SW") || clubName.equals("SAND WEDGE") ||
                        clubName.equals("LW") || clubName.equals("LOB WEDGE")) {
                    wedgesList.add(list.get(i));
                    list.remove(i);
                }
            }
        }
        // reorder elements
        Collections.sort(wedgesList, (r1, r2) ->
                getClubOrderIndex(r1.getClub()) > getClubOrderIndex(r2.getClub()) ? 1 : -1);
        // The wedges are appended after the sort, so short and full names of the same wedge sit
        // next to each other, the short name first.
        list.addAll(wedgesList);
    }

    private int getClubOrderIndex(String clubType) {
        // The match ignores case. Short names come before full names for each wedge, and any other
        // club gets 9.
        switch (clubType.toUpperCase()) {
            case "PW":
                return 1;
            case "PITCHING WEDGE":
                return 2;
            case "AW":
                return 3;
            case "APPROACH WEDGE":
                return 4;
            case "SW":
                return 5;
            case "SAND WEDGE":
                return 6;
            case "LW":
                return 7;
            case "LOB WEDGE":
                return 8;
            default:
                return 9;
        }
    }

    private void populateDistanceStatsByClub(List<ClubStatsDto> data) {
        // Both chart types skip entries with no club name, which also keeps getFormatedClubType
        // from receiving null.
        if (isRangeOptionSelected) {
            // Candle chart
            CandleBarStats candleBarStats = new CandleBarStats(view.getActivity());
            // The candle chart uses 8 grid cells and the simple chart uses 5. The axis header
            // follows the unit preference: "YDS" for yards and "M" otherwise.
            candleBarStats.setCellNumber(8);
            if (AppPreferences.getUnits().equals("yards")) {
                candleBarStats.setHeaderTitle("YDS");
            } else {
                candleBarStats.setHeaderTitle("M");
            }
            List<CandleBarStatsHolder> holders = new LinkedList<>();
            for (ClubStatsDto clubStatsResponse : data) {
                if (clubStatsResponse.getClub() == null) {
                    continue;
                }
                // The low, high, open, close and average values come as strings and are parsed to
                // doubles. A missing value counts as 0.
                double low = clubStatsResponse.getLow() == null ? 0 : Double.parseDouble(clubStatsResponse.getLow());
                double high = clubStatsResponse.getHigh() == null ? 0 : Double.parseDouble(clubStatsResponse.getHigh());
                double open = clubStatsResponse.getOpen() == null ? 0 : Double.parseDouble(clubStatsResponse.getOpen());
                double close = clubStatsResponse.getClose() == null ? 0 : Double.parseDouble(clubStatsResponse.getClose());
                double avg = clubStatsResponse.getAvg() == null ? 0 : Double.parseDouble(clubStatsResponse.getAvg());
                holders.add(new CandleBarStatsHolder(getFormatedClubType(clubStatsResponse), low, high, open, close, avg));
            }
            candleBarStats.setup(holders).drawGraph();
            view.setBarStats(candleBarStats);
        } else {
            SimpleBarStats simpleBarStats = new SimpleBarStats(view.getActivity());
            // The simple distance chart plots only the close value, with the average-increment
            // model turned on in the chart.
            simpleBarStats.setCellNumber(5);
            simpleBarStats.setAverageIncrementModel(true);
            if (AppPreferences.getUnits().equals("yards")) {
                simpleBarStats.setHeaderTitle("YDS");
            } else {
                simpleBarStats.setHeaderTitle("M");
            }
            List<SimpleBarStatsHolder> holders = new LinkedList<>();
            for (ClubStatsDto clubStatsResponse : data) {
                if (clubStatsResponse.getClub() == null) {
                    continue;
                }
                // A close distance that rounds to "0" with no decimals is labelled "-" but still
                // plotted with its raw value. For example, 0.4 shows "-" and 152.6 shows "153".
                double dataValue = clubStatsResponse.getClose() == null ? 0 : Double.parseDouble(clubStatsResponse.getClose());
                String formattedValue = formatterRound.format(dataValue);
                if (formattedValue.equals("0")) {
                    formattedValue = "-";
                }
                holders.add(new SimpleBarStatsHolder(getFormatedClubType(clubStatsResponse), formattedValue,
                        dataValue));
            }
            simpleBarStats.setup(holders).drawGraph();
            view.setBarStats(simpleBarStats);
        }
    }

    private void populateShotsStatsByClub(List<ClubStatsDto> data) {
        // Simple bar chart
        SimpleBarStats simpleBarStats = new SimpleBarStats(view.getActivity());
        simpleBarStats.setCellNumber(5);
        simpleBarStats.setHeaderTitle(view.getActivity().getString(R.string.club_stat_filter_tab_shots));
        List<SimpleBarStatsHolder> holders = new LinkedList<>();
        for (ClubStatsDto clubStatsResponse : data) {
            if (clubStatsResponse.getClub() == null) {
                continue;
            }
            // Exactly zero shots shows "-". Any other value gets one decimal, while the bar uses
            // the raw value.
            if (clubStatsResponse.getValue() == 0) {
                holders.add(new SimpleBarStatsHolder(getFormatedClubType(clubStatsResponse), "-",
                        clubStatsResponse.getValue()));
            } else {
                holders.add(new SimpleBarStatsHolder(getFormatedClubType(clubStatsResponse), formatterOneDecimal.format(clubStatsResponse.getValue()),
                        clubStatsResponse.getValue()));
            }
        }

        simpleBarStats.setup(holders).drawGraph();
        view.setBarStats(simpleBarStats);
    }

    private void populateStrokesGainedStatsByClub(List<ClubStatsDto> data) {
        SplitedBarStats splitedBarStats = new SplitedBarStats(view.getActivity());
        // Each club goes into a split bar, with negatives on one side and zero or positives on the
        // other. Only the side that is used gets a label and a length; the other side gets "" and
        // 0.
        splitedBarStats.setCellNumber(3);
        List<SplitedBarStatsHolder> holders = new LinkedList<>();
        for (ClubStatsDto clubStatsResponse : data) {
            if (clubStatsResponse.getClub() == null) {
                continue;
            }
            double dataValue = clubStatsResponse.getValue();
            // Values between 0 and 0.1 in size are pushed out to ±0.1, so a small nonzero gain
            // never shows as 0.0. For example, 0.04 becomes 0.1 and -0.03 becomes -0.1. An exact 0
            // stays 0 and is treated as not negative.
            if (dataValue > 0 && dataValue < 0.1f) {
                dataValue = 0.1f;
            } else if (dataValue < 0 && dataValue > -0.1f) {
                dataValue = -0.1f;
            }
            // The label value is rounded to one place with round() and then formatted. For
            // example, 1.26 becomes 1.3 and is shown as "1.3".
            boolean isNegative = dataValue < 0;
            SplitedBarStatsHolder holder = new SplitedBarStatsHolder(getFormatedClubType(clubStatsResponse),
                    isNegative ? formatter.format(round(dataValue, 1)) : "",
                    !isNegative ? formatter.format(round(dataValue, 1)) : "",
                    isNegative ? dataValue : 0,
                    !isNegative ? dataValue : 0
            );
            holders.add(holder);
        }
        splitedBarStats.setup(holders).drawGraph();
        view.setBarStats(splitedBarStats);
    }

    private void populatePercentageGreensStatsByClub(List<ClubStatsDto> data) {
        // Simple bar chart
        SimpleBarStats simpleBarStats = new SimpleBarStats(view.getActivity());
        simpleBarStats.setCellNumber(5);
        simpleBarStats.setHeaderTitle("%");
        // Green percentages are shown with no decimals, so a value below 0.5 formats as "0" and is
        // shown as "-". The bar still uses the raw value.
        simpleBarStats.setPercentage(true);
        List<SimpleBarStatsHolder> holders = new LinkedList<>();
        for (ClubStatsDto clubStatsResponse : data) {
            if (clubStatsResponse.getClub() == null) {
                continue;
            }
            String formattedValue = formatterRound.format(clubStatsResponse.getValue());
            if (formattedValue.equals("0") || formattedValue.equals("0.0")) {
                formattedValue = "-";
            }
            holders.add(new SimpleBarStatsHolder(getFormatedClubType(clubStatsResponse), formattedValue,
                    clubStatsResponse.getValue()));
        }
        simpleBarStats.setup(holders).drawGraph();
        view.setBarStats(simpleBarStats);
    }
    // endregion

    private void postErrorRequest() {
        // The banner carries this class as its emitter id. Only responses whose value is this
        // class get through the filter, so a tap on "reload" calls loadData again. The
        // subscription is tracked so onDestroy drops it.
        addSubscription(
                errorActionNotificationController.postRequest(ErrorActionNotificationRequest.getBuilder()
                        .setBackgroundColor(R.color.mrp_red)
                        .setTextMessage(R.string.error_generic)
                        .setActionTextColor(R.color.mrp_white)
                        .setActionText(R.string.reload)
                        .setEmitterIdentifier(getClass())
                        .build())
                        .filter(errorActionNotificationResponse -> errorActionNotificationResponse.getValue() == MainStatsPresenter.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> loadData(),
                                this::onErrorReloadRequest));
    }

    protected void onErrorReloadRequest(Throwable error) {
        Logger.e(this.getClass(), "******* On Error reload data action", error);
    }

    private void addSubscription(Subscription subscription) {
        subscriptionsHolder.add(subscription);
    }

    /**
     * Checks the pending calls counter. If 0, then hides the loader.
     */
    protected void checkLoaderStatus() {
        // Read without a lock. It works because both decrements happen before their results reach
        // the main thread, where this method runs.
        if (counterPendingCalls.get() == 0) {
            view.hideLoader();
        }
    }

    public String getFormatedClubType(ClubStatsDto clubType) {
        String val = clubType.getClub();
        // Match is case-sensitive and exact. Full upper-case wedge names become two-letter codes
        // and "Driver" becomes "D", while every other name is returned unchanged. Callers must not
        // pass a club whose name is null.
        switch (val) {
            case "PITCHING WEDGE":
                val = "PW";
                break;
            case "SAND WEDGE":
                val = "SW";
                break;
            case "LOB WEDGE":
                val = "LW";
                break;
            case "APPROACH WEDGE":
                val = "AW";
                break;
            case "Driver":
                val = "D";
                break;
            default:
                break;
        }
        return val;
    }

    public static double round(double value, int places) {
        // The BigDecimal is built from the double's exact binary value and then rounded half-up.
        // For example, 1.25 is exact and becomes 1.3, while a value stored just under a half
        // rounds down.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    @Override
    public void onEditRoundClick() {
        // If a round is already paused or not yet submitted, the user gets a dialog instead of
        // reopening this one. Otherwise the full round is fetched, which then leads to editRound.
        if (RoundStatusUtils.isRoundPausedOrUnsubmitted()) {
            view.showPausedRoundAvailableDialog();
        } else {
            loadRoundData();
        }
    }

    @Override
    public void onEndRoundClick() {
        // Submits through the shared submit interactor. Its result only hides the loader and posts
        // a success or error notification.
        submitRound();
    }

    void editRound() {
        ((BaseFragment) view).setDisableBack(true);
        // This needs fullRound from onRoundLoaded. Back navigation stays disabled until the
        // interactor completes or fails, and both paths turn it back on.
        editRoundInteractor.editRound(fullRound, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStartRoundNext, this::onErrorStartingRound, this::onStartRoundCompleted);
    }


    void onStartRoundNext(Notification notification) {
        Logger.d(getClass(), "onStartRoundNext");
    }

    void onStartRoundCompleted() {
        ((BaseFragment) view).setDisableBack(false);
        // Static fields and calls pass the edited round to the play-round screens. The edit flag
        // and lightRoundToChange are set around the activity start, and the overview and
        // skip-summary info are sent after it.
        RoundOverviewPresenter.roundBeingEdited = true;
        view.hideLoader();
        // Makes the next onResume pop this screen, so returning from PlayRoundActivity does not
        // land back on these stats.
        popFragmentFromStack = true;
        navigationController.loadActivity(PlayRoundActivity.class)
                .setOpenNewTask(false)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .startWithDelay();

        PlayAroundDrawerPresenter.lightRoundToChange = lightRound;
        RoundOverviewPresenter.sendRoundOverviewInfo();
        RoundOverviewPresenter.sendSkippSummaryInfo();
        // A round that was not completed is marked as pending in preferences. A completed one is
        // instead marked as not completed on the server through updateRoundStatus(false).
        AppPreferences.setOverViewPendingRound(!fullRound.isCompleted());
        if (fullRound.isCompleted()) {
            updateRoundStatus(false);
        }
    }

    void onErrorStartingRound(Throwable error) {
        ((BaseFragment) view).setDisableBack(false);
        Logger.e(getClass(), "on Error starting round", error);
        view.hideLoader();
        // An expired-token message gets its own notification shown for 3000 ms. Any other failure
        // gets the generic "unable to open round" notification.
        if ("ERROR_TOKEN_EXPIRED".equals(error.getMessage())) {
            EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                    .setTime(3000)
                    .setBackgroundColor(R.color.mrp_red)
                    .setTextMessage(R.string.igolf_token_expired).build());
        } else {
            EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                    .setBackgroundColor(R.color.mrp_red)
                    .setTextMessage(R.string.error_unable_to_open_rounds).build());
        }
    }

    void submitRound() {
        view.showLoader();
        // Results are delivered on the main thread. This subscription is not added to
        // subscriptionsHolder.
        PlayRoundInteractorComponent.getSubmitRoundInteractor().submitRound(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccessSubmittingRound, this::onErrorSubmittingRound);
    }

    void onSuccessSubmittingRound(Object response) {
        Logger.d(this.getClass(), "Successfully submitted round");
        view.hideLoader();
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                .setBackgroundColor(R.color.bg_success_notification)
                .setTextMessage(R.string.successfully_submitted_round).build());
    }

    void onErrorSubmittingRound(Throwable error) {
        Logger.e(this.getClass(), "Error submitting round", error);
        view.hideLoader();
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(R.string.error_submitting_round).build());
    }

    void updateRoundStatus(final boolean completed) {
        view.showLoader();
        HashMap<String, Object> params = new HashMap<>();
        // The request body holds only the "completed" flag, sent for lightRound's id, so
        // lightRound must not be null.
        params.put("completed", completed);
        // The local update in doOnNext runs on the io thread after the server accepts the change
        // and before the result is moved to the main thread. On failure the handler gets the
        // opposite of the requested status as the initial status.
        subscriptionsHolder.add(roundService.editRound(lightRound.getId(), params)
                .subscribeOn(Schedulers.io())
                .doOnNext(s -> updateStatusLocalRounds(completed))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUpdateRoundStatusSuccess, e -> onErrorUpdatingRoundStatus(e, !completed))
        );
    }

    /**
     * Both the light and the full copies of the round get the new flag, so fullRound must already
     * be loaded.
     */
    void updateStatusLocalRounds(boolean completed) {
        lightRound.setCompleted(completed);
        fullRound.setCompleted(completed);
    }

    void onUpdateRoundStatusSuccess(Object response) {
        view.hideLoader();
    }

    /**
     * Only logs and hides the loader. The local round flags were never changed on this path,
     * because the update runs only on success.
     */
    void onErrorUpdatingRoundStatus(Throwable error, boolean initialStatus) {
        Logger.e(this.getClass(), "Failed to update round status", error);
        view.hideLoader();
    }

    void loadRoundData() {
        view.showLoader();
        // Fetches the full round for lightRound's id. On success onRoundLoaded stores it and
        // starts the edit, and on failure the loader hides and an error notification is posted.
        subscriptionsHolder.add(roundService.getRound(lightRound.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRoundLoaded, this::onErrorLoadingRound));
    }

    void onRoundLoaded(RoundDetailDTO fullRound) {
        // The field must be set before editRound runs, since the edit and onStartRoundCompleted
        // both read it.
        this.fullRound = fullRound;
        editRound();
    }

    void onErrorLoadingRound(Throwable e) {
        view.hideLoader();
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(R.string.error_loading_round_data).build());
    }

}
