/*
 * Defines the two sides of the play-round drawer: the View calls the presenter uses to fill in
 * round details, set toggle states and show or hide buttons and confirmation dialogs, and the
 * Presenter callbacks the screen fires on user actions and dialog answers.
 */
package com.almelix.myroundpro.android.mvp.play_around.drawer;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface PlayAroundDrawerContract {


    interface View extends BaseView {

        void setDate(String date);

        void setCourseName(String courseName);

        void setTeeType(String typeTee);

        void setTypeRound(String typeRound);

        void setNumberOfHoles(String numberHoles);

        void setPar(String par);

        /**
         * The unit comes as an int, separate from the length text.
         */
        void setLengthTee(String lengthTee, int unit);

        void setCourseOutLineEnabled();

        void setCourseOutLineDisabled();

        void setGpsRangeFinderEnabled();

        void closeDrawer();

        void setGpsRangeFinderDisabled();

        void showSaveButton();

        void showCancelButton();

        void hideScorecardButton();

        void hidePauseRoundButton();

        void hideEndRoundButton();

        void showConfirmDiscardChangesDialog();

        void hideConfirmDiscardChangesDialog();

        void showConfirmCancelRoundDialog();

        void hideConfirmCancelDialog();

        void goToMain();

        void showEndRoundButton();

        void hideCancelRoundButton();

        void showSimpleModeSubmitRoundDialog();
    }

    /**
     * Receives every drawer action from the View, covering button clicks, toggle changes and the
     * answers to each confirmation dialog.
     */
    interface Presenter extends BasePresenter {

        void onScoreCardClick();

        void endRound();

        void onEndRound();

        void onCancelRound();

        void onSaveRoundClick();

        void onCancelRoundClick();

        void onPauseResumeRoundClick();

        void onCourseOutlineClick(boolean enableCourseOutline);

        /**
         * Both toggle callbacks receive the inverse of the toggle's checked flag from the
         * fragment.
         */
        void onGpsRangefinderClick(boolean enableGPS);

        void onConfirmDiscardChangesRound();

        void onCancelDiscardChangesDialog();

        void onConfirmCancelRound();

        void onNoCancelRoundDialog();

        void onReportCourseIssueClick();

        /**
         * Called only after the user accepts the dialog opened by showSimpleModeSubmitRoundDialog.
         */
        void onSimpleModeSubmitRoundConfirm();
    }
}
