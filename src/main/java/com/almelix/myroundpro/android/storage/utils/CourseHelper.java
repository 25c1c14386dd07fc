package com.almelix.myroundpro.android.storage.utils;

import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.courses.Feature;
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.networking.dto.response.courses.Tee;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.exceptions.NotValidDataFormatException;

import java.util.List;

/**
 * Course geometry helpers: shifting coordinates by the offset chosen in preferences, building
 * LatLng values, and looking up tees by name.
 */
public final class CourseHelper {

    /**
     * Longitude is X axis in the map,
     */
    public static final double LONGITUDE_FACTOR_BG = 0.063884;

    /**
     * Latitude is Y axis in the map,
     */
    public static final double LATITUDE_FACTOR_BG = 0.017928;

    /**
     * Used when the translate location preference is anything but 0.
     */
    public static final double LONGITUDE_FACTOR_RK = -0.990159;

    public static final double LATITUDE_FACTOR_RK = 0.769941;

    /**
     * This call is not a very clear. We are mutating the object which is handed to us
     * by translating the coordinate values towards the location selected in the preferences.
     *
     * @param courseDto - course to translate
     */
    public static void translateCourse(CourseDto courseDto) {
        // Mutates the DTO in place, so every nested coordinate list must be mutable. A null tee,
        // hole or feature list throws NullPointerException.
        List<Tee> tees = courseDto.getTees();
        for(Tee tee : tees) { //course has separate tees
            List<Hole> holes = tee.getHoles();
            for (Hole hole : holes) {
                // Teebox and feature points come as [longitude, latitude]. Green points are passed
                // as not formatted, so they get the two offsets the other way round.
                List<List<Double>> teeboxBox = hole.getTeeBoxBoundary();
                translateListCoordinates(teeboxBox, true);

                List<Double> front = hole.getGreenFrontList();
                translateCoordinates(front, false);

                List<Double> middle = hole.getGreenMiddleList();
                translateCoordinates(middle, false);

                List<Double> back = hole.getGreenBackList();
                translateCoordinates(back, false);

                List<Feature> featureList = hole.getFeatures().getFeatures();
                for (Feature feature : featureList) {
                    for(List<List<Double>> coordinate : feature.getGeometry().getCoordinates()) {
                        translateListCoordinates(coordinate, true);
                    }
                }
            }
        }
    }

    /**
     * The translate location preference tells us if we move closer to having a correct coordinate value for belgrade,
     * or for krstur course. really ugly and ad-hoc call, intended for test purpose!
     *
     * @param list                  currently parsed list in the format [[X,Y], [X,Y], [X,Y]...
     * @param areCoordinatesFormated true if it is the longitude latitude form.
     */
    private static void translateListCoordinates(List<List<Double>> list, boolean areCoordinatesFormated) {
        for (List<Double> coordinates : list) {
            translateCoordinates(coordinates, areCoordinatesFormated);
        }
    }

    /**
     * Rewrites the pair in place, and any size other than 2 throws. With preference 0 and
     * formatted true, [10.0, 20.0] becomes [10.063884, 20.017928].
     */
    private static void translateCoordinates(List<Double> coordinates, boolean areCoordinatesFormated) {
        if (coordinates.size() != 2) {
            throw new NotValidDataFormatException("We were expecting 2 parameters for coordinates and found " +
                    coordinates.size() + " !!!");
        }

        double longitude = coordinates.get(0);
        double latitude = coordinates.get(1);

        if (areCoordinatesFormated) {
            coordinates.clear();
            coordinates.add(longitude + (AppPreferences.getTranslateLocation() == 0 ? LONGITUDE_FACTOR_BG : LONGITUDE_FACTOR_RK));
            coordinates.add(latitude + (AppPreferences.getTranslateLocation() == 0 ? LATITUDE_FACTOR_BG : LATITUDE_FACTOR_RK));
        } else {
            coordinates.clear();
            coordinates.add(longitude + (AppPreferences.getTranslateLocation() == 0 ? LATITUDE_FACTOR_BG : LATITUDE_FACTOR_RK));
            coordinates.add(latitude + (AppPreferences.getTranslateLocation() == 0 ? LONGITUDE_FACTOR_BG : LONGITUDE_FACTOR_RK));
        }
    }

    /**
     * This method will create the coordinate based on the data from the server.
     * @param values - values representing coordinates
     * @param areCoordinatesFormated - true if it is in the format long, lat, false if lat, long.
     * @return the newly created coordinate
     */
    public static LatLng extractCoordinate(List<Double> values, boolean areCoordinatesFormated) {
        if (values.size() != 2) {
            throw new NotValidDataFormatException("We were expecting 2 parameters for coordinates and found " +
                    values.size() + " !!!");
        }

        if (areCoordinatesFormated) {
            return new LatLng(values.get(1), values.get(0));
        } else {
            return new LatLng(values.get(0), values.get(1));
        }
    }


    /**
     * Returns the first tee whose name matches ignoring case, or null. A tee with a null name
     * throws NullPointerException.
     */
    public static Tee findTeeForTeeName(String teeName, CourseDto course) {
        List<Tee> tees = course.getTees();
        for (Tee tee : tees) {
            if (tee.getTeeName().equalsIgnoreCase(teeName)) {
                return tee;
            }
        }

        return null;
    }

}
