/*
 * Defines the contract between the round-type filter screen and its presenter. The presenter sets
 * the practice and tournament radios and the save button through View, and the view passes clicks
 * back through Presenter.
 */
package com.almelix.myroundpro.android.mvp.stats.filter.round_type_filter;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface FilterRoundTypeStatsContract {

  interface View extends BaseView {

    void selectPractice();

    void deselectPractice();

    void selectTournament();

    void deselectTournament();

    void enableSaveButton();

    void disableSaveButton();
  }

  interface Presenter extends BasePresenter {

    void onSaveClick();

    /**
     * isChecked carries the radio's new checked state, which the presenter uses to tell a pick
     * from an uncheck.
     */
    void onPracticeClick(boolean isChecked);

    void onTournamentClick(boolean isChecked);
  }

}
