/*
 * Turns a hole's feature list into a stream of typed course-area polygons. getPolygons passes each
 * feature through getPolygonCourseArea, which picks a kind from the feature's type string and
 * drops trees and unrecognised types. Unless the translate-course preference is on, getPolygons
 * also merges in one rectangle that covers every feature point with one degree of margin on each
 * side. Classifying a hole boundary also stores its points and bounding box in the GMapsFixer
 * singleton. The static helpers look up point lists by type and swallow any failure, returning an
 * empty or partial result instead.
 */
package com.almelix.myroundpro.android.map_engine.course_data_generators.data_extractors;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.almelix.myroundpro.android.map_engine.course_data_generators.commands.PolygonCourseArea;
import com.almelix.myroundpro.android.networking.dto.response.courses.Feature;
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.GMapsFixer;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class HoleAreasExtractor {

    /**
     * Null when the hole, its feature container or the inner list is null; getPolygons then emits
     * nothing.
     */
    private List<Feature> features = null;

    public HoleAreasExtractor(Hole hole) {
        if(hole != null && hole.getFeatures() != null){
            features = hole.getFeatures().getFeatures();
        }
    }

    public Observable<PolygonCourseArea> getPolygons(){
        if(features == null){
            return Observable.empty();
        }
        // With translation on, the ENTIRE_HOLE rectangle is left out and only the individual areas
        // are emitted.
        if(AppPreferences.isTranslateCourse()){
             return Observable.from(features).flatMap(this::getPolygonCourseArea);
        }
        // getPolygonEntireHole runs right here, when getPolygons is called, not on subscription.
        // Every source is a just or empty observable, so the merge completes synchronously and the
        // rectangle comes after all feature areas.
        return Observable.from(features).flatMap(this::getPolygonCourseArea).mergeWith(getPolygonEntireHole());
    }


    /**
     * Returns the points of the first feature whose type equals holeType, or an empty list if none
     * matches. A null hole, feature list, properties or holeType throws inside the try, prints a
     * stack trace and also gives an empty list.
     */
    public static  List<LatLng> getBoundaries(Hole hole, String holeType){
        List<LatLng> latlngs = new ArrayList<>();
        try {
            List<Feature> features =   hole.getFeatures().getFeatures();
            for(Feature feature : features){
                if(holeType.equals(feature.getProperties().getType())){
                    latlngs = feature.getGeometry().getLatLng();
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return latlngs;
    }

    /**
     * Like getBoundaries, but collects the points of every matching feature in order. If an
     * exception hits partway, the lists gathered before it are still returned.
     */
    public static List<List<LatLng>> getAllBoundaries(Hole hole, String holeType){
        List<List<LatLng>> list = new ArrayList<>();
        try {
            List<Feature> features =   hole.getFeatures().getFeatures();
            for(Feature feature : features){
                if(holeType.equals(feature.getProperties().getType())){
                    List<LatLng> latLngs = feature.getGeometry().getLatLng();
                    list.add(latLngs);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return list;
    }



    /**
     * A null type becomes "" and so ends as UNKNOWN, which emits nothing. The type strings are
     * distinct, so at most one branch below matches. Example: "green" gives GREEN named "Green",
     * while "trees" or an unlisted type such as "rough" gives an empty observable.
     */
    protected Observable<PolygonCourseArea> getPolygonCourseArea(Feature feature) {
        PolygonCourseArea.TypeArea typeArea = PolygonCourseArea.TypeArea.UNKNOWN;
        String type = feature.getProperties().getType();
        String name ="Unknown";
        type = type == null ? "" : type;
        if(type.equals("hole-boundary")){
            typeArea = PolygonCourseArea.TypeArea.HOLE;
            name = "Hole";
            // This runs each time a hole-boundary feature passes through here, so it repeats on
            // every subscription. Its box comes from getFeatureBounds, which throws if the feature
            // has no points.
            GMapsFixer.getInstance().storeBounds(feature.getGeometry().getLatLng(), getFeatureBounds(feature));
        }

        if(type.equals("fairway")){
            typeArea = PolygonCourseArea.TypeArea.FAIRWAY;
            name = "Fairway";
        }

        if(type.equals("bunker")){
            typeArea = PolygonCourseArea.TypeArea.BUNKER;
            name = "Bunker";
        }

        if(type.equals("tee")){
            typeArea = PolygonCourseArea.TypeArea.TEE;
            name = "Tee";
        }

        // Returns before the UNKNOWN check, so trees never reach the generator's TREES case from
        // here.
        if(type.equals("trees")){
            return Observable.empty();
        }

        if(type.equals("green")){
            typeArea = PolygonCourseArea.TypeArea.GREEN;
            name = "Green";
        }

        if(type.equals("hazard")){
            typeArea = PolygonCourseArea.TypeArea.HAZARD;
            name = "Hazard";
        }

        if(typeArea == PolygonCourseArea.TypeArea.UNKNOWN){
            return Observable.empty();
        }


        return Observable.just(new PolygonCourseArea(typeArea, name, feature.getGeometry().getLatLng()));
    }

    /**
     * Builds a four-corner rectangle (SW, SE, NE, NW) around every feature point, widened on each
     * side. Example: points spanning lat 51.0 to 51.1 and lng -0.2 to -0.1 give corners
     * (50.0,-1.2), (50.0,0.9), (52.1,0.9) and (52.1,-1.2).
     */
    protected Observable<PolygonCourseArea> getPolygonEntireHole() {
        LatLngBounds bounds =  getEntireHoleBounds();
        if(bounds == null){
            return Observable.empty();
        }
        // Padding is in degrees of latitude and longitude, not metres.
        double padding = 1;
        LatLng minLatLng = new LatLng(bounds.southwest.latitude - padding, bounds.southwest.longitude - padding);
        LatLng maxLatLng = new LatLng(bounds.northeast.latitude + padding, bounds.northeast.longitude + padding);
        List<LatLng> entireCourseBounds = new ArrayList<>();
        entireCourseBounds.add(minLatLng);
        entireCourseBounds.add(new LatLng(minLatLng.latitude, maxLatLng.longitude));
        entireCourseBounds.add(maxLatLng);
        entireCourseBounds.add(new LatLng(maxLatLng.latitude, minLatLng.longitude));

        return Observable.just(new PolygonCourseArea(PolygonCourseArea.TypeArea.ENTIRE_HOLE, "Entire hole", entireCourseBounds));
    }

    /**
     * Box of one feature's points, seeded from its first point. An empty point list throws
     * IndexOutOfBoundsException, with no catch here, so the error reaches the Rx stream as
     * onError.
     */
    private LatLngBounds getFeatureBounds(Feature feature){
        double minLat = feature.getGeometry().getLatLng().get(0).latitude;
        double minLng = feature.getGeometry().getLatLng().get(0).longitude;
        double maxLat = feature.getGeometry().getLatLng().get(0).latitude;
        double maxLng = feature.getGeometry().getLatLng().get(0).longitude;

        for(LatLng latLng : feature.getGeometry().getLatLng()){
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

    /**
     * Same box over the points of all features. Needs a non-null list; returns null when no
     * feature has a point.
     */
    private LatLngBounds getEntireHoleBounds(){
        // Infinite seeds let the first point set all four values. If no point is seen, minLat
        // stays above maxLat, which the check below uses to tell that nothing was found.
        double minLat = Double.POSITIVE_INFINITY;
        double minLng = Double.POSITIVE_INFINITY;
        double maxLat = Double.NEGATIVE_INFINITY;
        double maxLng = Double.NEGATIVE_INFINITY;

        // This covers every feature, including trees and unrecognised types that
        // getPolygonCourseArea drops, so the rectangle can reach past the drawn areas.
        for(Feature feature : features){
            for(LatLng latLng : feature.getGeometry().getLatLng()){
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
        }
        if(minLat > maxLat){
            return null;
        }
        LatLngBounds latLngBounds = new LatLngBounds(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng));
        return latLngBounds;
    }
}
