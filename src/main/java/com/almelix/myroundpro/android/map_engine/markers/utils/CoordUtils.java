/*
 * Static helpers that test two positions for exact coordinate equality, either as raw coordinates
 * or through the positions of two map markers.
 */
package com.almelix.myroundpro.android.map_engine.markers.utils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class CoordUtils {

    /**
     * Checks if two latlng objects holds same locations.
     *
     * @return true if are equal.
     */
    public static boolean areCoordEqual(LatLng first, LatLng second) {
        // Double.compare is exact, so values differing by any rounding error are unequal, while
        // NaN matches NaN and 0.0 differs from -0.0, unlike ==.
        return Double.compare(first.latitude, second.latitude) == 0 && Double.compare(first.longitude, second.longitude) == 0;
    }

    /**
     * Same exact comparison, applied to each marker's current position.
     */
    public static boolean areCoordEqual(Marker first, Marker second) {
        return Double.compare(first.getPosition().latitude, second.getPosition().latitude) == 0 && Double.compare(first.getPosition().longitude, second.getPosition().longitude) == 0;
    }

}
