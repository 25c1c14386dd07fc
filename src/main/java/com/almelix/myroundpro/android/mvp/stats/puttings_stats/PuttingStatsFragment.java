/*
 * Renders the putting statistics screen and forwards every user action and lifecycle step to a
 * PuttingStatsPresenter that it creates itself. initPresenter builds the presenter from the base
 * activity's navigation, toolbar and error controllers and the shared StatsComponent. bindViews
 * looks up the views and wires clicks, two-tab switches and the overlay buttons to presenter
 * calls. The presenter then pushes text, graph values and a bar chart back through the contract's
 * View methods. The setters rely on views found in bindViews and the listeners on the presenter
 * from initPresenter, so both must have run before the screen is used.
 */
package com.almelix.myroundpro.android.mvp.stats.puttings_stats;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.stats.MrpStatsTwoTabHolder;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.BarStats;
import com.almelix.myroundpro.android.ui.customviews.stats.graphs.MrpPuttsPerRoundGraph;

public class PuttingStatsFragment extends BaseFragment implements PuttingStatsContract.View {

    TextView txtStrokesGainedPerRound;
    TextView txtStrokesGainedPerShot;
    TextView txtInfoStrokesGained;
    TextView txtInfoStrokesGainedBottom;
    MrpStatsTwoTabHolder twoTabHolderHoledPuttsPerRound;
    MrpStatsTwoTabHolder twoTabHolderPerRoundPerShot;
    MrpPuttsPerRoundGraph puttsPerRoundGraph;
    LinearLayout splittedBarStats;

    /**
     * Created in initPresenter; every lifecycle override and click listener dereferences it.
     */
    PuttingStatsPresenter presenter;
    View overlayStrokesGained;
    View btnDismissinStrokesGained;
    TextView txtWatchVideoLearnMore;

    @Override
    protected String getTitle() {
        return getString(R.string.putting_stats);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_puttings_stats;
    }

    @Override
    protected void initPresenter(Bundle bundle) {
        presenter = new PuttingStatsPresenter(this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(),
                getBaseActivity().getErrorActionController(),
                StatsComponent.INSTANCE
        );
        // The fragment reads nothing from the bundle itself; only the presenter receives it.
        presenter.onCreate(bundle);
    }

    @Override
    protected void onCreateImpl(Bundle bundle) {

    }

    @Override
    protected void bindViews() {
        txtStrokesGainedPerRound = (TextView) rootView.findViewById(R.id.txt_strokes_gained_per_round);
        txtStrokesGainedPerShot = (TextView) rootView.findViewById(R.id.txt_strokes_gained_per_shot);
        txtInfoStrokesGained = (TextView) rootView.findViewById(R.id.txt_info_strokes_gained);
        txtInfoStrokesGainedBottom = (TextView) rootView.findViewById(R.id.txt_info_strokes_gained_bottom);
        // The top and bottom info texts both route to the same presenter call.
        txtInfoStrokesGained.setOnClickListener(view -> presenter.onStrokesGainedInfoClick());
        txtInfoStrokesGainedBottom.setOnClickListener(view -> presenter.onStrokesGainedInfoClick());
        twoTabHolderHoledPuttsPerRound = (MrpStatsTwoTabHolder) rootView.findViewById(R.id.two_tab_holed_putts_per_round);
        twoTabHolderPerRoundPerShot = (MrpStatsTwoTabHolder) rootView.findViewById(R.id.two_tab_per_round_per_shot);
        twoTabHolderHoledPuttsPerRound.setTitleFirstTab(R.string.percentage_holed);
        twoTabHolderHoledPuttsPerRound.setTitleSecondTab(R.string.putts_per_round);
        twoTabHolderPerRoundPerShot.setTitleFirstTab(R.string.per_round);
        twoTabHolderPerRoundPerShot.setTitleSecondTab(R.string.per_shot);
        // The holder reports 0 for the first tab; any other value counts as the second tab, so per
        // round is tab 0 and per shot is everything else.
        twoTabHolderPerRoundPerShot.setTwoTabHolderListener(tab -> {
            if (tab == 0) presenter.onPerRoundTabClick();
            else presenter.onPerShotTabClick();
        });
        // The same mapping applies here: tab 0 is percentage holed, and any other value is putts
        // per round.
        twoTabHolderHoledPuttsPerRound.setTwoTabHolderListener(tab -> {
            if (tab == 0) presenter.onPercentageHoledTabClick();
            else presenter.onPuttsPerRoundTabClick();
        });
        puttsPerRoundGraph = (MrpPuttsPerRoundGraph) rootView.findViewById(R.id.putts_per_round_graph);
        // Feet are used only when the stored unit preference equals "yards" exactly; any other
        // value, including a different letter case, turns feet off.
        puttsPerRoundGraph.setUseFeetSystem(AppPreferences.getUnits().equals("yards"));
        splittedBarStats = (LinearLayout) rootView.findViewById(R.id.splited_bar_stats);
        bindOverlayStrokesGainedBaseline();
    }

