/*
 * Declares one accessor for each storage repository, letting callers reach storage through an
 * interface rather than the concrete enum singletons. RepoComponentInst supplies the
 * implementation by returning each repository's INSTANCE.
 */
package com.almelix.myroundpro.android.storage.repository.component;

import com.almelix.myroundpro.android.storage.repository.clubs.ClubsRepo;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepo;
import com.almelix.myroundpro.android.storage.repository.play_round_strokes.PlayRoundStrokesRepo;
import com.almelix.myroundpro.android.storage.repository.recent_courses.RecentCoursesRepo;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepo;
import com.almelix.myroundpro.android.storage.repository.user.UserRepo;

public interface RepositoryComponent {

    UserRepo getUserRepo();


    PlayRoundStrokesRepo getPlayRoundStrokeRepo();

    PlayRoundCourseRepo getPlayRoundCourseRepo();

    RecentCoursesRepo getRecentCourseRepo();

    RoundPlayRepo getRoundPlayRepo();

    ClubsRepo getClubsRepo();


}
