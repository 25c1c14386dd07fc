/*
 * Wipes locally held user data in one call: cleanUp runs every repository clear, then every cache
 * clear, then empties app preferences and finally resets the statistics filters. Each step is a
 * call on a process-wide singleton, so the class keeps no state of its own. None of the steps is
 * wrapped in a try/catch, so an exception from one clear stops all the steps after it.
 */
package com.almelix.myroundpro.android.mvp.settings.interactors;

import com.almelix.myroundpro.android.data.recent_rounds.cache.RoundsCacheRepo;
import com.almelix.myroundpro.android.data.recent_submitted_rounds.SubmittedRoundsCache;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCache;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubRepository;
import com.almelix.myroundpro.android.storage.repository.play_hole.PlayHoleRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_strokes.PlayRoundStrokeRepository;
import com.almelix.myroundpro.android.storage.repository.recent_courses.RecentCourseRepository;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

/**
 * A class that cleans up all user related data. This includes:
 * 1. All repositories cleared
 * 2. All cache cleared
 * 3. All app preferences removed
 * 4. Removed active filters
 */
public class CleanUpUserDataInteractor {

    /**
     * Performs cleanup
     */
    public static void cleanUp() {
        cleanUpRepositories();
        cleanCache();
        AppPreferences.clear();
        StatsComponent.INSTANCE.providerFilterController().clearFilters();
    }

    /**
     * Cleans up all repositories.
     */
    static void cleanUpRepositories() {
        // The seven repository clears run before RealmDb.INSTANCE.clear(), so the database itself
        // is cleared last in this group.
        RoundPlayRepository.INSTANCE.clear();
        PlayRoundStrokeRepository.INSTANCE.clear();
        PlayRoundCourseRepository.INSTANCE.clear();
        PlayHoleRepository.INSTANCE.clear();
        RecentCourseRepository.INSTANCE.clear();
        ClubRepository.INSTANCE.clear();
        UserRepository.INSTANCE.clear();
        RealmDb.INSTANCE.clear();
    }

    /**
     * Cleans all cache holders
     */
    static void cleanCache() {
        // The caches are cleared only after the repositories, so no cache is emptied while its
        // stored data still exists.
        StatsCache.INSTANCE.clearCache();
        RoundsCacheRepo.INSTANCE.clear();
        // SubmittedRoundsCache is reached through instance() rather than an INSTANCE field, and it
        // is emptied with deleteCache instead of clear.
        SubmittedRoundsCache.instance().deleteCache();
    }
}
