/*
 * Implements the driving stats View as a fragment. It creates a DrivingStatsPresenter, binds the
 * labels, the graph and a four-tab footer whose clicks go to that presenter, and forwards each
 * lifecycle callback to the presenter. Each View setter writes to its bound TextView or to the
 * graph, and each getter reads back the label's current text.
 */
package com.almelix.myroundpro.android.mvp.stats.driving_stats;

import android.os.Bundle;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.stats.MrpStatsFooter;
import com.almelix.myroundpro.android.ui.customviews.stats.graphs.distance_dispersion.DispersionItem;
import com.almelix.myroundpro.android.ui.customviews.stats.graphs.distance_dispersion.MrpDrivingDistanceDispersionGraph;

import java.util.HashSet;
import java.util.List;

public class DrivingStatsFragment extends BaseFragment implements DrivingStatsContract.View {
// 	View
	MrpStatsFooter statsFooter;

    TextView txtMissedLeft;

    TextView txtFairwaysHit;

    TextView txtMissedRight;

    TextView txtSgRound;

    TextView txtAvgDistance;

    TextView txtAvgDistanceUnit;

    TextView txtShotsRound;

    MrpDrivingDistanceDispersionGraph dispersionGraph;

	/**
	 * The presenter is created in initPresenter and used by bindViews as the footer click
	 * listener, and it is told about every lifecycle change.
	 */
	DrivingStatsPresenter presenter;

	@Override
	protected int getLayout() {
        return R.layout.fragment_driving_stats;
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        // do nothing
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // The presenter receives the hosting activity's navigation, toolbar and error controllers
        // and the shared StatsComponent.INSTANCE. Its onCreate is called right away with the saved
        // state.
        presenter = new DrivingStatsPresenter(this, getBaseActivity().getNavigationController(), getBaseActivity().getToolbarController(), getBaseActivity().getErrorActionController(), StatsComponent.INSTANCE);
        presenter.onCreate(savedInstanceState);
    }

	@Override
    protected void bindViews() {
        statsFooter = (MrpStatsFooter) rootView.findViewById(R.id.footer_driving_stats);
        // There are four tabs, indexes 0 to 3, each with a text label and null as the third
        // argument. Tab 0 is selected at start.
        statsFooter.setValueTab(0, getString(R.string.tab_all), null);
        statsFooter.setValueTab(1, getString(R.string.tab_driver), null);
        statsFooter.setValueTab(2, getString(R.string.tab_3fw), null);
        statsFooter.setValueTab(3, getString(R.string.tab_other), null);
        statsFooter.setSelectedTab(0);

        // The presenter must already exist at this point, or the footer gets a null click
        // listener.
        statsFooter.setTabClickListener(presenter);
        txtMissedLeft = (TextView) rootView.findViewById(R.id.txt_missed_left);
        txtFairwaysHit = (TextView) rootView.findViewById(R.id.txt_fairways_hit);
        txtMissedRight = (TextView) rootView.findViewById(R.id.txt_missed_right);
        txtSgRound = (TextView) rootView.findViewById(R.id.txt_sg_round);
        txtAvgDistance = (TextView) rootView.findViewById(R.id.txt_avg_distance);
        txtAvgDistanceUnit = (TextView) rootView.findViewById(R.id.txt_avg_distance_unit);
        txtShotsRound = (TextView) rootView.findViewById(R.id.txt_shots_round);
        dispersionGraph = (MrpDrivingDistanceDispersionGraph) rootView.findViewById(R.id.driving_distance_dispersion_graph);
        // The graph uses yards only when the stored units string equals "yards" exactly. Any other
        // value turns yards off.
        dispersionGraph.useYards(AppPreferences.getUnits().equals("yards"));
    }

    @Override
    protected String getTitle() {
        return getString(R.string.driving_stats);
    }

    @Override
    public boolean isActive() {
        // This reports true only while the fragment is added to its activity.
        return isAdded();
    }

    @Override
    public void showTip(String tip, android.view.View anchor) {
        // do nothing
    }

	// Fragment lifecycle
	@Override
    public void onDestroy() {
        // On the way down (pause, stop, destroy), the presenter is notified before the super call.
        // On the way up (start, resume), it is notified after the super call.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The activity's footer is hidden each time this screen starts.
        getBaseActivity().setFooterVisibility(false);
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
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
    public void setMissedLeft(String missedLeft) {
        txtMissedLeft.setText(missedLeft);
    }

    @Override
    public String getMissedLeft() {
        // The getters return the label's current text, which is whatever was last set or the
        // layout's default text.
        return txtMissedLeft.getText().toString();
    }

    @Override
    public void setFairwaysHit(String fairwaysHit) {
        txtFairwaysHit.setText(fairwaysHit);
    }

    @Override
    public String getFairwaysHit() {
        return txtFairwaysHit.getText().toString();
    }

    @Override
    public void setMissedRight(String missedRight) {
        txtMissedRight.setText(missedRight);
    }

    @Override
    public String getMissedRight() {
        return txtMissedRight.getText().toString();
    }

   @Override
    public void setSgRound(String sgRound) {
        txtSgRound.setText(sgRound);
    }

    @Override
    public String getSgRound() {
        return txtSgRound.getText().toString();
    }

    @Override
    public void setAvgDistance(String avgDistance) {
        txtAvgDistance.setText(avgDistance);
    }

    @Override
    public String getAvgDistance() {
        return txtAvgDistance.getText().toString();
    }

    @Override
    public void setAvgDistanceUnit(String avgDistanceUnit) {
        txtAvgDistanceUnit.setText(avgDistanceUnit);
    }

    @Override
    public void setShotsRound(String shotsRound) {
        txtShotsRound.setText(shotsRound);
    }

    @Override
    public String getShotsRound() {
        return txtShotsRound.getText().toString();
    }

    @Override
    public void setValuesDistanceAndDispersion(List<DispersionItem> valuesDistance, HashSet<Long> valuesDispersion) {
        dispersionGraph.setValues(valuesDistance, valuesDispersion);
    }
    
}
