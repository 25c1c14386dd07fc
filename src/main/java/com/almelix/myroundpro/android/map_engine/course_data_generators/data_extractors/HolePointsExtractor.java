/*
 * Derives key points and sizes of a hole for placing the map: the centre of the hole-boundary box,
 * its width and height in metres, the green-front point and tee centres. The hole-boundary box is
 * built on first use and cached in holeBounds; tee boxes are rebuilt on every call. Each box comes
 * from calculateBounds over a point list found through HoleAreasExtractor's static helpers.
 * Distances come from Location.distanceBetween.
 */
package com.almelix.myroundpro.android.map_engine.course_data_generators.data_extractors;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.List;

import rx.Observable;

public class HolePointsExtractor {

    private Hole localHole;

    /**
     * Filled by initBounds on the first call to getCenterHole, getTeeWidth or getTeeHeight, then
     * reused.
     */
    private LatLngBounds holeBounds;


    public HolePointsExtractor(Hole localHole) {
        this.localHole = localHole;
    }

    private void initBounds(){
        // With no hole-boundary feature the list is empty, and calculateBounds logs the fault and
        // returns a zero-size box at (0,0).
        holeBounds = calculateBounds(HoleAreasExtractor.getBoundaries(localHole, "hole-boundary"));
    }

    public Observable<LatLng> getCenterHole(){
        if(holeBounds == null){
            initBounds();
        }
        return Observable.just(holeBounds.getCenter());
    }

    public Observable<Float> getTeeWidth(){
        if(holeBounds == null){
            initBounds();
        }
        // Only result[0], the distance in metres, is read; the extra slots give distanceBetween
        // room for bearings.
        float[] result = new float[5];
        // Width is measured along the southern edge, from the south-west corner to the south-east
        // corner.
        Location.distanceBetween(holeBounds.southwest.latitude, holeBounds.southwest.longitude,
                holeBounds.southwest.latitude, holeBounds.northeast.longitude, result);
        return Observable.just(result[0]);
    }



    public Observable<Float> getTeeHeight(){
        if(holeBounds == null){
            initBounds();
        }
        float[] result = new float[5];
        // Height is measured along the eastern edge, from the south-east corner to the north-east
        // corner.
        Location.distanceBetween(holeBounds.southwest.latitude, holeBounds.northeast.longitude,
                holeBounds.northeast.latitude, holeBounds.northeast.longitude, result);
        return Observable.just(result[0]);
    }

    public Observable<LatLng> getGreenCenter(){
        // Emits the hole's green-front point as given, not a computed centre; getGreenCenterCoord
        // returns the same point.
        return Observable.just(localHole.getGreenFront());
    }



    public LatLng getGreenCenterCoord(){
        return localHole.getGreenFront();
    }

    public Observable<LatLng> getTeeCenter(){
        // Uses only the first tee feature. With none, this is the (0,0) fallback from
        // calculateBounds.
        return Observable.just(calculateBounds(HoleAreasExtractor.getBoundaries(localHole, "tee")).getCenter());
    }



    public LatLng getTeeCenterNonRx(){
        return calculateBounds(HoleAreasExtractor.getBoundaries(localHole, "tee")).getCenter();
    }

    /**
     * Of all tee features, returns the box centre farthest from the green middle. Example: tee
     * centres 300 m and 350 m from the green middle give the 350 m one. With no tee feature it
     * falls back to getTeeCenterNonRx, which then gives (0,0).
     */
    public LatLng getFarthestTeeCenterNonRx(){
        List<List<LatLng>> listLatLngs = HoleAreasExtractor.getAllBoundaries(localHole, "tee");
        LatLng farthest;

        if(listLatLngs.isEmpty()){
            return getTeeCenterNonRx();
        }else {
            farthest = calculateBounds(listLatLngs.get(0)).getCenter();
        }

        // The first tee is compared with itself, and the strict < keeps the earlier tee on ties.
        // The distance from farthest is worked out again on every pass.
        for(List<LatLng> teeBox : listLatLngs){
            LatLng boxLatLng = calculateBounds(teeBox).getCenter();
            float[] distFarthest = new float[2];
            float[] distCurrentFarthest = new float[2];
            Location.distanceBetween(farthest.latitude, farthest.longitude,
                    localHole.getGreenMiddle().latitude, localHole.getGreenMiddle().longitude,
                    distFarthest);

            Location.distanceBetween(boxLatLng.latitude, boxLatLng.longitude,
                    localHole.getGreenMiddle().latitude, localHole.getGreenMiddle().longitude,
                    distCurrentFarthest);

            if(distFarthest[0] < distCurrentFarthest[0]){
                farthest = boxLatLng;
            }
        }

        return farthest;
    }

    /**
     * Box seeded from the first point. On an empty list, get(0) throws, the catch logs it, and the
     * loop does nothing, so the box collapses to (0,0) instead of throwing.
     */
    private LatLngBounds calculateBounds(List<LatLng> boundaries){
        double minLat = 0, minLng = 0, maxLat = 0, maxLng = 0;
        try {
            minLat = boundaries.get(0).latitude;
            minLng = boundaries.get(0).longitude;
            maxLat = boundaries.get(0).latitude;
            maxLng = boundaries.get(0).longitude;
        }catch (Exception e){
            Logger.e(getClass(),"Faulty hole!");
            e.printStackTrace();
        }


        for(LatLng latLng : boundaries){
            if(latLng.latitude < minLat){
                minLat = latLng.latitude;
            }
            if(latLng.longitude < minLng){
                minLng = latLng.longitude;
            }
            if(latLng.latitude > maxLat){
                maxLat = latLng.latitude;
            }
            if(latLng.longitude > maxLng){
                maxLng = latLng.longitude;
            }
        }

        return new LatLngBounds(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng));
    }
}
