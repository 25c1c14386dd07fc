/*
 * Sums hole scores against par for the round held by PlayRoundControllerApi and publishes the
 * total. connect subscribes to currently-viewed-hole events and recalculates the full-round total
 * on each one. disconnect drops that subscription, so connect can be called again. Totals go out
 * through a ReplaySubject, so a subscriber to getScoreUpdates also receives every total emitted
 * before it subscribed. The static helpers compute the same to-par sum for other callers and
 * differ only in how they report a round with no scored holes.
 */
package com.almelix.myroundpro.android.playround.controllers.score_round;

import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.playround.models.PlayRoundHole;
import com.almelix.myroundpro.android.utils.Logger;
import com.almelix.myroundpro.android.utils.ValueFormatter;

import java.util.List;

import rx.Observable;
import rx.subjects.ReplaySubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

public class ScoreRoundController {

    PlayRoundControllerApi playRoundController;

    /**
     * ReplaySubject.create() keeps every emitted value without a size limit and replays them all
     * to each new subscriber.
     */
    Subject<Integer, Integer> subjectScore = ReplaySubject.create();

    CompositeSubscription subscriptions = new CompositeSubscription();

    public ScoreRoundController(PlayRoundControllerApi playRoundControllerApi) {
        this.playRoundController = playRoundControllerApi;
    }

    public void connect() {
        subscriptions.add(playRoundController.subscribeToCurrentlyViewedHoleEvents().subscribe(
                hole -> calculateScore(),
                this::onErrorCurrentlyViewedHole
        ));
    }

    public void disconnect() {
        // clear() unsubscribes the current subscriptions but leaves the composite usable, so a
        // later connect can add to it again.
        subscriptions.clear();
    }

    public Observable<Integer> getScoreUpdates() {
        return subjectScore;
    }

    /**
     * Only holes whose score is above zero count, and each one adds score minus par. For example,
     * a 5 on a par 4 and a 3 on a par 4 give (5-4)+(3-4) = 0.
     */
    public static int calculateScoreFromRound(PlayRoundControllerApi playRoundController) {
        boolean atLeastOneHoleScoreExists = false;
        int scoreValue = 0;

        for (PlayRoundHole playRoundHole : playRoundController.getHoles()) {
            int holeScore = playRoundHole.getHoleScore(playRoundController);
            if (holeScore > 0) {
                atLeastOneHoleScoreExists = true;
                int par = playRoundHole.getHole().getPar();
                scoreValue += (holeScore - par);
            }
        }

        if (!atLeastOneHoleScoreExists) {
            // -1000 marks a round with no scored hole, which keeps it apart from an even-par total
            // of 0.
            scoreValue = -1000;
        }

        return scoreValue;
    }

    void calculateScore() {
        emitScore(calculateScoreFromRound(playRoundController));
    }

    void onErrorCurrentlyViewedHole(Throwable throwable) {
        Logger.e(getClass(), "Error on score round controller", throwable);
    }

    private void emitScore(int score) {
        // The score is emitted even without observers, because the replay buffer delivers it to
        // later subscribers.
        if (!subjectScore.hasObservers()) {
            Logger.w(getClass(), "########## Subject score has NO observers #########");
        }
        subjectScore.onNext(score);
    }

    /**
     * Returns "E" when scored holes sum to exactly par and "-" when no hole has a score above
     * zero. Any other total goes to ValueFormatter.formatSigned with pattern "%.0f".
     */
    public static String getRoundScoreLabel(List<PlayRoundHole> playRoundHoles, PlayRoundControllerApi playRoundController) {
        boolean atLeastOneHoleScoreExists = false;

        int scoreValue = 0;

        for (PlayRoundHole playRoundHole : playRoundHoles) {
            int holeScore = playRoundHole.getHoleScore(playRoundController);
            if (holeScore > 0) {
                atLeastOneHoleScoreExists = true;
                int par = playRoundHole.getHole().getPar();
                scoreValue += (holeScore - par);
            }
        }

        if (scoreValue == 0) {
            if (atLeastOneHoleScoreExists) {
                return "E";
            } else {
                return "-";
            }
        } else {
            return ValueFormatter.formatSigned(scoreValue, "%.0f");
        }
    }

    /**
     * Same sum as the label, but it returns 0 both for an even-par round and for a round with no
     * scored holes.
     */
    public static int getRoundScoreValue(List<PlayRoundHole> playRoundHoles, PlayRoundControllerApi playRoundController) {
        int scoreValue = 0;

        for (PlayRoundHole playRoundHole : playRoundHoles) {
            int holeScore = playRoundHole.getHoleScore(playRoundController);
            if (holeScore > 0) {
                int par = playRoundHole.getHole().getPar();
                scoreValue += (holeScore - par);
            }
        }

        return scoreValue;
    }
}
