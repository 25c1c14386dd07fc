/*
 * Loads the user's rounds, keeps only the completed ones, and tracks which of them are picked as a
 * statistics filter. Each resume reloads the rounds on a background thread. When loading
 * completes, the rounds already stored in the shared filter controller are merged into the
 * selection, their ids are pushed to the view, and the save button state is set. Taps reported by
 * the adapter add or remove rounds, and the save button is re-evaluated after each tap. Saving
 * stores the selection as a round filter and closes the activity.
 */
package com.almelix.myroundpro.android.mvp.stats.filter.round_filter;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.data.recent_rounds.RoundsLoader;
import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCacheInterface;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundParams;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.stats.filter.round_filter.adapter.PlayedRoundsCourseFilterAdapter;
import com.almelix.myroundpro.android.networking.dto.response.BasePagingResponse;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FilterRoundStatsPresenter implements FilterRoundStatsContract.Presenter, PlayedRoundsCourseFilterAdapter.SelectedRoundListener {

  FilterRoundStatsContract.View view;
  NavigationController navigationController;
  ToolbarController toolbarController;
  FilterController filterController;
  StatsCacheInterface statsCache;

  RoundsLoader roundsLoader;

  /**
   * Holds the load subscription so that onDestroy can clear it and stop results from reaching the
   * view after the screen is gone.
   */
  private CompositeSubscription subscriptions = new CompositeSubscription();

  // Chosen round
  List<LightRoundDto> selectedRounds = new LinkedList<>();
  // Rounds already set in the filter
  List<LightRoundDto> alreadySelected = new LinkedList<>();

  public FilterRoundStatsPresenter(FilterRoundStatsContract.View view,
      NavigationController navigationController,
      ToolbarController toolbarController,
      FilterController filterController,
      StatsCacheInterface statsCache,
      RoundsLoader roundsLoader) {
    this.view = view;
    this.navigationController = navigationController;
    this.toolbarController = toolbarController;
    this.filterController = filterController;
    this.statsCache = statsCache;
    this.roundsLoader = roundsLoader;
  }

  @Override public void onCreate(Object savedInstance) {

  }

  @Override public void onStart() {
    toolbarController.setLeftButtonIcon(R.string.icon_xdelete);
    toolbarController.hideLogo();
  }

  @Override public void onResume() {
    // Runs on every resume, not only the first one, so coming back to the screen fetches the
    // rounds again.
    loadData();
    AnalyticsManager.addEvent(view.getActivity(), "Filter By Round Screen");
  }

  @Override public void onPause() {

  }

  @Override public void onStop() {

  }

  @Override public void onDestroy() {
    subscriptions.clear();
  }



  void loadData() {
    view.showLoader();
    // Fetches a page, takes its data list and drops incomplete rounds. The work runs on the io
    // scheduler and results are delivered on the main thread. The completion callback comes after
    // onNext, so the rows exist before the selection is applied.
    subscriptions.add(roundsLoader.getRounds()
        .map(BasePagingResponse::getData)
        .flatMap(this::filterUncompletedRounds)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onRecentRoundsRetrieved, this::onErrorLoadingRecentRounds, this::onCompletedLoadingRounds)
    );
  }

  Observable<List<LightRoundDto>> filterUncompletedRounds(List<LightRoundDto> rounds) {
    // Emits a single list of the completed rounds only. An empty input gives an empty list.
    return Observable.from(rounds).filter(LightRoundDto::isCompleted).toList();
  }

  void onRecentRoundsRetrieved(List<LightRoundDto> rounds) {
    Logger.d(getClass(), "On recent rounds retrieved - Num items: " + rounds.size());
    view.setRounds(rounds);
  }

  void onCompletedLoadingRounds() {
    // Reached only when loading succeeds, after setRounds has created the adapter, so the selected
    // ids have an adapter to land in.
    setAlreadySelectedRounds();
    view.hideLoader();
  }

  void setAlreadySelectedRounds(){
    if(filterController.getFilterRoundParams() != null){
      for( LightRoundDto roundDto: filterController.getFilterRoundParams().getListRounds()){
        // The isExist check stops stored rounds from being added twice, because this merge runs
        // again on every resume.
        if(!isExist(roundDto.getId())){
          selectedRounds.add(roundDto);
        }

      }
      alreadySelected = filterController.getFilterRoundParams().getListRounds();
    }

    HashSet<Long> selectedRoundsId = new HashSet<>();
    for(LightRoundDto dto: selectedRounds){
      selectedRoundsId.add(dto.getId());
    }

    view.setSelectedRounds(selectedRoundsId);

    if (selectedRounds != null && selectedRounds.size() > 0) {
      view.enableSaveButton();
    } else{
      view.disableSaveButton();
    }

  }

  void onErrorLoadingRecentRounds(Throwable throwable) {
    Logger.e(getClass(), "Error loading recent rounds", throwable);
    EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
        .setBackgroundColor(R.color.mrp_red)
        .setTextMessage(R.string.error_unable_retrieve_rounds)
        .build());
    // The loader is hidden here because Rx never calls the completion handler after an error.
    view.hideLoader();
  }

  @Override public void onSelectedStatusChange(boolean isSelected, LightRoundDto roundDto) {
    if (isSelected) {
      if (!isExist(roundDto.getId())) {
        this.selectedRounds.add(roundDto);
      }
    } else {
      // Keeps the last matching index. Rounds only enter the list after the isExist check, so at
      // most one entry has a given id.
      int indexToRemove = -1;
      for (int i = 0; i < this.selectedRounds.size(); ++i) {
        if (this.selectedRounds.get(i).getId() == roundDto.getId()) {
          indexToRemove = i;
        }
      }
      if (indexToRemove != -1) {
        // remove(int) removes the entry at that position.
        this.selectedRounds.remove(indexToRemove);
      }
    }
    setApplyButtonState();
  }

  /**
   * Disables save for an empty selection. When the selection has the same size as the stored
   * filter, save is disabled unless some stored id is missing from the selection. Any other size
   * enables save. Example with a stored filter of {3, 7}: a selection of {3, 7} disables save, {3,
   * 8} enables it because 7 is not found, and {3} enables it because the sizes differ.
   */
  void setApplyButtonState() {
    if (selectedRounds.size() == 0) {
      view.disableSaveButton();
      return;
    }
    if (selectedRounds.size() == alreadySelected.size()) {
      view.disableSaveButton();
      for (LightRoundDto alreadyDto : alreadySelected)   {
        boolean isFound = false;
        for (LightRoundDto selectedRound : selectedRounds) {
          if (alreadyDto.getId() == selectedRound.getId()) {
            isFound = true;
            break;
          }
        }
        if (!isFound) {
          view.enableSaveButton();
          return;
        }
      }
      return;
    }
    view.enableSaveButton();
  }

  @Override public void onSaveClick() {
    // Writes the current selection back to the shared controller and marks round filtering as the
    // active type before closing.
    FilterRoundParams filterParams = new FilterRoundParams(this.selectedRounds);
    filterController.setFilterRoundParams(filterParams);
    filterController.setSelectedFilterType(FilterController.FilterType.ROUND);
    navigationController.finishActivity();
  }

  /**
   * Matches by id, so two different objects for the same round count as one.
   */
  private boolean isExist(long roundId) {
    if(selectedRounds.size() == 0) {
      return false;
    }
    for(LightRoundDto roundDto: selectedRounds) {
      if(roundDto.getId() == roundId) {
        return true;
      }
    }
    return false;
  }

}
