/*
 * Moves the pin of the currently viewed hole to new coordinates and marks it as edited. The same
 * change is copied to the same-numbered hole of the tee being played in the component's course,
 * and the course is persisted. The controller is told to refresh its pin last, after both hole
 * objects and the stored course carry the new position.
 */
package com.almelix.myroundpro.android.playround.interactors;

import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.networking.dto.response.courses.Tee;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponentsProvider;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepo;

public class UpdatingPinCoordInteractor {

     PlayRoundControllerApi playRoundController;
     PlayRoundComponentsProvider playRoundComponent;
     PlayRoundCourseRepo playRoundCourseRepo;

    public UpdatingPinCoordInteractor(PlayRoundComponentsProvider playRoundComponent, PlayRoundCourseRepo playRoundCourseRepo){
        this.playRoundController = playRoundComponent.getPlayRoundController();
        this.playRoundComponent = playRoundComponent;
        this.playRoundCourseRepo = playRoundCourseRepo;
    }

    /**
     * The controller's hole object and the course's tee hole are updated separately, so both end
     * up holding the new coordinates.
     */
    public void updatePin(LatLng newCoords){
        // set coordinates from current hole
        Hole hole = playRoundController.getCurrentlyViewedHole().getHole();
        hole.setGreenMiddle(newCoords);
        hole.setPinEdited(true);
        hole.setGreenMiddle(newCoords);

        // update the same hole in the tee being played
        for (Tee tee: playRoundComponent.getCourse().getTees()) {
            // Tees with a null name are skipped. Only the first tee whose name equals the
            // component's tee is updated, because the loop breaks after it.
            if(tee.getTeeName() != null && tee.getTeeName().equals(playRoundComponent.getTee())){
                for(Hole hole1: tee.getHoles()){
                    // Holes are matched by hole number, so every hole in that tee with the viewed
                    // hole's number is changed.
                    if(hole1.getHoleNumber() == hole.getHoleNumber()) {
                        hole1.setGreenMiddle(newCoords);
                        hole1.setPinEdited(true);
                        hole1.setGreenMiddle(newCoords);
                    }
                }
                break;
            }
        }
        // persist the updated course
        playRoundCourseRepo.store(playRoundComponent.getCourse());
        // Called only after the course has been stored with the new pin.
        playRoundController.updatePin();
    }
}
