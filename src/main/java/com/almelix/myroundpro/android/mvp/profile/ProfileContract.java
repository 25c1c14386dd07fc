/*
 * Defines the two sides of the profile screen: a View that only renders what it is told (loader,
 * gender, handedness, units, handicap, strokes gained baseline, dialogs and overlays), and a
 * Presenter that receives every user action from that screen. The presenter keeps the profile
 * values and decides which View methods to call. The Presenter also gets Bundle-based lifecycle
 * calls through BasePresenter.
 */
package com.almelix.myroundpro.android.mvp.profile;

import android.os.Bundle;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

/**
 * Profile View/Presenter Interface
 * <p>
 */
public interface ProfileContract {
    /**
     * Passive screen; each setter only changes what is displayed, and selections come back through
     * the Presenter callbacks.
     */
    interface View extends BaseView {

        void hideLoader();

        void showLoader();

        void setFemale();

        void setMale();

        void setRightHanded();

        void setLeftHanded();

        /**
         * Takes the user-facing label, not the stored value.
         */
        void setStrokesGainedBaseline(String strokesUserFriendly);

        void showStrokesGainedWheelSelector(String[] strokesGainedValues);

        /**
         * Drives the pro handicap switch; true shows it as on.
         */
        void setHandicapProStatus(boolean status);

        void setHandicap(String handicap);

        void setMeters();

        void setYards();

        void showCustomHandicapDialog();

        void showOverlayStrokesGainedBaseline();

        void hideHeaderTitle();

        void hideSaveButtonFooter();

        void setHandicapStartingPro();

        void showHandicapChoices(String[] handicapLabels);

        void showStrokesGainedBaselineChoices(String[] strokesGainedLabels);

        void hideOverlayStrokesGainedBaseline();
    }

    /**
     * Receives the View's events; the values it gets are display labels, which the implementation
     * converts to stored values.
     */
    interface Presenter extends BasePresenter<Bundle> {
        void onStrokesGainedButtonClick();

        void onGenderToggleStatusChange(boolean status);

        void onHandednessToggleStatusChange(boolean status);

        void onStrokesGainedToggleStatusChange(String string);

        void onHandicapToggle();

        void onUnitOfMeasurementToggleStatusChange(boolean status);

        void onSaveClick();

        void onHandicapSelected(String string);

        void onHandicapClick();

        void onStrokesGainedBaselineInfoClick();

        void onCustomHandicapSelected(String handicap);

        void onDismissOverlayStrokesGainedClick();

        void onWatchVideoStrokesGainedClick();
    }
}
