package com.almelix.myroundpro.android.networking.dto.response.courses;

import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.storage.utils.CourseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * GeoJSON Polygon: a list of rings, each a list of [longitude, latitude] points. The first ring is
 * the outline.
 */
public class GeometryShape {

    String type;
    List<List<List<Double>>> coordinates;

    public void setType(String type) {
        this.type = type;
    }

    public List<List<List<Double>>> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<List<List<Double>>> coordinates) {
        this.coordinates = coordinates;
    }

    /**
     * The outline as map points.
     */
    public List<LatLng> getLatLng() {
        List<LatLng> latLngs = new ArrayList<>();
        for (List<Double> point : coordinates.get(0)) {
            latLngs.add(CourseHelper.extractCoordinate(point, true));
        }
        return latLngs;
    }
}
