/*
 * Android fragment that shows approach stats by handing each ApproachStatsContract.View call to a
 * text view or to one of two custom graphs. It creates its presenter, forwards every lifecycle
 * event to it, and sends clicks on the info button, the overlay and the footer tabs to that
 * presenter. The footer's four tabs are labelled with approach distance ranges and the unit the
 * user prefers. initStatsFooter runs from onCreateImpl and uses both statsFooter and presenter, so
 * it relies on bindViews and initPresenter having run before onCreateImpl.
 */
package com.almelix.myroundpro.android.mvp.stats.approach_short_stats;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.stats.MrpStatsFooter;
import com.almelix.myroundpro.android.ui.customviews.stats.graphs.MrpGreenAccuracyGraph;
import com.almelix.myroundpro.android.ui.customviews.stats.graphs.MrpProximityToHoleGraph;

public class ApproachStatsFragment extends BaseFragment implements ApproachStatsContract.View {

	protected MrpStatsFooter statsFooter;
	protected MrpProximityToHoleGraph proximityToHoleGraph;
	protected Button txtInfoStrokesGained;
	protected TextView txtStrokesGainedPerRound;
	protected TextView txtStrokesGainedPerShot;
	protected TextView txtYourAvgProximity;
	protected TextView txtProAvgProximity;
	protected MrpGreenAccuracyGraph greenAccuracyGraph;
	/**
	 * Typed as ApproachStatsPresenter so that subclasses such as ShortStatsFragment can put a
	 * subclass presenter here and reuse every view method.
	 */
	protected ApproachStatsPresenter presenter;
	protected View overlayStrokesGained;
	protected View btnDismissinStrokesGained;
	protected TextView txtWatchVideoLearnMore;

	@Override
	protected String getTitle() {
		return getString(R.string.approach_stats);
	}

	@Override
	protected void onCreateImpl(Bundle savedInstanceState) {
		initStatsFooter();
	}

	@Override
	protected void initPresenter(Bundle savedInstanceState) {
		// The presenter gets this fragment as its view, plus the activity's navigation, toolbar
		// and error controllers and the shared StatsComponent, from which it reads the filter and
		// the data interactors.
		presenter = new ApproachStatsPresenter(
				this,
				getBaseActivity().getNavigationController(),
				getBaseActivity().getToolbarController(),
				getBaseActivity().getErrorActionController(),
				StatsComponent.INSTANCE);
		presenter.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_approach_stats;
	}

	@Override
	protected void bindViews() {
		statsFooter = rootView.findViewById(R.id.footer_approach_stats);
		proximityToHoleGraph = rootView.findViewById(R.id.proximity_to_hole_graph);
		// The graph is set up as soon as it is bound. Subclasses override
		// setupProximityToHoleGraph to change its scale.
		setupProximityToHoleGraph();

		txtInfoStrokesGained = rootView.findViewById(R.id.txt_info_strokes_gained);
		txtStrokesGainedPerRound = rootView.findViewById(R.id.txt_strokes_gained_per_round);
		txtStrokesGainedPerShot = rootView.findViewById(R.id.txt_strokes_gained_per_shot);
		txtYourAvgProximity = rootView.findViewById(R.id.txt_your_avg_proximity);
		txtProAvgProximity = rootView.findViewById(R.id.txt_pro_avg_proximity);
		greenAccuracyGraph = rootView.findViewById(R.id.green_accuracy_graph);

		// The listener reads the presenter field only when the button is clicked, so it works even
		// if initPresenter runs after bindViews.
		txtInfoStrokesGained.setOnClickListener(v -> presenter.onInfoStrokesGainedClick());

		bindOverlayStrokesGainedBaseline();
	}

	protected void setupProximityToHoleGraph() {
		// The yards preference turns on feet in the graph. This matches the presenter, which adds
		// the feet mark ' to the proximity averages when yards is preferred.
		proximityToHoleGraph.setUseFeetSystem(AppPreferences.userPrefersYards());
		proximityToHoleGraph.setUseReducedScale(false);
	}

