/*
 * Computes the strokes played and the score relative to par for the stored round, as shown for a
 * paused round. calculateScore reads the stored course and RoundPlay and finds the holes of the
 * round's tee. Basic and multiplayer rounds take their totals from the play round controller.
 * Other rounds count the stored strokes hole by hole. getScore wraps that pair in a model.
 * getScoreRx is a reactive variant that emits one model per hole rather than a total.
 */
package com.almelix.myroundpro.android.playround.interactors;

import android.support.v4.util.Pair;

import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.networking.dto.response.courses.Tee;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepo;
import com.almelix.myroundpro.android.storage.repository.play_round_strokes.PlayRoundStrokesRepo;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepo;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PausedRoundScoreInteractor {

    RoundPlayRepo roundPlayRepo;
    PlayRoundStrokesRepo playRoundStrokesRepo;
    PlayRoundCourseRepo playRoundCourseRepo;

    public PausedRoundScoreInteractor(RoundPlayRepo roundPlayRepo, PlayRoundStrokesRepo playRoundStrokesRepo, PlayRoundCourseRepo playRoundCourseRepo) {
        this.roundPlayRepo = roundPlayRepo;
        this.playRoundStrokesRepo = playRoundStrokesRepo;
        this.playRoundCourseRepo = playRoundCourseRepo;
    }

    public Observable<PausedRoundScoreModel> getScore() {
        // Observable.just evaluates calculateScore immediately on the calling thread, not at
        // subscription.
        return Observable.just(calculateScore())
                .map(score -> getRoundScoreMode(score.first, score.second));
    }

    /**
     * Returns (0, 0) when no round is stored. Holes with no stored strokes are skipped, so
     * unplayed holes do not subtract their par. For example, 5 strokes on a par 4 plus 3 on a par
     * 3 gives (8, 1).
     */
    public Pair<Integer, Integer> calculateScore() {
        CourseDto courseDto = playRoundCourseRepo.retrieve();
        RoundPlay roundPlay = roundPlayRepo.retrieve();
        int scoreToPar = 0;
        int roundScore = 0;
        if (roundPlay != null) {
            // Stays an empty list when the course is missing or no tee name matches, leaving both
            // totals 0 in stroke-counting mode.
            List<Hole> holes = new ArrayList<>(1);
            if (courseDto != null && courseDto.getTees() != null) {
                for (Tee tee : courseDto.getTees()) {
                    if (tee.getTeeName().equals(roundPlay.getTee())) {
                        holes = tee.getHoles();
                        break;
                    }
                }
            }
            if (roundPlay.isBasicMode() || roundPlay.isMultiPlayersMode()) {
                PlayRoundControllerApi playRoundController = PlayRoundComponent.INSTANCE.getPlayRoundController();
                // Without a controller, both totals stay 0 in these modes.
                if (playRoundController != null) {
                    roundScore = playRoundController.simpleModeGetTotalHoleScore();
                    scoreToPar = playRoundController.simpleModeGetTotalHolePar();
                }
            } else {
                for (Hole hole : holes) {
                    List<Stroke> strokesList = playRoundStrokesRepo.retrieveAllOnHole(hole.getHoleNumber());
                    if (strokesList != null && !strokesList.isEmpty()) {
                        roundScore += strokesList.size();
                        scoreToPar += strokesList.size() - hole.getPar();
                    }
                }
            }
        }
        return new Pair<Integer, Integer>(roundScore, scoreToPar);
    }

    PausedRoundScoreModel getRoundScoreMode(int roundScore, int scoreToPar) {
        return new PausedRoundScoreModel(roundScore, scoreToPar);
    }


    /**
     * zip pairs the stored course with the stored round and yields that tee's hole list.
     * Observable.from then splits the list into single holes, each mapped to its own model.
     * Subscribers receive per-hole models and must sum them. flatMap merges, so arrival order
     * follows the inner observables.
     */
    public Observable<PausedRoundScoreModel> getScoreRx() {
        Observable<PausedRoundScoreModel> observable =
                Observable.zip(playRoundCourseRepo.retrieveRx(), roundPlayRepo.retrieveRx(), this::getTeeHoles)
                .flatMap(Observable::from)
                .flatMap(this::getStrokesForHole);

        return observable;
    }

    /**
     * Dereferences both arguments and the tee list without checks, so they must be non-null. An
     * unmatched tee name yields an empty list.
     */
    List<Hole> getTeeHoles(CourseDto courseDto, RoundPlay roundPlay) {
        Logger.i(getClass(), "GET TEE HOLE!!!!!!!!!!!!!!!!!!!!!!");
        List<Hole> holes = new ArrayList<>(1);
        for (Tee tee : courseDto.getTees()) {
            if (tee.getTeeName().equals(roundPlay.getTee())) {
                holes = tee.getHoles();
                break;
            }
        }
        return holes;
    }


    /**
     * Unlike calculateScore, an empty stroke list still yields a model: 0 strokes and minus the
     * hole's par.
     */
    Observable<PausedRoundScoreModel> getStrokesForHole(Hole hole) {
        Logger.i(getClass(), "GET STROKES FOR HOLE!!!!!!!!!!!!!!!!!!!!!!");

        Observable<PausedRoundScoreModel> observable =
                playRoundStrokesRepo.retrieveAllOnHoleRx(hole.getHoleNumber())
                        .map(strokeModelList -> new PausedRoundScoreModel(strokeModelList.size(), strokeModelList.size() - hole.getPar()));
        return observable;
    }


    /**
     * Plain mutable holder for a stroke total and its difference from par.
     */
    public static class PausedRoundScoreModel {
        public int roundScore;
        public int scoreToPar;

        public PausedRoundScoreModel(int roundScore, int scoreToPar) {
            this.roundScore = roundScore;
            this.scoreToPar = scoreToPar;
        }
    }
}
