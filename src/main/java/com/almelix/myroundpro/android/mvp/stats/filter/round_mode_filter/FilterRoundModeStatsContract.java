/*
 * Defines the contract between the round-mode filter screen and its presenter. The presenter sets
 * radio checks and the save-button state through View, and the view passes clicks back through
 * Presenter.
 */
package com.almelix.myroundpro.android.mvp.stats.filter.round_mode_filter;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface FilterRoundModeStatsContract {

  interface View extends BaseView {

    void selectAdvanced();

    void deselectAdvanced();

    void selectBasic();

    void deselectBasic();

    void enableSaveButton();

    void disableSaveButton();
  }

  interface Presenter extends BasePresenter {

    void onSaveClick();

    /**
     * isChecked is the new checked state that the radio control reports, not a toggle request.
     */
    void onModeAdvancedClick(boolean isChecked);

    void onModeBasicClick(boolean isChecked);
  }

}
