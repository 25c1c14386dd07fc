// A plain stand-in for the Google Maps SDK's CameraUpdateFactory: the served Maps SDK is built on
// AndroidX and needs Play services, so the app's map runs on this stand-in (see README).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(map -> cameraPosition);
    }

    /** Moves the target, keeping zoom, tilt and bearing. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(map -> {
            CameraPosition now = map.getCameraPosition();
            return new CameraPosition(latLng, now.zoom, now.tilt, now.bearing);
        });
    }

    /**
     * Centres the bounds with bearing and tilt 0, at the highest zoom at which they fit inside the
     * map view less padding pixels on each side (the scale of the map's Projection).
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            LatLng center = bounds.getCenter();
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            if (lngSpan < 0) {
                lngSpan += 360.0;
            }
            double latSpan = (bounds.northeast.latitude - bounds.southwest.latitude)
                    / Math.cos(Math.toRadians(center.latitude));
            // Pixels per degree of longitude at zoom 0.
            double base = 256.0 * map.density() / 360.0;
            double fitW = (map.viewWidth() - 2.0 * padding) / (lngSpan * base);
            double fitH = (map.viewHeight() - 2.0 * padding) / (latSpan * base);
            double zoom = Math.log(Math.min(fitW, fitH)) / Math.log(2.0);
            return new CameraPosition(center, (float) zoom, 0f, 0f);
        });
    }
}
