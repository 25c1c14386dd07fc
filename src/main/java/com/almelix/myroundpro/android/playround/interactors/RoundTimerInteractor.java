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
     * When user pauses or ends a round; adds the time elapsed since the last start to the stored
     * round duration. A stop with no start since the last stop adds nothing.
     */
    public void stop() {
        Logger.i(getClass(), "****** Stopping timer for round duration *********");
        endTime = System.currentTimeMillis();
        RoundPlay roundPlay = roundPlayRepository.retrieve();
        // With no stored round, the elapsed time is discarded.
        if (roundPlay != null && startTime != 0) {
            roundPlay.setDuration(roundPlay.getDuration() + (endTime - startTime));
            roundPlayRepository.store(roundPlay);
        }
        startTime = 0;

    }
}
