/*
 * Builds the statistics screen and acts as the passive view of MainStatsPresenter. The layout is
 * bound in bindViews, and every click, tab selection and toggle is forwarded to the presenter. The
 * presenter then pushes formatted values and visibility changes back through the
 * MainStatsContract.View methods implemented here. The inherited data round may be null, and that
 * decides whether the round edit button, the back button and the app footer appear. Lifecycle
 * callbacks are relayed to the presenter, and the filter area is rebuilt from lists of rounds or
 * courses whenever the presenter supplies a new selection.
 */
package com.almelix.myroundpro.android.mvp.stats.main_page;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseParametrizedFragment;
import com.almelix.myroundpro.android.data.recent_courses.RecentCourse;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCache;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.mvp.stats.main_page.adapters.HorizontalTabFiltersAdapter;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.storage.interactors.UserProfileDownloadInteractor;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.MrpPrimaryButton;
import com.almelix.myroundpro.android.ui.customviews.stats.MrpCardClassicStatsPieChart;
import com.almelix.myroundpro.android.ui.customviews.stats.MrpStatsFilterType;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.BarStats;
import com.almelix.myroundpro.android.ui.customviews.toggles.MrpToggleSwitchButton;
import com.almelix.myroundpro.android.utils.ShareUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Generic over LightRoundDto, so the inherited data field holds the round this screen was opened
 * with, or null. Each check of data below (edit button, footer, back button) branches on that one
 * value.
 */
public class MainStatsFragment extends BaseParametrizedFragment<LightRoundDto> implements MainStatsContract.View {

    /**
     * Assigned in initPresenter. The setTabFilterItemListener and setToggleSwitchListener calls in
     * bindStatsByClubViews pass this reference by value, so it must be non-null before bindViews
     * runs or those two listeners are left null. The lambda listeners read it only at click time.
     */
    MainStatsPresenter presenter;

    View btnFilterStats;

    TextView txtTitleBtnFilterStats;

    /*********   Stats Available **********/
    View containerFilterStatsAvailable;

    /**
     * Five filter type rows shown inside containerFilterStatsAvailable. Each one only reports its
     * click to the presenter, which decides what the filter does.
     */
    MrpStatsFilterType filterByDate;

    MrpStatsFilterType filterByRound;

    MrpStatsFilterType filterByCourse;

    MrpStatsFilterType filterByRoundType;

    MrpStatsFilterType filterByRoundMode;
    /*********   Stats Available **********/

    LinearLayout llSimpleModeStatsOverlay;


    /**
     * Visible only while data is non-null; updateSimpleModeOverlay also requires the presenter's
     * showEditButton flag.
     */
    MrpPrimaryButton btnEditRound;

    /*********   Score Stats **********/
    TextView txtShowingStatsForRound;

    TextView txtAverageScore;

    TextView txtScorePar3;

    TextView txtScorePar4;

    TextView txtScorePar5;
    /*********   Score Stats **********/

    /*********   Strokes Gained **********/
    TextView txtStrokesGainedInfo;

    TextView txtUserBaseline;

    TextView txtScratchBaseline;

    TextView txtPuttingStrokesGained;

    TextView txtShortStrokesGained;

    TextView txtApproachStrokesGained;

    TextView txtDrivingStrokesGained;

    TextView txtTotalStrokesGained;

    View puttingStrokesGainedButton;

    View shortStrokesGainedButton;

    View approachStrokesGainedButton;

    View drivingStrokesGainedButton;

    /*********   Strokes Gained **********/

    /*********   Classic Stats **********/
    MrpCardClassicStatsPieChart cardFairwaysHit;

    MrpCardClassicStatsPieChart cardGreensInRegulation;

    MrpCardClassicStatsPieChart cardSandSaves;

    MrpCardClassicStatsPieChart cardPuttsPerRound;
    /*********   Classic Stats **********/

    /*********   Stats by Club Headers **********/
    RecyclerView listStatsByClub;

    View containerRangeAverageSelector;

    MrpToggleSwitchButton toggleSwitchRangeAverage;

    TextView txtInfoRangeAverageSwitch;

    TextView txtSubTitleStatsByClub;

    /**
     * Horizontal and not reversed, so adapter position 0 is the leftmost tab.
     */
    LinearLayoutManager llManager;

    /**
     * Keeps the selected tab index, which onResume and getStatsSelectedIndex read back to tell the
     * presenter which club statistic is active.
     */
    HorizontalTabFiltersAdapter statsFilterTabAdapter;
    /*********   Stats by Club Headers **********/


    /*********   Single Filter Item  **********/
    View singleFilterContainer;

    TextView txtSingleFilterParam;

