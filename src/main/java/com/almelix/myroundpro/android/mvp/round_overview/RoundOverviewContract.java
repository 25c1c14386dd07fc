/*
 * Defines the two-way contract between the round overview screen and its presenter. The View side
 * is a set of setters and show/hide calls that the presenter uses to push ready-to-display
 * strings, drawable resource ids, a bar chart and visibility changes onto the screen. The
 * Presenter side receives the user's clicks and dialog choices, and also answers the isBasicRound
 * query that the view asks while it shows the processing state.
 */
package com.almelix.myroundpro.android.mvp.round_overview;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.BarStats;

public interface RoundOverviewContract {

    /**
     * Text values arrive as finished Strings and backgrounds as resource ids, so the view does no
     * formatting of its own.
     */
    interface View extends BaseView {

        void showDeleteRoundConfirmationDialog();

        void setRoundStatusPending();

        void setRoundStatusComplete();

        void setCourseName(String courseName);

        void setRoundScoreHeader(String scoreHeader);

        void setRoundScoreToParHeader(String roundScoreToPar);

        void setPlayedDate(String playedDate);

        void setBackgroundRoundScore(int res);

        void setStrokesGainedDriving(String value);

        void setStrokesGainedApproach(String value);

        void setStrokesGainedShort(String value);

        void setStrokesGainedPutting(String value);

        void hideLoader();

        void showLoader();

        void setRoundProcessing(boolean isProcessing);

        void showProcessingRoundAvailableDialog();

        void showOverlayStrokesGainedBaseline();

        void hideOverlayStrokesGainedBaseline();

        void showBandNotif();


        void setNumberHolesPlayed(String numberHolesPlayed);

        void setNumberScoreToPar(String numberScoreToPar);

        void setLongestDrive(String longestDrive);

        void setFairwaysHit(String fairwaysHit);

        void setGreensInRegulation(String greensInRegulation);

        void setTotalPutts(String totalPutts);

        void setBarStats(BarStats barStats);

        void hideDrivingDistanceContainer();

        void showDrivingDistanceContainer();

        void clearBarStats();

        /**
         * Returns the container that holds the whole overview layout, looked up by id on each
         * call.
         */
        android.view.View getShareView();

        void showPausedRoundAvailableDialog();

        void initSimpleMode(boolean simpleMode);
    }

    interface Presenter extends BasePresenter {
        void onScoreCardClick();

        void onEditRoundClick();

        void onDeleteRoundClick();

        void onConfirmDeleteRoundClick();

        void onDismissOverlayStrokesGainedClick();

        void onWatchVideoStrokesGainedClick();

        void onInfoStrokesGainedClick();

        void onStatsClick();

        /**
         * The fragment passes true when the right-hand side of the status toggle is chosen, which
         * is the side setRoundStatusComplete enables, and false for the left, pending side.
         */
        void onRoundStatusClick(boolean isDeactivate);

        void onEndRoundClick();

        /**
         * The view calls this inside setRoundProcessing, and a true answer keeps the processing
         * header and mask hidden.
         */
        boolean isBasicRound();

        void onHiddenPendingButtonClick();
    }
}
