/*
 * Moves a round between running, paused, ended and canceled. It does this by driving the round
 * timer, setting two preference flags and resetting the pin and shot editing modes. Start and
 * reopen set in-progress true and paused false. Pause sets in-progress false and paused true. End
 * and cancel set both false. Cancel never stops the timer; it cleans up round data and marks the
 * round ended in the round-play repository.
 */
package com.almelix.myroundpro.android.playround.interactors;

import com.almelix.myroundpro.android.playround.controllers.components.ShotPinActionComponentsProvider;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

/**
 * This class is the interactor that controls when the round
 * state is going to change
 *
 */
public class PlayRoundStatusInteractor {


    ShotPinActionComponentsProvider pinActionsComponent;
    RoundTimerInteractor roundTimerInteractor;

    public PlayRoundStatusInteractor(ShotPinActionComponentsProvider pinActionsComponent, RoundTimerInteractor roundTimerInteractor) {
        this.pinActionsComponent = pinActionsComponent;
        this.roundTimerInteractor = roundTimerInteractor;
    }


    /**
     * When user starts a round
     */
    public void startRound() {
        roundTimerInteractor.start();
        AppPreferences.setPlayroundInProgress(true);
        AppPreferences.setPlayroundPaused(false);
    }


    /**
     * When the round is reopened
     */
    public void reopenRound() {
        roundTimerInteractor.start();
        AppPreferences.setPlayroundInProgress(true);
        AppPreferences.setPlayroundPaused(false);
    }

    /**
     * When the round is paused by user
     */
    public void pauseRound() {

        // Undo any add/edit actions
        resetAddOrEditActions();

        // Stopping the timer adds the time since the last start to the stored round duration.
        roundTimerInteractor.stop();
        AppPreferences.setPlayroundInProgress(false);
        AppPreferences.setPlayroundPaused(true);
    }


    /**
     * When the round has ended
     */
    public void endRound() {
        // Editing modes are reset before the timer stops and the flags change, the same order
        // pause uses.
        resetAddOrEditActions();

        roundTimerInteractor.stop();
        AppPreferences.setPlayroundInProgress(false);
        AppPreferences.setPlayroundPaused(false);
    }


    /**
     * When cancel round button is tapped
     */
    public void cancelRound() {
        // Round data is cleaned up first, then editing modes are reset, the flags cleared and the
        // round marked ended through the round-play singleton.
        CleanUpRoundDataUtil.cleanUpCanceledRound();
        resetAddOrEditActions();

        AppPreferences.setPlayroundPaused(false);
        AppPreferences.setPlayroundInProgress(false);

        RoundPlayRepository.INSTANCE.setRoundEnded();
    }


    /**
     * The pin and stroke edit modes are undone, reverting pending edits, while the other five
     * controllers are only disabled. Being public, it can reset modes without changing round
     * state.
     */
    public void resetAddOrEditActions() {
        pinActionsComponent.getAddStrokeManuallyController().disable();
        pinActionsComponent.getEditPinModeController().undo();
        pinActionsComponent.getEditStrokeModeController().undo();
        pinActionsComponent.getPenaltyModeController().disable();
        pinActionsComponent.getAdjustDistanceFromPinController().disable();
        pinActionsComponent.getPuttingModeController().disable();
        pinActionsComponent.getEditOrderShotsController().disable();
    }
}
