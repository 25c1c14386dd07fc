package com.almelix.myroundpro.android.playround.interactors;

import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.utils.Logger;

/**
 * Triggers the timing of how long the round has been ongoing.
 *
 */
public class RoundTimerInteractor {

    private RoundPlayRepository roundPlayRepository;

    private long startTime;
    private long endTime;

    public RoundTimerInteractor(RoundPlayRepository roundPlayRepository) {
        this.roundPlayRepository = roundPlayRepository;
    }

    /**
     * When user begins a round (including resuming)
     */
    public void start() {
        Logger.i(getClass(), "****** Starting timer for round duration *********");
        // Each stop measures from the most recent start.
        startTime = System.currentTimeMillis();
    }

    /**
     * When user pauses or ends a round; adds the elapsed time to the stored round duration
     */
    public void stop() {
        Logger.i(getClass(), "****** Stopping timer for round duration *********");
        endTime = System.currentTimeMillis();
        RoundPlay roundPlay = roundPlayRepository.retrieve();
        // With no stored round, the elapsed time is discarded.
        if (roundPlay != null) {
            roundPlay.setDuration(roundPlay.getDuration() + (endTime - startTime));
            roundPlayRepository.store(roundPlay);
        }

    }
}
