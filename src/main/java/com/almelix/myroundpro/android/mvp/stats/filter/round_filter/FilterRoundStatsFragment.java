/*
 * Hosts the round filter screen. It builds the presenter with the shared filter controller, the
 * stats cache and a rounds loader tied to the current user. It forwards each lifecycle callback to
 * the presenter and draws whatever the presenter pushes back. Presenter start and resume hooks run
 * after the base callback, while pause, stop and destroy hooks run before it. setRounds must run
 * before setSelectedRounds, because the adapter that setSelectedRounds uses is only created in
 * setRounds.
 */
package com.almelix.myroundpro.android.mvp.stats.filter.round_filter;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.data.recent_rounds.RoundsLoader;
import com.almelix.myroundpro.android.data.recent_rounds.cache.RoundsCacheRepo;
import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCache;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCacheInterface;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.mvp.stats.filter.round_filter.adapter.PlayedRoundsCourseFilterAdapter;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import java.util.HashSet;
import java.util.List;

public class FilterRoundStatsFragment extends BaseFragment implements FilterRoundStatsContract.View {

  @Override protected int getLayout() {
    return R.layout.fragment_filter_round_stats;
  }

  @Override protected String getTitle() {
    return getString(R.string.filter_by_rounds);
  }

  FilterRoundStatsPresenter presenter;

  PlayedRoundsCourseFilterAdapter adapter;

  Button btnSave;
  RecyclerView listView;

  /**
   * The presenter is created here, and the save click and the adapter's selection listener both
   * reach it later through this field.
   */
  @Override protected void initPresenter(Bundle savedInstanceState) {
    FilterController filterController = StatsComponent.INSTANCE.providerFilterController();
    StatsCacheInterface statsCache = StatsCache.INSTANCE;
    ToolbarController toolbarController = getBaseActivity().getToolbarController();

    presenter = new FilterRoundStatsPresenter(this,
        getBaseActivity().getNavigationController(),
        toolbarController,
        filterController,
        statsCache,
        new RoundsLoader(ApiManager.INSTANCE.getRoundService(),
            RoundsCacheRepo.INSTANCE, AppPreferences.getUserId()));
    presenter.onCreate(savedInstanceState);
  }

  @Override protected void onCreateImpl(Bundle savedInstanceState) {
    // Do nothing....
  }

  @Override protected void bindViews() {
    btnSave = rootView.findViewById(R.id.btn_footer);
    listView = rootView.findViewById(R.id.list_rounds);
    btnSave.setText(R.string.apply);
    // The lambda reads the presenter field when the button is clicked, not when the listener is
    // set.
    btnSave.setOnClickListener(view -> presenter.onSaveClick());
  }

  /**
   * Counts as active only while the fragment is attached to an activity.
   */
  @Override public boolean isActive() {
    return isAdded();
  }

  @Override public void showTip(String stringTip, View view) {

  }

  @Override public void onStart() {
    super.onStart();
    presenter.onStart();
  }

  @Override public void onDestroy() {
    presenter.onDestroy();
    super.onDestroy();
  }

  @Override public void onResume() {
    super.onResume();
    presenter.onResume();
  }

  @Override public void onPause() {
    presenter.onPause();
    super.onPause();
  }

  @Override public void onStop() {
    presenter.onStop();
    super.onStop();
  }

  /**
   * Builds a new adapter on every call, so a selection held by an earlier adapter is not carried
   * over. The presenter is registered as the listener so that each row tap updates its selection
   * list.
   */
  @Override public void setRounds(List<LightRoundDto> roundDtoList) {
    adapter = new PlayedRoundsCourseFilterAdapter(roundDtoList);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    listView.setLayoutManager(layoutManager);
    listView.setItemAnimator(new DefaultItemAnimator());
    listView.setAdapter(adapter);
    adapter.setSelectedRoundListener(presenter);
  }

  /**
   * Needs setRounds to have run first, since the adapter field is only assigned there. Redraws
   * every row so that the check marks match the ids.
   */
  @Override public void setSelectedRounds(HashSet<Long> list) {
    adapter.setSelectedRound(list);
    adapter.notifyDataSetChanged();
  }

  @Override public void enableSaveButton() {
    btnSave.setEnabled(true);
  }

  @Override public void disableSaveButton() {
    btnSave.setEnabled(false);
  }

}
