/*
 * Defines the two sides of the round summary screen. The presenter receives lifecycle events, taps
 * and the include-in-stats choice. The view exposes setters that take ready-formatted strings for
 * each course and round figure, plus loader, chart and navigation controls.
 */
package com.almelix.myroundpro.android.mvp.play_around.round_summary;

import android.os.Bundle;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.BarStats;

public interface RoundSummaryContract {
    interface View extends BaseView {
        void setCourseName(String value);
        void setRoundScoreHeader(String score);
        void setRoundScoreToParHeader(String scoreToPar);
        void setNumberHolesCourse(String numberHoles);
        void setParCourse(String par);
        void setCourseDistance(String distance);
        void setTeeName(String teeName);
        void setPlayedDate(String date);
        void setNumberHolesPlayed(String numberHolesPlayed);
        void setNumberScoreToPar(String numberScoreToPar);
        void setLongestDrive(String longestDrive);
        void setFairwaysHit(String fairwaysHit);
        void setGreensInRegulation(String greensInRegulation);
        void setTotalPutts(String totalPuts);
        void setBarStats(BarStats barStats);
        void clearBarStats();
        void hideLoader();
        void showLoader();
        void goToMain();
        /**
         * Fully qualified because the nested interface named View hides android.view.View inside
         * this contract.
         */
        android.view.View getShareView();
        void hideDrivingDistanceContainer();
    }

    interface Presenter extends BasePresenter<Bundle> {
        void onContinueClick();
        void onBackButtonClick();
        /**
         * The fragment passes the negation of its switch's reported state here.
         */
        void onIncludeRoundInStatsToggle(boolean isChecked);
    }
}
