package com.almelix.myroundpro.android.mvp.course_selection.continue_play_round;

import android.os.Bundle;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;

import java.util.List;

/**
 * Contract between the screen that offers to continue a paused round and lists past rounds, and
 * its presenter.
 */
public interface ContinuePlayRoundContract {


    interface View extends BaseView{

        /**
         * Disable actions on continue play button
         */
        void disableContinuePlayButton();


        /**
         * Enables actions on continue play button
         */
        void enableContinuePlayButton();

        /**
         * Shows components on loading state
         */
        void showLoader();

        /**
         * Hide loading components
         */
        void hideLoader();

        /**
         * Sets values of all rounds in user's history
         * @param allRounds  set of values
         */
        void setAllRounds(List<LightRoundDto> allRounds);

        /**
         * Sets the round score on screen
         * @param s sets round score string
         */
        void setRoundScore(String s);

        /**
         * Sets Sets score to par string
         * @param scoreToPar score to par string
         */
        void setScoreToPar(String scoreToPar);

        /**
         * Sets Course name value
         * @param courseName Course name string
         */
        void setCourseName(String courseName);

        /**
         * Sets the date string for display on screen
         * @param formattedDate Date string to show on screen
         */
        void setPlayedDate(String formattedDate);

        /**
         * Returns to the home view
         */
        void goBackToHome();

    }

    /**
     * Lifecycle starts with the fragment arguments Bundle. onRoundClick receives the adapter item
     * already offset past the list headers. onContinueClick only arrives while the button is
     * clickable.
     */
    interface  Presenter extends BasePresenter<Bundle>{
        /**
         * Listeners for management of actions on list items
         */
        void onRoundClick(LightRoundDto roundItem);

        /**
         * Listeners for management of actions on continue button
         */
        void onContinueClick();
    }

}
