/*
 * Declares the two halves of the main statistics screen. The presenter gets one callback per user
 * action: the filter buttons, removing a course or round from the filter, the strokes-gained and
 * stat cards, the overlays, and editing or ending a round. The view exposes setters that take
 * values already formatted or computed, plus show and hide pairs for each panel. A presenter
 * implementation drives a view implementation through these calls. The view's visibility queries
 * and getStatsSelectedIndex let the presenter read back state before deciding what to show next.
 */
package com.almelix.myroundpro.android.mvp.stats.main_page;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.data.recent_courses.RecentCourse;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.BarStats;

import java.util.List;

public interface MainStatsContract {
    interface Presenter extends BasePresenter {
        void onFilterStatsDropDownButtonClick();

        void onFilterByCourseClick();

        void onFilterByRoundClick();

        void onFilterByDateClick();

        void onFilterByRoundTypeClick();

        void onFilterByRoundModeClick();

        void onInfoRangeAverageButtonClick();

        void onDismissAverageTooltipClick();

        /**
         * Takes the removed course object itself rather than an index, so finding it in the
         * current selection is up to the implementation.
         */
        void onRemoveCourseFromFilterClick(RecentCourse course);

        void onRemoveRoundFromFilterClick(LightRoundDto round);

        void onChangeFilterClick();

        void onClearFiltersClick();

        void onDrivingStrokesGainedClick();

        void onApproachStrokesGainedClick();

        void onShortStrokesGainedClick();

        void onPuttingStrokesGainedClick();

        void onCardGreensInRegulationClick();

        void onCardFairwaysHitClick();

        void onCardPuttsPerRound();

        void onCardSandSaves();

        void onStrokesGainedInfoClick();

        void onDismissOverlayStrokesGainedClick();

        void onWatchVideoStrokesGainedClick();

        void onChangeScratchBaseline();

        void onEditRoundClick();

        void onEndRoundClick();
    }

    /**
     * Shares the simple name View with android.view.View, so inside this interface View means the
     * contract type and the Android type has to be written out in full.
     */
    interface View extends BaseView {
        void setSubtitleStatsByClub(int tabIndex);

        void hideStatsByClubSubtitle();

        void showStatsByClubSubtitle();

        void setScrollStateClubsStatsFilter(int state);

        void setAverageScore(String formatted);

        void setScorePar3(String formatted);

        void setScorePar4(String formatted);

        void setScorePar5(String formatted);

        /**
         * The stat-card values arrive as raw floats, unlike the score and strokes-gained setters,
         * which take text the caller has already formatted.
         */
        void setGreensInRegulationPercentage(float gir);

        void setFairwaysHitPercentage(float fwh);

        void setPuttsPerRound(float ppr);

        void setSandSavesPercentage(float sands);

        /**
         * Takes the total round count and the position of the round being shown;
         * clearShowingStatsForRound removes that label again.
         */
        void setShowingStatsForRound(int totalRounds, int roundNumber);

        void clearShowingStatsForRound();

        void showSwitchRangeAverageContainer();

        void hideSwitchRangeAverageContainer();

        void showSingleActiveFilterItem();

        void hideSingleActiveFilterItem();

        void setActiveSingleParam(String text);

        void showListActiveFiltersParams();

        void hideListActiveFiltersParams();

        /**
         * Returns the panel's current visibility, so a caller can toggle it without keeping its
         * own flag.
         */
        boolean isListActiveFiltersParamsVisible();

        void setSelectedFilterCourses(List<RecentCourse> courses);

        void setSelectedFilterRounds(List<LightRoundDto> rounds);

        void clearListActiveFiltersParams();

        /**
         * Takes a string resource id rather than text, so the view resolves the localized title
         * itself.
         */
        void setTitleButtonFilter(int titleStringResource);

        void setTotalStrokesGained(String formatted);

        void setDrivingStrokesGained(String formatted);

        void setApproachStrokesGained(String formatted);

        void setShortStrokesGained(String formatted);

        void setPuttingStrokesGained(String formatted);

        void hideOverlayAverageDistance();

        void showOverlayAverageDistance();

        /**
         * The first flag selects simple mode and the second says whether the switch is animated.
         */
        void updateSimpleModeOverlay(boolean simpleModeEnable, boolean animate);

        boolean isSingleActiveFilterItemVisible();

        /**
         * Returns the Android view to capture for sharing; the fully qualified type is required
         * because View here would mean the contract's own interface.
         */
        android.view.View getShareView();

        /**
         * Lets the presenter read which stats tab the view currently has selected.
         */
        int getStatsSelectedIndex();

        void showBasicRoundStats();

        void showTypeFilterStats();

        void hideTypeFilterStats();

        /**
         * Like the other is-visible queries, this reports the current state so the presenter can
         * decide whether to show or hide.
         */
        boolean isTypeFilterStatsViewVisible();

        void showPausedRoundAvailableDialog();

        void clearBarStats();

        /**
         * Paired with clearBarStats, so the presenter can remove or replace the chart view.
         */
        void setBarStats(BarStats barStats);

        void showOverlayStrokesGainedBaseline();

        void hideOverlayStrokesGainedBaseline();

        void setUserBaseline(String s);

        void showLoader();

        void hideLoader();
    }
}
