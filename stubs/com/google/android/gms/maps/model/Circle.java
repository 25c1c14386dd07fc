// A plain stand-in for the Google Maps SDK's Circle (the handle of a circle on the map): the
// served Maps SDK is built on AndroidX and needs Play services, so the app's map runs on this
// stand-in (see README).
package com.google.android.gms.maps.model;

import java.util.Collection;

/** A circle shown on a map; remove() takes it off. Equality is identity. */
public final class Circle {
    private final Collection<Circle> shownOn;
    private LatLng center;
    private double radius;
    private int strokeColor;
    private int fillColor;
    private float strokeWidth;
    private float zIndex;

    /** Made by the map from the options; shownOn is the map's circle list, which remove() leaves. */
    public Circle(CircleOptions options, Collection<Circle> shownOn) {
        if (options.getCenter() == null) {
            throw new IllegalArgumentException("center must not be null.");
        }
        this.shownOn = shownOn;
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.strokeColor = options.getStrokeColor();
        this.fillColor = options.getFillColor();
        this.strokeWidth = options.getStrokeWidth();
        this.zIndex = options.getZIndex();
    }

    public void remove() {
        shownOn.remove(this);
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getZIndex() {
        return zIndex;
    }
}
