/*
 * Builds the list of courses from the user's completed rounds. Every page of rounds from
 * RoundsLoader is flattened into RecentCourse items, duplicates are removed by unique id, and the
 * results are collected into one list.
 */
package com.almelix.myroundpro.android.data.recent_courses;

import com.almelix.myroundpro.android.data.recent_rounds.RoundsLoader;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;

import java.util.List;

import rx.Observable;

public class RecentCoursesLoader {
    RoundsLoader roundsLoader;

    public RecentCoursesLoader(RoundsLoader roundsLoader) {
        this.roundsLoader = roundsLoader;
    }

    /**
     * toList emits once, after the last page completes. Courses keep page order, and distinct
     * keeps the first occurrence of each id.
     */
    public Observable<List<RecentCourse>> getRecentCourses() {
        return roundsLoader
                .getRounds()
                .flatMap(response -> getRecentCourseFromRounds(response.getData()))
                .distinct(RecentCourse::getUniqueID)
                .onBackpressureBuffer()
                .toList();
    }

    /**
     * Rounds not marked completed are skipped. Each remaining round becomes one RecentCourse, so
     * duplicates are left to the caller's distinct step.
     */
    protected Observable<RecentCourse> getRecentCourseFromRounds(List<LightRoundDto> rounds) {
        return Observable
                .from(rounds)
                .filter(LightRoundDto::isCompleted)
                .map(round -> new RecentCourse(round.getCourseId(), round.getiGolfID(), round.getCourseName()));
    }
}
