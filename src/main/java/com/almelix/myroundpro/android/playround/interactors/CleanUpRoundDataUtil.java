/*
 * Static resets of stored round state for three ways a round ends. Submitting clears the course,
 * stroke, round and hole repositories, the stats and recent-rounds caches, and the paused and
 * in-progress flags. Discarding a paused round clears the four repositories and both flags but
 * leaves the caches. Cancelling clears the caches and the course, stroke and round repositories,
 * but keeps the hole data and leaves both preference flags unchanged.
 */
package com.almelix.myroundpro.android.playround.interactors;

import com.almelix.myroundpro.android.data.recent_rounds.cache.RoundsCacheRepo;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCache;
import com.almelix.myroundpro.android.storage.repository.play_hole.PlayHoleRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_strokes.PlayRoundStrokeRepository;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

public class CleanUpRoundDataUtil {

    /**
     * When a round has been submitted
     */
    public static void cleanUpSubmittedRound() {
        PlayRoundCourseRepository.INSTANCE.clear();
        PlayRoundStrokeRepository.INSTANCE.clear();
        RoundPlayRepository.INSTANCE.clear();
        PlayHoleRepository.INSTANCE.clear();
        StatsCache.INSTANCE.clearCache();
        RoundsCacheRepo.INSTANCE.clear();

        AppPreferences.setPlayroundPaused(false);
        AppPreferences.setPlayroundInProgress(false);
    }

    /**
     * When previously PAUSED round discarded
     */
    public static void discardRoundChanges() {
        PlayRoundCourseRepository.INSTANCE.clear();
        PlayRoundStrokeRepository.INSTANCE.clear();
        RoundPlayRepository.INSTANCE.clear();
        PlayHoleRepository.INSTANCE.clear();

        AppPreferences.setPlayroundPaused(false);
        AppPreferences.setPlayroundInProgress(false);
    }

    /**
     * Clean up data of a canceled round
     * PlayHole data is kept
     */
    public static void cleanUpCanceledRound() {
        PlayRoundCourseRepository.INSTANCE.clear();
        PlayRoundStrokeRepository.INSTANCE.clear();
        RoundPlayRepository.INSTANCE.clear();
        StatsCache.INSTANCE.clearCache();
        RoundsCacheRepo.INSTANCE.clear();
    }
}
