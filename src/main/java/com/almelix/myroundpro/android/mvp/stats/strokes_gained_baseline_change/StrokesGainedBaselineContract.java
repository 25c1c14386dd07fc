/*
 * Defines the two sides of the baseline screen: the presenter receives clicks and the chosen
 * label, and the view shows the choices, the current label, a loader and the Save button state.
 */
package com.almelix.myroundpro.android.mvp.stats.strokes_gained_baseline_change;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface StrokesGainedBaselineContract {

    interface Presenter extends BasePresenter {
        void onBaselineClick();

        void onSaveClick();

        void onStrokesGainedToggleStatusChange(String labelSelected);
    }

    interface View extends BaseView {
        void showStrokesGainedBaselineChoices(String[] values);

        void setBaseline(String baseline);

        void showLoader();

        void hideLoader();

        void disableSaveButton();

        void enableSaveButton();
    }
}
