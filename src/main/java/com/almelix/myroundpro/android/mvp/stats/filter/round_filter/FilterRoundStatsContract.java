/*
 * Defines the two roles of the round filter screen: the presenter loads rounds, marks the chosen
 * ones and controls the save button, and the view shows all of this and reports save clicks back.
 */
package com.almelix.myroundpro.android.mvp.stats.filter.round_filter;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;

import java.util.HashSet;
import java.util.List;

public interface FilterRoundStatsContract {

  interface View extends BaseView {
    void showLoader();
    void hideLoader();
    void enableSaveButton();
    void disableSaveButton();
    void setRounds(List<LightRoundDto> roundDtoList);
    void setSelectedRounds(HashSet<Long> list);
  }

  interface Presenter extends BasePresenter {
    void onSaveClick();
  }

}
