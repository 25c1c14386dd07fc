// A plain stand-in for the Google Maps SDK's Projection: the served Maps SDK is built on AndroidX
// and needs Play services, so the app's map runs on this stand-in (see README).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Converts between the ground and the map view's pixels for one camera position (a snapshot, as in
 * the SDK). The mapping is fixed and linear around the camera target: the camera target sits at
 * the view's centre, a world of 256 dp spans 360 degrees of longitude at zoom 0 and doubles per
 * zoom level, a degree of latitude is 1/cos(target latitude) times a degree of longitude (Web
 * Mercator's scale at the target), and the view is turned so that the camera bearing points up.
 * Tilt is ignored.
 */
public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    /** Pixels per degree of longitude. */
    private final double pxPerDegLng;
    /** Pixels per degree of latitude. */
    private final double pxPerDegLat;
    private final double sin;
    private final double cos;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.pxPerDegLng = 256.0 * density * Math.pow(2.0, camera.zoom) / 360.0;
        this.pxPerDegLat = pxPerDegLng / Math.cos(Math.toRadians(camera.target.latitude));
        double bearing = Math.toRadians(camera.bearing);
        this.sin = Math.sin(bearing);
        this.cos = Math.cos(bearing);
    }

    public Point toScreenLocation(LatLng location) {
        double dLng = location.longitude - camera.target.longitude;
        dLng = ((dLng + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        // Ground offset in pixels: x east, y south.
        double dx = dLng * pxPerDegLng;
        double dy = -(location.latitude - camera.target.latitude) * pxPerDegLat;
        double right = dx * cos + dy * sin;
        double up = dx * sin - dy * cos;
        return new Point((int) Math.round(width / 2.0 + right), (int) Math.round(height / 2.0 - up));
    }

    public LatLng fromScreenLocation(Point point) {
        double right = point.x - width / 2.0;
        double up = height / 2.0 - point.y;
        double dx = right * cos + up * sin;
        double dy = right * sin - up * cos;
        return new LatLng(camera.target.latitude - dy / pxPerDegLat,
                camera.target.longitude + dx / pxPerDegLng);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLngBounds bounds = LatLngBounds.builder().include(farLeft).include(farRight)
                .include(nearLeft).include(nearRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