    Button btnChangeFilterSingleFilterItem;

    Button btnClearFilterSingleFilterItem;
    /*********   Single Filter Item  **********/

    /*********   Multiple Filter Items  **********/
    LinearLayout containerMultipleActiveParams;
    /*********   Multiple Filter Items  **********/

    LinearLayout barContainer;
    /*********   Overlay Strokes Gained Baseline **********/

    View overlayStrokesGained;

    View btnDismissingStrokesGained;

    TextView txtWatchVideoLearnMore;

    /*********   Overlay Strokes Gained Baseline **********/

    /*********   Overlay Average Distance **********/

    View overlayAverageDistance;

    View btnDismissAverageDistanceOverlay;

    /*********   Overlay Average Distance **********/

    @Override
    protected String getTitle() {
        return getString(R.string.stats);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_stats;
    }

    @Override
    protected void initPresenter(Bundle savedInstance) {
        // Collects the navigation, toolbar and error controllers from the hosting activity, a
        // profile download interactor bound to the current user id from preferences, the shared
        // stats singletons and the optional data round.
        presenter = new MainStatsPresenter(
                this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(),
                getBaseActivity().getErrorActionController(),
                new UserProfileDownloadInteractor(
                        ApiManager.INSTANCE.getUserService(),
                        UserRepository.INSTANCE,
                        AppPreferences.getUserId()
                ),
                StatsComponent.INSTANCE,
                StatsCache.INSTANCE,
                data
        );
        // Passes saved state on so the presenter can restore its own filter state.
        presenter.onCreate(savedInstance);
    }

    @Override
    protected void onCreateImpl(Bundle savedInstance) {

    }

