/*
 * Builds a manually entered stroke at a given position and links it to the hole's previous stroke.
 * The base stroke is created as soon as createStroke is called. The rest of the chain runs only on
 * subscription: it sets the distance to the green middle, sets the previous stroke's distance to
 * the gap between the two positions, detects the lie, then copies the new starting lie onto the
 * previous stroke as its ending lie. Both previous-stroke steps read getLastStroke while the chain
 * runs and change that stroke directly.
 */
package com.almelix.myroundpro.android.playround.interactors;

import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.location_provider.LocationProvider;
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.playround.models.PlayRoundHole;
import com.almelix.myroundpro.android.playround.models.Stroke;

import rx.Observable;

public class AddStrokeInteractor {

    public static Observable<Stroke> createStroke(PlayRoundHole playRoundHole, LatLng pinLocation,
                                            long clubId, boolean isPenalty
    ) {
        // Observable.just evaluates createBaseStroke eagerly, so the timestamp and id are fixed at
        // call time, not at subscription.
        return Observable.just(createBaseStroke(pinLocation, clubId, isPenalty))
                .map(stroke -> updateDistanceFromPin(stroke, playRoundHole.getHole()))
                .map(stroke -> setDistanceLastStroke(stroke, playRoundHole.getLastStroke()))
                .map(stroke -> LieDetectorInteractor.extractLieType(stroke, playRoundHole.getHole()))
                .doOnNext(stroke -> applyEndingLieToPreviousStroke(playRoundHole, stroke));
    }

    private static Stroke createBaseStroke(LatLng pinLocation, long clubId, boolean isPenalty) {
        Stroke stroke = new Stroke();
        stroke.setCoords(pinLocation);
        stroke.setAutoDetected(false);
        stroke.setTimestamp(System.currentTimeMillis());
        stroke.setStrokeID(System.nanoTime());
        stroke.setPenalty(isPenalty);
        stroke.setClubId(clubId);
        return stroke;
    }

    private static Stroke updateDistanceFromPin(Stroke stroke, Hole hole) {
        float distance = LocationProvider.calculateDistance(stroke.getCoords(), hole.getGreenMiddle());
        stroke.setDistanceToPin(distance);
        // Distance starts equal to distance-to-pin. It is replaced with the stroke-to-stroke gap
        // when the next stroke is created.
        stroke.setDistance(distance);
        return stroke;
    }

    // previous strokes ending/distance lie
    private static Stroke setDistanceLastStroke(Stroke currentStroke, Stroke lastStroke) {
        if (lastStroke != null) {
            float distance = LocationProvider.calculateDistance(lastStroke.getCoords(), currentStroke.getCoords());
            lastStroke.setDistance(distance);
        }
        return currentStroke;
    }

    // add ending last stroke
    private static void applyEndingLieToPreviousStroke(PlayRoundHole playRoundHole, Stroke currentStroke) {
        Stroke lastStroke = playRoundHole.getLastStroke();
        // Penalty strokes keep whatever ending lie they already had.
        if (lastStroke != null && !lastStroke.isPenalty()) {
            lastStroke.setEndingLie(currentStroke.getStartingLie());
        }
    }

}
