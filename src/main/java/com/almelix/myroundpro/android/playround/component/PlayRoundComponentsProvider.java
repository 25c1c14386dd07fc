/*
 * Contract for supplying the play-round controller, location provider, timer and status
 * interactors, and score controller, plus get/set pairs for the round's course, tee and game type.
 */
package com.almelix.myroundpro.android.playround.component;

import com.almelix.myroundpro.android.location_provider.LocationProvider;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.courses.Tee;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.playround.controllers.score_round.ScoreRoundController;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundStatusInteractor;
import com.almelix.myroundpro.android.playround.interactors.RoundTimerInteractor;

public interface PlayRoundComponentsProvider {

    /**
     * Exposes the controller through its API interface, so callers depend only on
     * PlayRoundControllerApi and not on the concrete class.
     */
    PlayRoundControllerApi getPlayRoundController();

    LocationProvider getLocationProvider();

    RoundTimerInteractor getRoundTimeInteractor();

    PlayRoundStatusInteractor getPlayRoundStatusInteractor();

    ScoreRoundController getScoreRoundController();

    CourseDto getCourse();

    /**
     * Pairs with getCourse; the same get/set pattern holds for tee and game type.
     */
    void setCourse(CourseDto course);

    Tee getTee();

    void setTee(Tee tee);

    String getGameType();

    void setGameType(String gameType);
}
