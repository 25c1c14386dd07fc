/*
 * Tracks the one round type chosen on the filter screen and controls the apply button. onResume
 * seeds the choice from the filter controller, and radio clicks change it and uncheck the opposite
 * radio. onSaveClick stores the choice as the active round-type filter, clears round_type cache
 * entries and finishes the activity. Apply is enabled only for a non-null choice that differs from
 * an active round-type filter.
 */
package com.almelix.myroundpro.android.mvp.stats.filter.round_type_filter;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCache;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundTypeParams;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.playround.models.GameTypes;

public class FilterRoundTypeStatsPresenter implements FilterRoundTypeStatsContract.Presenter {

  private FilterRoundTypeStatsContract.View view;
  private NavigationController navigationController;
  private ToolbarController toolbarController;
  private FilterController filterController;
  private StatsCache statsCache;

  /**
   * Null when neither radio is checked; each path that nulls it also disables apply.
   */
  private GameTypes selectedGameType;

  public FilterRoundTypeStatsPresenter(FilterRoundTypeStatsContract.View view,
      NavigationController navigationController,
      ToolbarController toolbarController,
      FilterController filterController,
      StatsCache statsCache) {
    this.view = view;
    this.navigationController = navigationController;
    this.toolbarController = toolbarController;
    this.filterController = filterController;
    this.statsCache = statsCache;
  }

  @Override
  public void onCreate(Object savedInstanceState) {

  }

  @Override
  public void onStart() {
    toolbarController.setLeftButtonIcon(R.string.icon_xdelete);
  }

  @Override
  public void onResume() {
    FilterRoundTypeParams filterRoundTypeParams = filterController.getFilterRoundTypeParams();

    // Stored params apply only when ROUND_TYPE is the selected filter type and the params exist.
    // Otherwise Practice is preselected with apply enabled, since no round-type filter is active
    // yet.
    if (filterController.isSelectedFilterType(FilterController.FilterType.ROUND_TYPE) &&
        filterRoundTypeParams != null) {
      // Any stored type other than PRACTICE is displayed as Tournament. Apply starts disabled
      // because the choice matches the active filter.
      if (filterRoundTypeParams.getGameType() == GameTypes.PRACTICE) {
        view.selectPractice();
        view.deselectTournament();
        view.disableSaveButton();
        selectedGameType = GameTypes.PRACTICE;
      } else {
        view.deselectPractice();
        view.selectTournament();
        view.disableSaveButton();
        selectedGameType = GameTypes.TOURNAMENT;
      }
    } else {
      view.selectPractice();
      selectedGameType = GameTypes.PRACTICE;
      view.deselectTournament();
      view.enableSaveButton();
    }

    AnalyticsManager.addEvent(view.getActivity(), "Filter By Round Type Screen");
  }

  @Override
  public void onPause() {

  }

  @Override
  public void onStop() {

  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void onSaveClick() {
    // Clears cached items under the round_type key before the new params are stored.
    statsCache.clearCachedItems("round_type");

    FilterRoundTypeParams filterRoundTypeParams =
        new FilterRoundTypeParams(selectedGameType);

    filterController.setFilterRoundTypeParams(filterRoundTypeParams);
    // Setting ROUND_TYPE as the selected type makes the stored params count as active in onResume
    // and checkEnablingStatusButton.
    filterController.setSelectedFilterType(FilterController.FilterType.ROUND_TYPE);

    navigationController.finishActivity();
  }

  @Override
  public void onPracticeClick(boolean isChecked) {
    if (isChecked) {
      selectedGameType = GameTypes.PRACTICE;
      checkEnablingStatusButton();
      view.deselectTournament();
    } else {
      // Only the radio that holds the current choice can clear it. For example, with TOURNAMENT
      // picked, an unchecked report from Practice leaves the selection and button unchanged.
      if (selectedGameType == GameTypes.PRACTICE) {
        selectedGameType = null;
        view.disableSaveButton();
      }
    }
  }

  @Override
  public void onTournamentClick(boolean isChecked) {
    if (isChecked) {
      selectedGameType = GameTypes.TOURNAMENT;
      checkEnablingStatusButton();
      view.deselectPractice();
    } else {
      if (selectedGameType == GameTypes.TOURNAMENT) {
        selectedGameType = null;
        view.disableSaveButton();
      }
    }

  }

  /**
   * Worked cases: with ROUND_TYPE active at PRACTICE, picking TOURNAMENT enables apply and
   * returning to PRACTICE disables it. If another filter type is active, any non-null pick enables
   * it.
   */
  private void checkEnablingStatusButton() {
    if (selectedGameType == null) {
      view.disableSaveButton();
    } else if (filterController.isSelectedFilterType(FilterController.FilterType.ROUND_TYPE) &&
        filterController.getFilterRoundTypeParams().getGameType() == selectedGameType) {
      view.disableSaveButton();
    } else {
      view.enableSaveButton();
    }
  }

}
