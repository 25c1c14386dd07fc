/*
 * Defines the MVP contract for the driving stats screen. The View pairs most text setters with
 * getters for the shown label values, has a one-way unit setter, a setter for the distance and
 * dispersion graph, and loader controls. The Presenter adds nothing to BasePresenter.
 */
package com.almelix.myroundpro.android.mvp.stats.driving_stats;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.ui.customviews.stats.graphs.distance_dispersion.DispersionItem;

import java.util.HashSet;
import java.util.List;

public interface DrivingStatsContract {

    interface View extends BaseView {

		void setMissedLeft(String missedLeft);

		String getMissedLeft();

		void setFairwaysHit(String fairwaysHit);

		String getFairwaysHit();

		void setMissedRight(String missedRight);

		String getMissedRight();

		void setSgRound(String sgRound);

		String getSgRound();

		void setAvgDistance(String avgDistance);

		String getAvgDistance();

		void setAvgDistanceUnit(String avgDistanceUnit);

		void setShotsRound(String shotsRound);

		String getShotsRound();

		/**
		 * Both collections are passed together in one call. Because valuesDispersion is a HashSet,
		 * it keeps no duplicate values and no order.
		 */
		void setValuesDistanceAndDispersion(List<DispersionItem> valuesDistance, HashSet<Long> valuesDispersion);

        void showLoader();

        void hideLoader();
    }

    interface Presenter extends BasePresenter {

    }

}
