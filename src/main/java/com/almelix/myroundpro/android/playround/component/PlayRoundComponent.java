/*
 * Enum singleton that hands out the shared play-round objects and holds the round's selected
 * course, tee and game type. The controllers and interactors are created lazily on first request,
 * using double-checked locking on the class monitor over volatile static fields, so each is built
 * at most once. Some depend on others: the score controller wraps the play-round controller, and
 * the status interactor reuses the timer interactor. Course, tee and game type are plain static
 * holders that setters overwrite and getters return as is. The location provider is not cached
 * here but is read from the application's field on every call.
 */
package com.almelix.myroundpro.android.playround.component;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.location_provider.LocationProvider;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.courses.Tee;
import com.almelix.myroundpro.android.playround.controllers.components.ShotPinActionsComponent;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundController;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.playround.controllers.score_round.ScoreRoundController;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundStatusInteractor;
import com.almelix.myroundpro.android.playround.interactors.RoundTimerInteractor;
import com.almelix.myroundpro.android.storage.repository.play_round_strokes.PlayRoundStrokeRepository;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;

public enum PlayRoundComponent implements PlayRoundComponentsProvider {
    INSTANCE;

    private static volatile LocationProvider locationProvider;
    /**
     * Volatile, so a thread that skips the lock in the getters still sees a fully constructed
     * controller rather than a partly written reference.
     */
    private static volatile PlayRoundController playRoundController;
    private static volatile RoundTimerInteractor roundTimerInteractor;
    private static volatile PlayRoundStatusInteractor playRoundStatusInteractor;
    private static volatile ScoreRoundController scoreRoundController;
    private static volatile CourseDto localCourse;
    private static volatile Tee localTee;
    private static volatile String gameType;

    @Override
    public PlayRoundControllerApi getPlayRoundController() {
        // First check avoids taking the lock once the instance exists; the second check inside the
        // lock stops two racing threads from both constructing one.
        if (playRoundController == null) {
            synchronized (PlayRoundComponent.class) {
                if (playRoundController == null)
                    playRoundController = new PlayRoundController(getLocationProvider(), PlayRoundStrokeRepository.INSTANCE);
            }
        }

        return playRoundController;
    }

    @Override
    public LocationProvider getLocationProvider() {
        // Read fresh on each call, so the controller built above gets whatever the application
        // holds at that first construction.
        return MrpApplication.locationProvider;
    }

    @Override
    public RoundTimerInteractor getRoundTimeInteractor() {
        if (roundTimerInteractor == null) {
            synchronized (PlayRoundComponent.class) {
                if (roundTimerInteractor == null)
                    roundTimerInteractor = new RoundTimerInteractor(RoundPlayRepository.INSTANCE);
            }
        }

        return roundTimerInteractor;
    }

    @Override
    public PlayRoundStatusInteractor getPlayRoundStatusInteractor() {
        if (playRoundStatusInteractor == null){
            synchronized (PlayRoundComponent.class){
                // getRoundTimeInteractor is called while the class monitor is already held; Java
                // monitors are reentrant, so this nested lock does not deadlock.
                if (playRoundStatusInteractor == null)
                    playRoundStatusInteractor = new PlayRoundStatusInteractor(ShotPinActionsComponent.INSTANCE, getRoundTimeInteractor());
            }
        }

        return playRoundStatusInteractor;
    }

    @Override
    public ScoreRoundController getScoreRoundController() {
        if (scoreRoundController == null) {
            synchronized (PlayRoundComponent.class) {
                // Same reentrant nesting: the score controller is built on the one shared
                // play-round controller, creating that first if needed.
                if (scoreRoundController == null)
                    scoreRoundController = new ScoreRoundController(getPlayRoundController());
            }
        }
        return scoreRoundController;
    }

    @Override
    public CourseDto getCourse() {
        // Returns null until setCourse has been called.
        return localCourse;
    }

    @Override
    public void setCourse(CourseDto course) {
        localCourse = course;
    }

    @Override
    public Tee getTee() {
        return localTee;
    }

    @Override
    public void setTee(Tee tee) {
        localTee = tee;
    }

    @Override
    public String getGameType() {
        return gameType;
    }

    @Override
    public void setGameType(String gameType) {
        PlayRoundComponent.gameType = gameType;
    }
}
