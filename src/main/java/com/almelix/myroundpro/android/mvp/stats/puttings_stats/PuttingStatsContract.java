/*
 * Declares the putting statistics screen's contract. The presenter gets callbacks for two pairs of
 * tabs and for the strokes-gained overlay. The view receives formatted strokes-gained text,
 * proximity values in two unit systems, a bar chart view, and show and hide calls for the overlay
 * and loader.
 */
package com.almelix.myroundpro.android.mvp.stats.puttings_stats;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.BarStats;

public interface PuttingStatsContract {
    interface Presenter extends BasePresenter {
        void onPerRoundTabClick();

        void onPerShotTabClick();

        void onPercentageHoledTabClick();

        void onPuttsPerRoundTabClick();

        void onStrokesGainedInfoClick();

        void onDismissOverlayStrokesGainedClick();

        void onWatchVideoStrokesGainedClick();
    }

    interface View extends BaseView {
        void setStrokesGainedPerRound(String strokesGainedPerRound);

        void setStrokesGainedPerShot(String strokesGainedPerShot);

        /**
         * Receives the same proximity data in both unit systems, leaving the choice between them
         * to the view.
         */
        void setPuttingProximity(float[] usDistance, float[] metricalDistance);

        void setUsePercentagePuttingProximityGraph(boolean state);

        void addSplittedMiddleBar(BarStats barStats);

        void showOverlayStrokesGainedBaseline();

        void hideOverlayStrokesGainedBaseline();

        void showLoader();

        void hideLoader();
    }
}
