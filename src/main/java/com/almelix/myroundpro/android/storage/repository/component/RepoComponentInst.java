/*
 * Hands out the app's storage repositories through one enum singleton. Each getter returns the
 * INSTANCE constant of an enum repository, so every caller shares the same object and any state it
 * keeps, such as the cached course in PlayRoundCourseRepository.
 */
package com.almelix.myroundpro.android.storage.repository.component;

import com.almelix.myroundpro.android.storage.repository.clubs.ClubRepository;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubsRepo;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepo;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_strokes.PlayRoundStrokeRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_strokes.PlayRoundStrokesRepo;
import com.almelix.myroundpro.android.storage.repository.recent_courses.RecentCourseRepository;
import com.almelix.myroundpro.android.storage.repository.recent_courses.RecentCoursesRepo;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepo;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.storage.repository.user.UserRepo;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;

public enum RepoComponentInst implements RepositoryComponent {
    /**
     * The single constant through which callers reach every repository; it holds no state of its
     * own.
     */
    INSTANCE;

    @Override
    public UserRepo getUserRepo() {
        // Returns the enum singleton, so repeated calls give the same object rather than a new
        // repository.
        return UserRepository.INSTANCE;
    }

    @Override
    public PlayRoundStrokesRepo getPlayRoundStrokeRepo() {
        return PlayRoundStrokeRepository.INSTANCE;
    }

    @Override
    public PlayRoundCourseRepo getPlayRoundCourseRepo() {
        return PlayRoundCourseRepository.INSTANCE;
    }

    @Override
    public RecentCoursesRepo getRecentCourseRepo() {
        return RecentCourseRepository.INSTANCE;
    }

    @Override
    public RoundPlayRepo getRoundPlayRepo() {
        return RoundPlayRepository.INSTANCE;
    }

    @Override
    public ClubsRepo getClubsRepo() {
        // Returns ClubRepository, declared as the ClubsRepo interface so callers depend only on
        // the interface.
        return ClubRepository.INSTANCE;
    }
}