    @Override
    protected void bindViews() {
        // The drop-down button toggles the filter type panel through the presenter, which can
        // query isTypeFilterStatsViewVisible to choose between showing and hiding it.
        btnFilterStats = rootView.findViewById(R.id.btn_filter_stats);
        btnFilterStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onFilterStatsDropDownButtonClick();
            }
        });

        txtTitleBtnFilterStats = (TextView) rootView.findViewById(R.id.txt_title_btn_filter_stats);

        // Each helper binds its own section. bindStrokesGainedViews must assign txtScratchBaseline
        // before it calls initSpannableScratchBaseline, and it does so internally.
        bindFilterViews();
        bindScoreStatsViews();
        bindStrokesGainedViews();
        bindClassicStatsViews();
        bindStatsByClubViews();

        bindSingleFilterItemViews();
        bindMultipleFilterItemsView();

        bindOverlayStrokesGainedBaseline();

        bindOverlayAverageDistance();

        bindSimpeModeViews();

        barContainer = (LinearLayout) rootView.findViewById(R.id.ly_bar_container);

        // Shares an image of the strokes gained section only, rendered from
        // strokesGainedSharingView, as a file named strokes_gained.jpg.
        rootView.findViewById(R.id.btnShareStrokesGained).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any failure while capturing or sharing is caught and printed, so it cannot
                // escape the click handler and crash the screen.
                try {
                    ShareUtils.shareScreen(getActivity(), MainStatsFragment.this, rootView.findViewById(R.id.strokesGainedSharingView), view, -1, "strokes_gained.jpg");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    private void bindSimpeModeViews() {
        llSimpleModeStatsOverlay = (LinearLayout) rootView.findViewById(R.id.llSimpleModeStatsOverlay);
        btnEditRound = (MrpPrimaryButton) rootView.findViewById(R.id.btnEditRound);
        btnEditRound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onEditRoundClick();
            }
        });
        // Initial state only. updateSimpleModeOverlay later re-evaluates this with the presenter's
        // flag added.
        btnEditRound.setVisibility(data != null ? View.VISIBLE : View.GONE);
    }

    private void bindFilterViews() {
        containerFilterStatsAvailable = rootView.findViewById(R.id.container_stats_filters);
        filterByDate = (MrpStatsFilterType) rootView.findViewById(R.id.stats_filter_by_date);
        filterByRound = (MrpStatsFilterType) rootView.findViewById(R.id.stats_filter_by_round);
        filterByCourse = (MrpStatsFilterType) rootView.findViewById(R.id.stats_filter_by_course);
        filterByRoundType = (MrpStatsFilterType) rootView.findViewById(R.id.stats_filter_by_round_type);
        filterByRoundMode = (MrpStatsFilterType) rootView.findViewById(R.id.stats_filter_by_round_mode);

        // Titles come from string resources, so each filter row's label follows the app's
        // translations.
        filterByDate.setTitle(R.string.date);
        filterByRound.setTitle(R.string.round);
        filterByCourse.setTitle(R.string.course);
        filterByRoundType.setTitle(R.string.round_type);
        filterByRoundMode.setTitle(R.string.round_mode);

        filterByDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onFilterByDateClick();
            }
        });

        filterByRound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onFilterByRoundClick();
            }
        });

        filterByCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onFilterByCourseClick();
            }
        });

        filterByRoundType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onFilterByRoundTypeClick();
            }
        });

        filterByRoundMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onFilterByRoundModeClick();
            }
        });
    }

    private void bindScoreStatsViews() {
        txtShowingStatsForRound = (TextView) rootView.findViewById(R.id.txt_showing_stats_for_rounds);
        txtAverageScore = (TextView) rootView.findViewById(R.id.txt_stats_average_score);
        txtScorePar3 = (TextView) rootView.findViewById(R.id.txt_score_par_3);
        txtScorePar4 = (TextView) rootView.findViewById(R.id.txt_score_par_4);
        txtScorePar5 = (TextView) rootView.findViewById(R.id.txt_score_par_5);
    }

    private void bindStrokesGainedViews() {
        txtUserBaseline = (TextView) rootView.findViewById(R.id.txt_user_baseline);
        txtScratchBaseline = (TextView) rootView.findViewById(R.id.txt_scratch_baseline);
        // Must follow the assignment of txtScratchBaseline just above, because it writes straight
        // into that view.
        initSpannableScratchBaseline();

        txtStrokesGainedInfo = (TextView) rootView.findViewById(R.id.txt_info_strokes_gained);
        txtPuttingStrokesGained = (TextView) rootView.findViewById(R.id.txt_value_putting_gained);
        txtShortStrokesGained = (TextView) rootView.findViewById(R.id.txt_value_short_gained);
        txtApproachStrokesGained = (TextView) rootView.findViewById(R.id.txt_value_approach_gained);
        txtDrivingStrokesGained = (TextView) rootView.findViewById(R.id.txt_value_driving_gained);
        txtTotalStrokesGained = (TextView) rootView.findViewById(R.id.txt_value_total_gained);

        puttingStrokesGainedButton = rootView.findViewById(R.id.container_putting);
        shortStrokesGainedButton = rootView.findViewById(R.id.container_short);
        approachStrokesGainedButton = rootView.findViewById(R.id.container_approach);
        drivingStrokesGainedButton = rootView.findViewById(R.id.container_driving);

        // Method-reference style lambdas look up presenter when tapped, so these work even if
        // presenter is replaced later.
        txtStrokesGainedInfo.setOnClickListener(v -> presenter.onStrokesGainedInfoClick());
        puttingStrokesGainedButton.setOnClickListener(v -> presenter.onPuttingStrokesGainedClick());
        shortStrokesGainedButton.setOnClickListener(v -> presenter.onShortStrokesGainedClick());
        approachStrokesGainedButton.setOnClickListener(v -> presenter.onApproachStrokesGainedClick());
        drivingStrokesGainedButton.setOnClickListener(v -> presenter.onDrivingStrokesGainedClick());
    }

    private void bindSingleFilterItemViews() {
        singleFilterContainer = rootView.findViewById(R.id.card_view_filter_stats_with_actions);
        txtSingleFilterParam = (TextView) rootView.findViewById(R.id.txt_filter_stat_param);
        btnChangeFilterSingleFilterItem = (Button) rootView.findViewById(R.id.btn_change_filter_filter_stats_with_actions);
        btnClearFilterSingleFilterItem = (Button) rootView.findViewById(R.id.btn_clear_filters_filter_stats_with_actions);

        btnChangeFilterSingleFilterItem.setOnClickListener(view -> presenter.onChangeFilterClick());
        btnClearFilterSingleFilterItem.setOnClickListener(view -> presenter.onClearFiltersClick());
    }

    private void bindMultipleFilterItemsView() {
        containerMultipleActiveParams = (LinearLayout) rootView.findViewById(R.id.container_list_selected_filtered_params);
    }

    private void bindOverlayStrokesGainedBaseline() {
        overlayStrokesGained = rootView.findViewById(R.id.overlay_container_strokes_gained);
        btnDismissingStrokesGained = rootView.findViewById(R.id.btn_dismiss_tooltip);
        txtWatchVideoLearnMore = (TextView) rootView.findViewById(R.id.btn_watch_video_learn_more);
        // OR-ing onto the current flags keeps whatever paint flags the layout set and adds fake
        // bold and underline.
        txtWatchVideoLearnMore.setPaintFlags(txtWatchVideoLearnMore.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG);
        btnDismissingStrokesGained.setOnClickListener(view -> presenter.onDismissOverlayStrokesGainedClick());
        txtWatchVideoLearnMore.setOnClickListener(view -> presenter.onWatchVideoStrokesGainedClick());
    }

    private void bindOverlayAverageDistance() {
        overlayAverageDistance = rootView.findViewById(R.id.overlay_container_average_distance);
        btnDismissAverageDistanceOverlay = rootView.findViewById(R.id.btn_dismiss_tooltip_average_distance);
        btnDismissAverageDistanceOverlay.setOnClickListener(view -> presenter.onDismissAverageTooltipClick());
    }

    private void initSpannableScratchBaseline() {
        // The whole "change" string becomes one clickable, red span from index 0 to its length. An
        // empty resource string would yield a zero-length span that cannot be tapped.
        String txtLearn = getResources().getString(R.string.change);

        SpannableString ss = new SpannableString(txtLearn);

        int length = txtLearn.length();
        // A tap on the span asks the presenter to change the scratch baseline.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                presenter.onChangeScratchBaseline();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Does not call super, so the default link colour and underline are never applied.
                // The text keeps the red from the ForegroundColorSpan and shows no underline.
                ds.setUnderlineText(false);
            }

        };

        // EXCLUSIVE_EXCLUSIVE stops both spans from growing if text is later inserted at either
        // edge.
        ss.setSpan(clickableSpan1, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mrp_red)), 0, length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtScratchBaseline.setText(ss);
        // Without LinkMovementMethod, a TextView does not deliver taps to a ClickableSpan, and
        // onChangeScratchBaseline would never fire.
        txtScratchBaseline.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void bindClassicStatsViews() {
        // Four pie-chart cards. Three receive percentages from the presenter; the putts card is
        // configured below as a plain count.
        cardFairwaysHit = (MrpCardClassicStatsPieChart) rootView.findViewById(R.id.card_fairways_hit);
        cardGreensInRegulation = (MrpCardClassicStatsPieChart) rootView.findViewById(R.id.card_greens_regulation);
        cardSandSaves = (MrpCardClassicStatsPieChart) rootView.findViewById(R.id.card_sand_saves);
        cardPuttsPerRound = (MrpCardClassicStatsPieChart) rootView.findViewById(R.id.card_putts_per_round);

        // Each card routes taps to its own presenter handler.
        cardFairwaysHit.setOnClickListener(v -> presenter.onCardFairwaysHitClick());
        cardGreensInRegulation.setOnClickListener(v -> presenter.onCardGreensInRegulationClick());
        cardSandSaves.setOnClickListener(v -> presenter.onCardSandSaves());
        cardPuttsPerRound.setOnClickListener(v -> presenter.onCardPuttsPerRound());

        // The putts card shows no percent sign, uses 48 as its full-scale value and draws a limit
        // bar at 36. setPuttsPerRound passes its argument straight to this card, so a value of 24
        // fills half of the 48 scale.
        cardPuttsPerRound.showPercentageSymbol(false);
        cardPuttsPerRound.setMaxValue(48f);
        cardPuttsPerRound.showLimitBar(true);
        cardPuttsPerRound.showPercentageSymbol(false);
        cardPuttsPerRound.setLimitBarValue(36);
    }

    private void bindStatsByClubViews() {
        listStatsByClub = (RecyclerView) rootView.findViewById(R.id.rv_stats_by_club_filters);
        // The horizontal manager lays the tabs out as a single scrolling row.
        llManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        // The tab order fixes the indices used elsewhere: 0 distance, 1 shots, 2 strokes gained, 3
        // percent greens. setScrollStateClubsStatsFilter centres only indices 1 and 2.
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.club_stat_filter_tab_distance));
        items.add(getString(R.string.club_stat_filter_tab_shots));
        items.add(getString(R.string.club_stat_filter_tab_strokes_gained));
        items.add(getString(R.string.club_stat_filter_tab_percent_greens));

        statsFilterTabAdapter = new HorizontalTabFiltersAdapter(getContext(), items);

        // Adds 9 pixels on the left and right of every tab, so two adjacent tabs sit 18 pixels
        // apart.
        listStatsByClub.addItemDecoration(new SpacesItemDecoration(9));
        listStatsByClub.setLayoutManager(llManager);
        listStatsByClub.setAdapter(statsFilterTabAdapter);
        // Hands over the presenter object itself, so presenter must already exist here.
        statsFilterTabAdapter.setTabFilterItemListener(presenter);

        containerRangeAverageSelector = rootView.findViewById(R.id.container_club_stats_range_average_selector);
        toggleSwitchRangeAverage = (MrpToggleSwitchButton) rootView.findViewById(R.id.toggle_club_stats_range_average);
        txtInfoRangeAverageSwitch = (TextView) rootView.findViewById(R.id.txt_info_button_stats_by_club_range_average);
        txtSubTitleStatsByClub = (TextView) rootView.findViewById(R.id.txt_club_stats_header_sub_title);

        // Given a dimension resource id, not a pixel size.
        toggleSwitchRangeAverage.setTextSize(R.dimen.font_m);
        // Puts the range/average toggle on its right-hand option at start-up. The presenter
        // receives later switches as the toggle listener.
        toggleSwitchRangeAverage.setRightButtonEnabled();
        toggleSwitchRangeAverage.setToggleSwitchListener(presenter);

        // Opens the presenter's explanation of the range versus average switch.
        txtInfoRangeAverageSwitch.setOnClickListener(view -> presenter.onInfoRangeAverageButtonClick());
    }


    @Override
    public void showTip(String message, View anchorView) {
    }

    @Override
    public boolean isActive() {
        // Lets the presenter check, after asynchronous work, that the fragment is still attached
        // before it updates views.
        return this.isAdded();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();


        // With a round supplied the app footer is hidden and a back button shown; with no round
        // the footer is shown instead.
        if (null != data) {
            getBaseActivity().setFooterVisibility(false);
            getBaseActivity().getToolbarController().showBackButton();
        } else {
            getBaseActivity().setFooterVisibility(true);
        }

        getBaseActivity().syncFooterWithState(2);
        presenter.onResume();

        // Re-sends the current tab selection on every resume so the presenter rebuilds the club
        // chart for that tab. The null check covers a resume before bindViews has created the
        // adapter.
        if (statsFilterTabAdapter != null) {
            presenter.onTabItemClick(statsFilterTabAdapter.getSelectedTabIndex());
        }
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    protected void back() {
        // Hides the activity-wide loader before leaving, so a loader started here does not stay
        // over the next screen.
        getBaseActivity().hideLoader();
        super.back();
    }

    @Override
    public void setTitleButtonFilter(int title) {
        txtTitleBtnFilterStats.setText(title);
    }

    @Override
    public void showTypeFilterStats() {
        containerFilterStatsAvailable.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTypeFilterStats() {
        containerFilterStatsAvailable.setVisibility(View.GONE);
    }

    @Override
    public boolean isTypeFilterStatsViewVisible() {
        // Only VISIBLE counts, so an INVISIBLE or GONE panel reports false to the presenter.
        return containerFilterStatsAvailable.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showSingleActiveFilterItem() {
        singleFilterContainer.removeCallbacks(null);
        singleFilterContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSingleActiveFilterItem() {
        singleFilterContainer.removeCallbacks(null);
        singleFilterContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean isSingleActiveFilterItemVisible() {
        // The presenter uses this and isListActiveFiltersParamsVisible to know which of the two
        // filter summaries is on screen.
        return singleFilterContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showListActiveFiltersParams() {
        containerMultipleActiveParams.removeCallbacks(null);
        containerMultipleActiveParams.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideListActiveFiltersParams() {
        containerMultipleActiveParams.removeCallbacks(null);
        containerMultipleActiveParams.setVisibility(View.GONE);
    }


    @Override
    public void clearListActiveFiltersParams() {
        // Empties the multiple-filter list without changing its visibility.
        containerMultipleActiveParams.removeAllViews();
    }

    @Override
    public boolean isListActiveFiltersParamsVisible() {
        return containerMultipleActiveParams.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setActiveSingleParam(String text) {
        txtSingleFilterParam.setText(text);
    }

    @Override
    public void clearShowingStatsForRound() {
        // Clears the round count text by setting an empty string, not by hiding the view.
        txtShowingStatsForRound.setText("");
    }

    @Override
    public void setShowingStatsForRound(int resPlural, int value) {
        // The first value picks the plural form and the second fills the format placeholder. With
        // a value of 1 the "one" form is used, with 5 the "other" form, both showing the number.
        txtShowingStatsForRound.setText(getResources().getQuantityString(resPlural, value, value));
    }

    @Override
    public void setSelectedFilterRounds(List<LightRoundDto> rounds) {
        // init dimensions
        int heightItem = getResources().getDimensionPixelSize(R.dimen.active_filter_item_param_height);
        // Pixel sizes from dimension resources. The list is cleared first, so each call replaces
        // the previous selection completely. An empty list leaves the container empty with no
        // footer.
        int marginBottom = getResources().getDimensionPixelSize(R.dimen.active_filter_item_margin_bottom);
        containerMultipleActiveParams.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightItem);
        layoutParams.setMargins(0, 0, 0, marginBottom);

        // All items share one LayoutParams instance unless the list has exactly one entry. In that
        // case the loop runs once and that item gets its own taller params.
        for (LightRoundDto light : rounds) {
            // inflate & bind list item
            final LinearLayout item = setupRoundFilterItem(light);

            // add footer if it's the only item in the list
            if (rounds.size() == 1) {
                // show footer
                item.findViewById(R.id.container_stats_rounds_courses_footer).setVisibility(View.VISIBLE);
                // The inline footer's buttons reuse the ids and handlers of the separate footer,
                // so change and clear behave the same whatever the list length.
                item.findViewById(R.id.btn_change_filter_filter_stats_with_actions).setOnClickListener(v -> presenter.onChangeFilterClick());
                item.findViewById(R.id.btn_clear_filters_filter_stats_with_actions).setOnClickListener(v -> presenter.onClearFiltersClick());
                // resize
                int heightFooter = getResources().getDimensionPixelSize(R.dimen.active_filter_footer_param_height);
                // Example: an item height of 60 px and a footer height of 40 px give a single item
                // of 100 px, followed by the usual bottom margin.
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightItem + heightFooter);
                layoutParams.setMargins(0, 0, 0, marginBottom);
            } else {
                // hide footer
                item.findViewById(R.id.container_stats_rounds_courses_footer).setVisibility(View.GONE);
            }

            // change to new layoutParams if needed
            item.setLayoutParams(layoutParams);

            // add item to the view
            containerMultipleActiveParams.addView(item);
        }

        // add final default footer
        if (rounds.size() > 1) {
            // For example, three rounds produce three items plus one appended footer, four
            // children in total.
            showActiveFilterFooter();
        }
    }

    private LinearLayout setupRoundFilterItem(LightRoundDto light) {
        // Inflated with a null parent, so the XML root's layout attributes are dropped. The
        // callers therefore always set layout params themselves.
        LinearLayout item = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_stats_selected_filter_rounds_courses, null);
        TextView txtTitle = (TextView) item.findViewById(R.id.txt_main_title);
        TextView txtSubTitle = (TextView) item.findViewById(R.id.txt_secondary_title);
        Button btnRemove = (Button) item.findViewById(R.id.btn_x_close);

        txtTitle.setText(light.getCourseName());
        // A round without a parsed date shows the not-available text. Otherwise DATE_FORMAT prints
        // the full English month, two-digit day and four-digit year.
        if (light.getParsedDate() == null) {
            txtSubTitle.setText(getString(R.string.not_available_acronym));
        } else {
            txtSubTitle.setText(DATE_FORMAT.format(light.getParsedDate()));
        }

        // Removes the row from the container at once, then tells the presenter which round to
        // drop. Item heights and the footer are not recomputed at this point.
        btnRemove.setOnClickListener(view -> {
            containerMultipleActiveParams.removeView(item);
            presenter.onRemoveRoundFromFilterClick(light);
        });

        return item;
    }

    @Override
    public void setSelectedFilterCourses(List<RecentCourse> courses) {
        // init dimensions
        int heightItem = getResources().getDimensionPixelSize(R.dimen.active_filter_item_param_height);
        int marginBottom = getResources().getDimensionPixelSize(R.dimen.active_filter_item_margin_bottom);
        containerMultipleActiveParams.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightItem);
        layoutParams.setMargins(0, 0, 0, marginBottom);

        for (RecentCourse recentCourse : courses) {
            // inflate & bind list item
            final LinearLayout item = setupCourseFilterItem(recentCourse);

            // add footer if it's the only item in the list
            if (courses.size() == 1) {
                // show footer
                item.findViewById(R.id.container_stats_rounds_courses_footer).setVisibility(View.VISIBLE);
                // Same shared ids and handlers as the round version, so the inline and appended
                // footers stay consistent.
                item.findViewById(R.id.btn_change_filter_filter_stats_with_actions).setOnClickListener(v -> presenter.onChangeFilterClick());
                item.findViewById(R.id.btn_clear_filters_filter_stats_with_actions).setOnClickListener(v -> presenter.onClearFiltersClick());
                // resize
                int heightFooter = getResources().getDimensionPixelSize(R.dimen.active_filter_footer_param_height);
                // A single course row is the item height plus the footer height, like a single
                // round row.
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightItem + heightFooter);
                layoutParams.setMargins(0, 0, 0, marginBottom);
            } else {
                // hide footer
                item.findViewById(R.id.container_stats_rounds_courses_footer).setVisibility(View.GONE);
            }

            // change to new layoutParams if needed
            item.setLayoutParams(layoutParams);

            // add item to the view
            containerMultipleActiveParams.addView(item);
        }

        // add final default footer
        if (courses.size() > 1) {
            // The appended footer gives a list of several courses one change/clear bar at the
            // bottom.
            showActiveFilterFooter();
        }
    }

    private LinearLayout setupCourseFilterItem(RecentCourse recentCourse) {
        // Uses the same row layout as the rounds list.
        LinearLayout item = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_stats_selected_filter_rounds_courses, null);
        TextView txtTitle = (TextView) item.findViewById(R.id.txt_main_title);
        TextView txtSubTitle = (TextView) item.findViewById(R.id.txt_secondary_title);
        Button btnRemove = (Button) item.findViewById(R.id.btn_x_close);

        txtTitle.setText(recentCourse.getCourseName());
        // Courses carry no date, so the subtitle is removed from the layout instead of being left
        // blank.
        txtSubTitle.setVisibility(View.GONE);

        // Removes the row locally first, then reports the removed course to the presenter.
        btnRemove.setOnClickListener(view -> {
            containerMultipleActiveParams.removeView(item);
            presenter.onRemoveCourseFromFilterClick(recentCourse);
        });

        return item;
    }

    private void showActiveFilterFooter() {
        // A separate row carrying its own change and clear buttons, appended only after lists of
        // two or more.
        RelativeLayout footer = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_stats_selected_filter_footer, null);
        Button btnChangeFilter = (Button) footer.findViewById(R.id.btn_change_filter_filter_stats_with_actions);
        Button btnClearFilters = (Button) footer.findViewById(R.id.btn_clear_filters_filter_stats_with_actions);

        // Sized to the footer height with no bottom margin, unlike the item rows.
        int heightFooter = getResources().getDimensionPixelSize(R.dimen.active_filter_footer_param_height);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightFooter);
        footer.setLayoutParams(layoutParams);

        btnChangeFilter.setOnClickListener(view -> presenter.onChangeFilterClick());
        btnClearFilters.setOnClickListener(view -> presenter.onClearFiltersClick());

        containerMultipleActiveParams.addView(footer);
    }

    @Override
    public void setAverageScore(String score) {
        // The score setters take text that the presenter has already formatted; this view does no
        // number formatting.
        txtAverageScore.setText(score);
    }

    @Override
    public void setScorePar3(String score) {
        txtScorePar3.setText(score);
    }

    @Override
    public void setScorePar4(String score) {
        txtScorePar4.setText(score);
    }

    @Override
    public void setScorePar5(String score) {
        txtScorePar5.setText(score);
    }

    @Override
    public void setUserBaseline(String stringBaseline) {
        // Shows the user's baseline text; the scratch baseline keeps its clickable "change" span
        // set at bind time.
        txtUserBaseline.setText(stringBaseline);
    }

    @Override
    public void setPuttingStrokesGained(String strokesGained) {
        // The strokes gained setters are reused by showBasicRoundStats to write the dash
        // placeholder.
        txtPuttingStrokesGained.setText(strokesGained);
    }

    @Override
    public void setShortStrokesGained(String strokesGained) {
        txtShortStrokesGained.setText(strokesGained);
    }

    @Override
    public void setApproachStrokesGained(String strokesGained) {
        txtApproachStrokesGained.setText(strokesGained);
    }

    @Override
    public void setDrivingStrokesGained(String strokesGained) {
        txtDrivingStrokesGained.setText(strokesGained);
    }

    @Override
    public void setTotalStrokesGained(String strokesGained) {
        txtTotalStrokesGained.setText(strokesGained);
    }

    @Override
    public void setFairwaysHitPercentage(float percentage) {
        // Pie cards take raw floats; the scale they are drawn against was set in
        // bindClassicStatsViews.
        cardFairwaysHit.setValue(percentage);
    }

    @Override
    public void setGreensInRegulationPercentage(float percentage) {
        cardGreensInRegulation.setValue(percentage);
    }

    @Override
    public void setSandSavesPercentage(float percentage) {
        cardSandSaves.setValue(percentage);
    }

    @Override
    public void setPuttsPerRound(float percentage) {
        // Despite the parameter name, the value is drawn against the 48 maximum set for this card,
        // not against 100.
        cardPuttsPerRound.setValue(percentage);
    }

    @Override
    public void showStatsByClubSubtitle() {
        // Subtitle and range selector visibility are switched separately, so the presenter can
        // show either one without the other.
        txtSubTitleStatsByClub.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideStatsByClubSubtitle() {
        txtSubTitleStatsByClub.setVisibility(View.GONE);
    }

    @Override
    public void showSwitchRangeAverageContainer() {
        containerRangeAverageSelector.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSwitchRangeAverageContainer() {
        containerRangeAverageSelector.setVisibility(View.GONE);
    }

    @Override
    public void setSubtitleStatsByClub(int title) {
        // Takes a string resource id.
        txtSubTitleStatsByClub.setText(title);
    }

    @Override
    public void setScrollStateClubsStatsFilter(int index) {
        // Smooth-scrolls to the selected tab. For the inner tabs 1 and 2 it also shifts the list
        // so the scroll offset becomes half the list width. With width 1000 and offset 700 it
        // scrolls by -200; with offset 300 it scrolls by +200. Tabs 0 and 3 get only the smooth
        // scroll.
        listStatsByClub.smoothScrollToPosition(index);
        int widthList = listStatsByClub.getWidth();
        int widthPosition = listStatsByClub.computeHorizontalScrollOffset();
        if ((index == 1 || index == 2)) {
            // scroll toward the middle of the list to center the tabs
            if (widthPosition > widthList / 2) {
                listStatsByClub.scrollBy(-(widthPosition - widthList / 2), 0);
            } else
                listStatsByClub.scrollBy(widthList / 2 - widthPosition, 0);
        }
    }

    @Override
    public void setBarStats(BarStats barStats) {
        // Clearing first keeps exactly one chart in the container.
        barContainer.removeAllViews();
        barContainer.addView(barStats);
    }

    @Override
    public void clearBarStats() {
        // Leaves the container empty until the next setBarStats.
        barContainer.removeAllViews();
    }

    @Override
    public void showLoader() {
        // Uses the fragment's own loading view; back() separately hides the activity loader.
        showLoadingView();
    }

    @Override
    public void hideLoader() {
        hideLoadingView();
    }

    @Override
    public void showOverlayStrokesGainedBaseline() {
        // The overlay is shown and hidden only on the presenter's command; its dismiss button also
        // goes through the presenter.
        overlayStrokesGained.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOverlayStrokesGainedBaseline() {
        overlayStrokesGained.setVisibility(View.GONE);
    }

    @Override
    public void showOverlayAverageDistance() {
        overlayAverageDistance.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOverlayAverageDistance() {
        overlayAverageDistance.setVisibility(View.GONE);
    }

    @Override
    public View getShareView() {
        // Gives the presenter the whole stats container for sharing, unlike the strokes gained
        // share button, which captures only its own section.
        return rootView.findViewById(R.id.llStatsContainer);
    }

    @Override
    public void updateSimpleModeOverlay(boolean simpleMode, boolean showEditButton) {
        llSimpleModeStatsOverlay.setVisibility(simpleMode ? View.VISIBLE : View.GONE);
        // Simple mode paints the footer view with the fixed opaque colour 0xFF2E2E2E; otherwise it
        // uses the stats_bg resource colour.
        rootView.findViewById(R.id.footerView).setBackgroundColor(simpleMode ? 0xFF2E2E2E : ContextCompat.getColor(getContext(), R.color.stats_bg));
        // Both the presenter's flag and a non-null data round are needed to show the button.
        btnEditRound.setVisibility(showEditButton && data != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPausedRoundAvailableDialog() {
        // Cannot be cancelled by tapping outside or pressing back, so the user must choose a
        // button. Only the positive button asks the presenter to end the round, after the dialog
        // has closed.
        new AlertDialog.Builder(getActivity(), R.style.MrpAlertDialog)
                .setMessage(R.string.message_please_end_your_round)
                .setNegativeButton(R.string.cancel, (dialog1, which) -> {
                    dialog1.dismiss();
                })
                .setPositiveButton(R.string.end_round, (dialog1, which) -> {
                    dialog1.dismiss();
                    presenter.onEndRoundClick();
                }).setCancelable(false)
                .show();
    }

    @Override
    public void showBasicRoundStats() {
        // Replaces all strokes gained figures and classic stat cards with dashes. The score fields
        // and the user baseline keep whatever the presenter last set.
        String empty = getString(R.string.simple_mode_stats_dash);
        setApproachStrokesGained(empty);
        setDrivingStrokesGained(empty);
        setPuttingStrokesGained(empty);
        setShortStrokesGained(empty);
        setTotalStrokesGained(empty);

        cardFairwaysHit.showDash();
        cardGreensInRegulation.showDash();
        cardSandSaves.showDash();
        cardPuttsPerRound.showDash();
    }


    @Override
    public int getStatsSelectedIndex() {
        // Unlike onResume there is no null check, so this may only be called after bindViews has
        // created the adapter.
        return statsFilterTabAdapter.getSelectedTabIndex();
    }

    /**
     * Only horizontal gaps are added; top and bottom offsets stay 0 because the Rect is left
     * untouched there.
     */
    protected static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
        }
    }

    /**
     * Locale.US keeps month names in English whatever the device language. The one static instance
     * is shared by every round row.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);

}
