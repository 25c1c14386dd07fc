/*
 * Holds a hole's features as Gson reads the GeoJSON; features stays null when the key is absent,
 * so getFeatures can return null.
 */
package com.almelix.myroundpro.android.networking.dto.response.courses;

import java.util.List;

/**
 * GeoJSON FeatureCollection: the map features of one hole.
 */
public class FeatureCollection {

    String type;
    List<Feature> features;

    public void setType(String type) {
        this.type = type;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public void setFeatures(List<Feature> features) {
        this.features = features;
    }
}