    private void bindOverlayStrokesGainedBaseline() {
        overlayStrokesGained = rootView.findViewById(R.id.overlay_container_strokes_gained);
        btnDismissinStrokesGained = rootView.findViewById(R.id.btn_dismiss_tooltip);
        txtWatchVideoLearnMore = (TextView) rootView.findViewById(R.id.btn_watch_video_learn_more);
        // ORs the underline and fake-bold flags into the existing paint flags, so flags already
        // set on the text are kept.
        txtWatchVideoLearnMore.setPaintFlags(txtWatchVideoLearnMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        btnDismissinStrokesGained.setOnClickListener(view -> presenter.onDismissOverlayStrokesGainedClick());
        txtWatchVideoLearnMore.setOnClickListener(view -> presenter.onWatchVideoStrokesGainedClick());
    }


    @Override
    public boolean isActive() {
        // isAdded is false before the fragment attaches and after it is removed, so callers can
        // skip view updates at those times.
        return this.isAdded();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the activity footer every time this screen starts, not only on first creation.
        getBaseActivity().setFooterVisibility(false);
        // The presenter starts after the fragment's own onStart, and in onPause, onStop and
        // onDestroy it is called before the super call, so it runs only inside the fragment's
        // active span.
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
    public void setStrokesGainedPerRound(String strokesGainedPerRound) {
        txtStrokesGainedPerRound.setText(strokesGainedPerRound);
    }

    @Override
    public void setStrokesGainedPerShot(String strokesGainedPerShot) {
        txtStrokesGainedPerShot.setText(strokesGainedPerShot);
    }

    @Override
    public void setPuttingProximity(float[] usDistance, float[] metricalDistance) {
        // Passes both arrays on unchanged; the graph was told in bindViews which unit system to
        // use.
        puttsPerRoundGraph.setValues(usDistance, metricalDistance);
    }

    @Override
    public void setUsePercentagePuttingProximityGraph(boolean state) {
        puttsPerRoundGraph.usePercentage(state);
    }

    @Override
    public void addSplittedMiddleBar(BarStats barStats) {
        // Clears the container first, so each call leaves exactly one bar chart in it.
        splittedBarStats.removeAllViews();
        splittedBarStats.addView(barStats);
    }

    @Override
    public void showOverlayStrokesGainedBaseline() {
        // Uses GONE in the hide method rather than INVISIBLE, so the hidden overlay takes no
        // layout space.
        overlayStrokesGained.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOverlayStrokesGainedBaseline() {
        overlayStrokesGained.setVisibility(View.GONE);
    }

    @Override
    public void showTip(String message, View focusView) {

    }

    /**
     * Scales by the screen's logical density (densityDpi over the 160 baseline) and rounds to the
     * nearest pixel. For example, densityDpi 320 turns 10 dp into 20 px.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * ((float) getContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

}
