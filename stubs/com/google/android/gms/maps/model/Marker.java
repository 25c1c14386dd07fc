// A plain stand-in for the Google Maps SDK's Marker (the handle of a marker on the map): the
// served Maps SDK is built on AndroidX and needs Play services, so the app's map runs on this
// stand-in (see README).
package com.google.android.gms.maps.model;

import java.util.Collection;

/** A marker shown on a map; remove() takes it off. Equality is identity. */
public final class Marker {
    private static int nextId;

    private final String id;
    private final Collection<Marker> shownOn;
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private boolean draggable;
    private boolean visible;
    private float zIndex;
    private String title;
    private String snippet;

    /** Made by the map from the options; shownOn is the map's marker list, which remove() leaves. */
    public Marker(MarkerOptions options, Collection<Marker> shownOn) {
        synchronized (Marker.class) {
            this.id = "m" + (nextId++);
        }
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("Position must be set on MarkerOptions");
        }
        this.shownOn = shownOn;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.draggable = options.isDraggable();
        this.visible = options.isVisible();
        this.zIndex = options.getZIndex();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
    }

    public String getId() {
        return id;
    }

    public void remove() {
        shownOn.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    @Override
    public String toString() {
        return "Marker{" + id + " at " + position + "}";
    }
}
