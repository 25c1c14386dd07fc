/*
 * Wires the play-round interactors to their dependencies through static factory methods. The
 * dependencies are mostly repository singletons, the API services, preferences and the play round
 * controller held by PlayRoundComponent. Each call builds new instances. The controller and user
 * id are read at call time, so an interactor keeps the values current when it was built.
 * getEditRoundInteractor composes three of the other factories with the round-play singleton.
 */
package com.almelix.myroundpro.android.playround.interactors;

import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;
import com.almelix.myroundpro.android.storage.repository.component.RepoComponentInst;
import com.almelix.myroundpro.android.storage.repository.play_hole.PlayHoleRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_strokes.PlayRoundStrokeRepository;
import com.almelix.myroundpro.android.storage.repository.recent_courses.RecentCourseRepository;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

public class PlayRoundInteractorComponent {

    /**
     * The user id is read once from preferences here and fixed for the life of this interactor.
     */
    public static SubmitRoundInteractor getSubmitRoundInteractor() {

        SubmitRoundInteractor interactor = new SubmitRoundInteractor(
                RepoComponentInst.INSTANCE,
                PlayRoundComponent.INSTANCE.getPlayRoundController(),
                ApiManager.INSTANCE.getRoundService(),
                AppPreferences.getUserId()
        );

        return interactor;
    }


    /**
     * PlayRoundComponent is passed as the components provider and is also the source of the
     * controller at build time.
     */
    public static StartRoundInteractor getStartRoundInteractor() {
        StartRoundInteractor interactor =
                new StartRoundInteractor(PlayRoundComponent.INSTANCE,
                        new LoadCoursePlayRoundInteractor(PlayRoundCourseRepository.INSTANCE),
                        PlayRoundComponent.INSTANCE.getPlayRoundController(),
                        RoundPlayRepository.INSTANCE);

        return interactor;
    }



    /**
     * Gets the recent-course and play-hole repositories in addition to those the edit-round
     * downloader receives.
     */
    public static CourseDownloader getCourseStoringInteractor() {
        return new CourseDownloader(
                ApiManager.INSTANCE.getCoursesService(),
                RoundPlayRepository.INSTANCE,
                RecentCourseRepository.INSTANCE,
                PlayRoundCourseRepository.INSTANCE,
                PlayHoleRepository.INSTANCE);
    }


    /**
     * Builds with only the course service and the round-play and play-round course repositories.
     */
    public static CourseForEditRoundDownloader getCourseForEditRoundDownloader() {
        return new CourseForEditRoundDownloader(
                ApiManager.INSTANCE.getCoursesService(),
                RoundPlayRepository.INSTANCE,
                PlayRoundCourseRepository.INSTANCE);
    }



    public static StoreStrokesEditedRoundInteractor getStoreStrokesEditedRoundInteractor() {
        return new StoreStrokesEditedRoundInteractor(PlayRoundStrokeRepository.INSTANCE);
    }



    /**
     * Each dependency is freshly built, so every edit interactor has its own downloader, stroke
     * storer and start-round interactor.
     */
    public static EditRoundInteractor getEditRoundInteractor() {
        return new EditRoundInteractor(
                getCourseForEditRoundDownloader(),
                getStoreStrokesEditedRoundInteractor(),
                getStartRoundInteractor(),
                RoundPlayRepository.INSTANCE);
    }



    public static UpdatingPinCoordInteractor getUpdatePinCoordInteractor() {
        UpdatingPinCoordInteractor interactor = new UpdatingPinCoordInteractor(
                PlayRoundComponent.INSTANCE,
                PlayRoundCourseRepository.INSTANCE);
        return interactor;
    }



    /**
     * Supplies the round-play, stroke and course singletons that the score calculation reads.
     */
    public static PausedRoundScoreInteractor getPausedRoundScoreInteractor() {
        PausedRoundScoreInteractor interactor = new PausedRoundScoreInteractor(
                RoundPlayRepository.INSTANCE,
                PlayRoundStrokeRepository.INSTANCE,
                PlayRoundCourseRepository.INSTANCE);

        return interactor;
    }
}
