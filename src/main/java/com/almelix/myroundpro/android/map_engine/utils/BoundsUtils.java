/*
 * Computes the smallest latitude/longitude box that contains every point in a list.
 */
package com.almelix.myroundpro.android.map_engine.utils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

public class BoundsUtils {

    /**
     * The first point seeds all four extremes, so an empty list throws from get(0). Example:
     * points (1, 5) and (3, 2) give southwest (1, 2) and northeast (3, 5).
     */
    public static LatLngBounds getBounds(List<LatLng> latLngs) {
        double minLat = latLngs.get(0).latitude;
        double minLng = latLngs.get(0).longitude;
        double maxLat = latLngs.get(0).latitude;
        double maxLng = latLngs.get(0).longitude;

        for (LatLng latLng : latLngs) {
            if (latLng.latitude < minLat) {
                minLat = latLng.latitude;
            }

            if (latLng.longitude < minLng) {
                minLng = latLng.longitude;
            }

            if (latLng.latitude > maxLat) {
                maxLat = latLng.latitude;
            }

            if (latLng.longitude > maxLng) {
                maxLng = latLng.longitude;
            }
        }
        // The minima form the southwest corner and the maxima the northeast corner, as
        // LatLngBounds expects.
        return new LatLngBounds(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng));
    }

}
