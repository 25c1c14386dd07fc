/*
 * Defines the two sides of the approach stats screen. The presenter handles three clicks on the
 * strokes-gained info overlay. The view has setters for the strokes-gained and proximity texts,
 * the proximity-to-hole graph, the green accuracy graph, the overlay's visibility and the loader.
 */
package com.almelix.myroundpro.android.mvp.stats.approach_short_stats;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface ApproachStatsContract {

	interface Presenter extends BasePresenter {
		void onInfoStrokesGainedClick();

		void onDismissOverlayStrokesGainedClick();

		void onWatchVideoStrokesGainedClick();
	}

	interface View extends BaseView {
		void setStrokeGainedPerRound(String text);

		void setStrokesGainedPerShot(String text);

		void setYourAvgProximity(String text);

		void setProAvgProximity(String text);

		void setAveragesInProximityGraph(float yardsValue, float proValue);

		void setProximityValues(float[] blueValues, float[] redValues);

		void setLeftGreenAccuracy(float percent);

		void setRightGreenAccuracy(float percent);

		void setLongGreenAccuracy(float percent);

		void setShortGreenAccuracy(float percent);

		void setGreensHitGreenAccuracy(float maxValue);

		/**
		 * The presenter calls this once, after all five green accuracy setters above, so the graph
		 * is redrawn from a complete set of values.
		 */
		void drawGreensAccuracyGraph();

		void showOverlayStrokesGainedBaseline();

		void hideOverlayStrokesGainedBaseline();

		void showLoader();

		void hideLoader();
	}
}
