/*
 * Reuses the approach stats screen for short-game stats by overriding a few hooks in
 * ApproachStatsFragment. It installs a ShortStatsPresenter, labels the footer tabs with four short
 * ranges up to 100, changes the title, uses the graph's reduced scale, and logs its own analytics
 * event. ShortStatsPresenter must extend ApproachStatsPresenter, because it is assigned to the
 * inherited presenter field.
 */
package com.almelix.myroundpro.android.mvp.stats.approach_short_stats;

import android.os.Bundle;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

public class ShortStatsFragment extends ApproachStatsFragment {

	@Override
	protected void initPresenter(Bundle savedInstanceState) {
		presenter = new ShortStatsPresenter(
				this,
				getBaseActivity().getNavigationController(),
				getBaseActivity().getToolbarController(),
				getBaseActivity().getErrorActionController(),
				StatsComponent.INSTANCE);
		presenter.onCreate(savedInstanceState);
	}

	@Override
	protected void initStatsFooter() {
		String dataUnits = getString(
				AppPreferences.getUnits().equals("yards") ? R.string.yards_acronym_caps : R.string.meters_lower_case
		);

		statsFooter.setValueTab(
				0,
				getString(R.string.from_0_to_25),
				dataUnits
		);
		statsFooter.setValueTab(
				1,
				getString(R.string.from_25_to_50),
				dataUnits
		);
		statsFooter.setValueTab(
				2,
				getString(R.string.from_50_to_75),
				dataUnits
		);
		statsFooter.setValueTab(
				3,
				getString(R.string.from_75_to_100),
				dataUnits
		);

		statsFooter.setSelectedTab(0);
		// Tab indices 0 to 3 here stand for the short ranges, but the presenter still reads them
		// as selectedFooterTabIndex.
		statsFooter.setTabClickListener(presenter);
	}

	@Override
	protected String getTitle() {
		return getString(R.string.short_stats);
	}

	@Override
	protected void setupProximityToHoleGraph() {
		// The super call sets the feet flag from the units preference and reduced scale to false.
		// Setting true afterwards overrides only the scale.
		super.setupProximityToHoleGraph();
		proximityToHoleGraph.setUseReducedScale(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The base presenter skips its approach event when the view is a ShortStatsFragment, so
		// only this event is logged on resume.
		AnalyticsManager.addEvent(getActivity(), "Short Stats Screen");
	}
}