	protected void bindOverlayStrokesGainedBaseline() {
		overlayStrokesGained = rootView.findViewById(R.id.overlay_container_strokes_gained);
		btnDismissinStrokesGained = rootView.findViewById(R.id.btn_dismiss_tooltip);
		txtWatchVideoLearnMore = rootView.findViewById(R.id.btn_watch_video_learn_more);
		// The OR keeps any flags already on the paint and adds underline and fake bold.
		txtWatchVideoLearnMore.setPaintFlags(txtWatchVideoLearnMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		btnDismissinStrokesGained.setOnClickListener(v -> presenter.onDismissOverlayStrokesGainedClick());
		txtWatchVideoLearnMore.setOnClickListener(v -> presenter.onWatchVideoStrokesGainedClick());
	}

	protected void initStatsFooter() {
		String dataUnits = getString(
				AppPreferences.getUnits().equals("yards") ? R.string.yards_acronym_caps : R.string.meters_lower_case
		);

		// Tab indices 0 to 3 match the presenter's selectedFooterTabIndex, which chooses both the
		// distance interval for the filter and the dto field read for each stat.
		statsFooter.setValueTab(
				0,
				getString(R.string.from_100_to_150),
				dataUnits
		);
		statsFooter.setValueTab(
				1,
				getString(R.string.from_150_to_200),
				dataUnits
		);
		statsFooter.setValueTab(2,
				getString(R.string.from_200_to_250),
				dataUnits
		);
		statsFooter.setValueTab(
				3,
				getString(R.string.greater_250),
				dataUnits
		);
		// Tab 0 matches the presenter's initial selectedFooterTabIndex of 0, so the highlighted
		// tab and the data shown agree before any click.
		statsFooter.setSelectedTab(0);
		// The presenter is the tab listener, so a tab click goes to its onTabClick.
		statsFooter.setTabClickListener(presenter);
	}

	@Override
	public boolean isActive() {
		return isAdded();
	}

	@Override
	public void showTip(String tipText, View tipView) {
	}

	@Override
	public void onStart() {
		super.onStart();
		// The activity footer is hidden every time this screen starts. presenter.onStart then sets
		// up the toolbar and reloads all data, so each return to the screen fetches again.
		getBaseActivity().setFooterVisibility(false);
		presenter.onStart();
	}

	@Override
	public void onDestroy() {
		// The presenter clears its subscriptions before the fragment is torn down, so no late
		// response reaches views that are being destroyed.
		presenter.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.onResume();
	}

	@Override
	public void onPause() {
		// When stopping, the presenter is told first and the fragment second. When starting, the
		// fragment's super call comes first.
		presenter.onPause();
		super.onPause();
	}

	@Override
	public void onStop() {
		presenter.onStop();
		super.onStop();
	}

	@Override
	public void setStrokeGainedPerRound(String text) {
		txtStrokesGainedPerRound.setText(text);
	}

	@Override
	public void setStrokesGainedPerShot(String text) {
		txtStrokesGainedPerShot.setText(text);
	}

	@Override
	public void setYourAvgProximity(String text) {
		txtYourAvgProximity.setText(text);
	}

	@Override
	public void setProAvgProximity(String text) {
		txtProAvgProximity.setText(text);
	}

	@Override
	public void setAveragesInProximityGraph(float yardsValue, float proValue) {
		// Both presenter load paths call this, and the last call sets the averages the graph
		// shows.
		proximityToHoleGraph.setAverage(yardsValue, proValue);
	}

	@Override
	public void setProximityValues(float[] blueValues, float[] redValues) {
		proximityToHoleGraph.setValues(blueValues, redValues);
	}

	@Override
	public void setLeftGreenAccuracy(float percent) {
		greenAccuracyGraph.setLeftAccuracy(percent);
	}

	@Override
	public void setRightGreenAccuracy(float percent) {
		greenAccuracyGraph.setRightAccuracy(percent);
	}

	@Override
	public void setLongGreenAccuracy(float percent) {
		greenAccuracyGraph.setLongAccuracy(percent);
	}

	@Override
	public void setShortGreenAccuracy(float percent) {
		greenAccuracyGraph.setShortAccuracy(percent);
	}

	@Override
	public void setGreensHitGreenAccuracy(float maxValue) {
		greenAccuracyGraph.setGreensHitAccuracy(maxValue);
	}

	@Override
	public void drawGreensAccuracyGraph() {
		greenAccuracyGraph.redraw();
	}

	@Override
	public void showOverlayStrokesGainedBaseline() {
		overlayStrokesGained.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideOverlayStrokesGainedBaseline() {
		// GONE removes the overlay from layout rather than only hiding it.
		overlayStrokesGained.setVisibility(View.GONE);
	}
}
