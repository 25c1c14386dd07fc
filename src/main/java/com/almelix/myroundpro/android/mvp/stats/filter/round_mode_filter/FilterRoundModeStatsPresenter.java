/*
 * Holds the single round mode picked on the filter screen and decides when the apply button may be
 * pressed. onResume seeds the choice from the filter controller, and radio clicks update it while
 * unchecking the other radio. onSaveClick stores the choice as the active round-mode filter,
 * clears the round_mode cache entries and finishes the activity. The apply button is enabled only
 * for a non-null choice that differs from a round-mode filter already in force.
 */
package com.almelix.myroundpro.android.mvp.stats.filter.round_mode_filter;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCache;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundModeParams;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.playround.models.GameModes;

public class FilterRoundModeStatsPresenter implements FilterRoundModeStatsContract.Presenter {

  private FilterRoundModeStatsContract.View view;
  private NavigationController navigationController;
  private ToolbarController toolbarController;
  private FilterController filterController;
  private StatsCache statsCache;

  /**
   * Null means no mode is picked; every path that sets it to null also disables the apply button.
   */
  private GameModes selectedGameMode;

  public FilterRoundModeStatsPresenter(FilterRoundModeStatsContract.View view,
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
    FilterRoundModeParams filterRoundModeParams = filterController.getFilterRoundModeParams();

    // Stored params count only when round mode is the selected filter type and the params are not
    // null. Otherwise the screen starts with Advanced preselected and apply enabled, because no
    // round-mode filter is in force to compare against.
    if (filterController.isSelectedFilterType(FilterController.FilterType.ROUND_MODE) &&
        filterRoundModeParams != null) {
      // Any stored mode other than ADVANCED is shown as Basic. Apply starts disabled because the
      // shown choice already equals the active filter.
      if (filterRoundModeParams.getGameMode() == GameModes.ADVANCED) {
        view.selectAdvanced();
        view.deselectBasic();
        view.disableSaveButton();
        selectedGameMode = GameModes.ADVANCED;
      } else {
        view.deselectAdvanced();
        view.selectBasic();
        view.disableSaveButton();
        selectedGameMode = GameModes.BASIC;
      }
    } else {
      view.selectAdvanced();
      view.deselectBasic();
      view.enableSaveButton();
      selectedGameMode = GameModes.ADVANCED;
    }

    AnalyticsManager.addEvent(view.getActivity(), "Filter By Round Mode Screen");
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
    // Cached items under the round_mode key are cleared before the new filter is stored.
    statsCache.clearCachedItems("round_mode");

    FilterRoundModeParams filterRoundModeParams =
        new FilterRoundModeParams(selectedGameMode);

    filterController.setFilterRoundModeParams(filterRoundModeParams);
    // Marking ROUND_MODE as the selected type is what makes onResume and checkEnablingStatusButton
    // treat these params as the active filter on later visits.
    filterController.setSelectedFilterType(FilterController.FilterType.ROUND_MODE);

    navigationController.finishActivity();
  }

  @Override
  public void onModeAdvancedClick(boolean isChecked) {
    if (isChecked) {
      selectedGameMode = GameModes.ADVANCED;
      checkEnablingStatusButton();
      view.deselectBasic();
    } else {
      // Unchecking clears the choice only if this radio held it. For example, if Basic was picked
      // and Advanced then reports unchecked, selectedGameMode stays BASIC and apply is untouched.
      if (selectedGameMode == GameModes.ADVANCED) {
        selectedGameMode = null;
        view.disableSaveButton();
      }
    }
  }

  @Override
  public void onModeBasicClick(boolean isChecked) {
    if (isChecked) {
      selectedGameMode = GameModes.BASIC;
      checkEnablingStatusButton();
      view.deselectAdvanced();
    } else {
      if (selectedGameMode == GameModes.BASIC) {
        selectedGameMode = null;
        view.disableSaveButton();
      }
    }
  }

  /**
   * Worked cases: with ROUND_MODE active at ADVANCED, picking BASIC enables apply and picking
   * ADVANCED again disables it. With another filter type active, any non-null pick enables it.
   */
  private void checkEnablingStatusButton() {
    if (selectedGameMode == null) {
      view.disableSaveButton();
    } else if (filterController.isSelectedFilterType(FilterController.FilterType.ROUND_MODE) &&
        filterController.getFilterRoundModeParams().getGameMode() == selectedGameMode) {
      view.disableSaveButton();
    } else {
      view.enableSaveButton();
    }
  }

}
