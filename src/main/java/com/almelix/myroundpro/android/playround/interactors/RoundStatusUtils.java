package com.almelix.myroundpro.android.playround.interactors;

import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

public class RoundStatusUtils {

    /**
     * Whether the round is currently running or is paused.
     * This does not indicate whether the round has ended or not.
     */
    public static boolean isRoundPaused() {
        return (AppPreferences.isPlayRoundInProgress() || AppPreferences.isPlayRoundPaused());
    }

    /**
     * Whether the round is currently running, is paused,
     * or has been started and not yet ended.
     */
    public static boolean isRoundPausedOrUnsubmitted() {
        // The repository's started flag covers a round that is still unsubmitted after endRound
        // has cleared both preference flags.
        return (AppPreferences.isPlayRoundInProgress()
                    || AppPreferences.isPlayRoundPaused()
                    || RoundPlayRepository.INSTANCE.isRoundStarted());
    }
}
