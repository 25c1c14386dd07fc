/*
 * Finds which hole contains the user's location. The current hole is checked first, counting its
 * boundary polygon plus a 50 m band around its edge. Failing that, each listed hole's polygon is
 * checked strictly, in list order. The first hit is returned, or null. Every boundary comes from
 * HoleAreasExtractor under the "hole-boundary" key.
 */
package com.almelix.myroundpro.android.playround.interactors;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.almelix.myroundpro.android.map_engine.course_data_generators.data_extractors.HoleAreasExtractor;
import com.almelix.myroundpro.android.playround.models.PlayRoundHole;

import java.util.List;

public class UserHoleDetector {


    /**
     * Passed to PolyUtil.isLocationOnEdge, whose tolerance is in metres.
     */
    private static final double HOLE_DETECTION_TOLERANCE = 50; // [m]

    public static PlayRoundHole getHoleWhereUserIsLocated(LatLng userLocation, List<PlayRoundHole> playRoundHoles, PlayRoundHole currentPlayingHole) {
        PlayRoundHole result = null;
        boolean wasFound = false;
        // the current hole is checked with a tolerance around its boundary
        if (currentPlayingHole != null && isUserPositionInHoleWithTolerance(userLocation, HoleAreasExtractor.getBoundaries(currentPlayingHole.getHole(), "hole-boundary"))) {
            result = currentPlayingHole;
            wasFound = true;
        }

        // Reached only when the current hole is null or did not match. The first hole in list
        // order whose polygon contains the location wins, and an empty list or no match returns
        // null. Because the current hole is checked first, a user up to 50 m outside it stays on
        // it even when inside a neighbouring polygon.
        if (!wasFound){
            for (PlayRoundHole hole : playRoundHoles) {
                if (isUserPositionInHole(userLocation, HoleAreasExtractor.getBoundaries(hole.getHole(), "hole-boundary"))) {
                    result = hole;
                    wasFound = true;
                    break;
                }
            }
        }

        return result;
    }

    static boolean isUserPositionInHole(LatLng userLocation, List<LatLng> holeBoundaries) {
        // With geodesic false, PolyUtil treats the polygon edges as rhumb lines rather than
        // great-circle arcs.
        return PolyUtil.containsLocation(userLocation, holeBoundaries, false);

    }
    static boolean isUserPositionInHoleWithTolerance(LatLng userLocation, List<LatLng> holeBoundaries) {
        // A point is accepted if it lies inside the polygon, or outside it but within
        // HOLE_DETECTION_TOLERANCE metres of an edge.
        return PolyUtil.containsLocation(userLocation, holeBoundaries, false) || PolyUtil.isLocationOnEdge(userLocation, holeBoundaries, false, HOLE_DETECTION_TOLERANCE);

    }
}
