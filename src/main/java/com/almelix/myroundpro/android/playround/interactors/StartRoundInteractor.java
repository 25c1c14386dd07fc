package com.almelix.myroundpro.android.playround.interactors;

import com.almelix.myroundpro.android.job.SubmitRoundJob;
import com.almelix.myroundpro.android.manager.MrpJobManager;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.courses.Tee;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponentsProvider;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepo;

import rx.Notification;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Starts a persisted round.
 * Involves setting the flag for starting of a round.
 *
 */
public class StartRoundInteractor {

    PlayRoundComponentsProvider playRoundComponentsProvider;
    LoadCoursePlayRoundInteractor loadCourseInteractor;
    PlayRoundControllerApi playRoundController;
    RoundPlayRepo roundPlayRepository;

    public StartRoundInteractor(PlayRoundComponentsProvider playRoundComponentsProvider,  LoadCoursePlayRoundInteractor loadCourseInteractor, PlayRoundControllerApi playRoundController, RoundPlayRepo roundPlayRepository) {
        this.playRoundComponentsProvider = playRoundComponentsProvider;
        this.loadCourseInteractor = loadCourseInteractor;
        this.playRoundController = playRoundController;
        this.roundPlayRepository = roundPlayRepository;
    }

    /**
     * Sets the flag for starting of round
     * and sets up the play round controller.
     *
     * @param viewCached if true, the round is not flagged as started
     * @return an Observable emitting a completion notification once setup is done
     */
    public Observable<Notification> startRound(boolean viewCached) {
        // The flag is set before the controller is set up. Work runs on the io scheduler and
        // results arrive on the main thread.
        return loadCourseInteractor.loadCourse()
                .doOnNext(courseDto -> setRoundStarted(viewCached))
                .map(courseDto -> initPlayRoundController(courseDto))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    void setRoundStarted(boolean viewCached) {
        if (!viewCached) {
            roundPlayRepository.setRoundStarted();
        }
    }

    /**
     * Sets up the necessity components for initializing a new round.
     * @param courseDto
     * @return nothing - just pushes a terminal signal to notify that operations are completed.
     */
    Notification initPlayRoundController(CourseDto courseDto) {
        // Update the provider for play round components
        playRoundComponentsProvider.setCourse(courseDto);


        // A stored round is required here, since roundPlay.getTee() is called without a null
        // check.
        RoundPlay roundPlay = roundPlayRepository.retrieve();

        // Tee
        for (Tee tee : courseDto.getTees()) {
            // If no tee matches, the tee and local holes keep their previous values. A matching
            // tee resets the viewed hole to 1.
            if (tee.getTeeName().equals(roundPlay.getTee())) {
                playRoundComponentsProvider.setTee(tee);
                playRoundController.setLocalHoles(tee.getHoles());
                playRoundController.setCurrentlyViewedHole(1);
                break;
            }
        }

        // Game type
        playRoundComponentsProvider.setGameType(roundPlay.getGameType());

        // See if Round Id is already created
        if (PlayRoundInteractorComponent.getSubmitRoundInteractor().getRoundId() == -1L) {
            MrpJobManager.getJobManager().addJobInBackground(new SubmitRoundJob());
        }

        return Notification.createOnCompleted();
    }
}
