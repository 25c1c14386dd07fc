package com.almelix.myroundpro.android.networking.dto.response.courses;

/**
 * GeoJSON Feature: one area of a hole (green, fairway, bunker, hazard, ...) with its outline.
 */
public class Feature {

    String type;
    FeatureProperty properties;
    GeometryShape geometry;

    public void setType(String type) {
        this.type = type;
    }

    public FeatureProperty getProperties() {
        return properties;
    }

    public void setProperties(FeatureProperty properties) {
        this.properties = properties;
    }

    public GeometryShape getGeometry() {
        return geometry;
    }

    public void setGeometry(GeometryShape geometry) {
        this.geometry = geometry;
    }
}
