/*
 * Map camera math: the bearing between two points, a zoom level picked from a table of area
 * thresholds, and a zoom level that fits a lat/lng box into a map of given pixel size using Web
 * Mercator. The Rx variants zip two streams and apply the same calculations to each pair.
 */
package com.almelix.myroundpro.android.map_engine.utils;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.almelix.myroundpro.android.utils.Logger;

import rx.Observable;

public final class MapCameraUtils {

    /**
     * Natural log of 2; dividing a natural log by it gives a base-2 log, since each zoom step
     * doubles the scale.
     */
    private static final double LN2 = 0.6931471805599453;

    /**
     * Pixel size of the whole world at zoom level 0 in Web Mercator tiles.
     */
    private static final int WORLD_PX_HEIGHT = 256;
    private static final int WORLD_PX_WIDTH = 256;

    /**
     * Upper limit applied to the fitted zoom level.
     */
    private static final float ZOOM_MAX = 20.6f;

    public static class AreaDimensions {
        static final int XXX_SMALL_AREA = 15000;
        static final int XX_SMALL_AREA = 20000;
        static final int X_SMALL_AREA = 30000;
        static final int SMALL_AREA = 45000;
        static final int MEDIUM_AREA = 50000;
        static final int LARGE_AREA = 55000;
    }

    public static class ZoomLevels {
        public static final float ZOOM_MAXIMUM = 14f;
        public static final float ZOOM_1X = 16.6f;
        public static final float ZOOM_2X = 16.8f;
        public static final float ZOOM_3X = 16.9f;
        public static final float ZOOM_4X = 17.0f;
        public static final float ZOOM_5X = 17.3f;
        public static final float ZOOM_6X = 17.7f;
        public static final float ZOOM_7X = 18.0f;
    }

    /**
     * Android's bearingTo returns the initial bearing in degrees east of true north, ranging from
     * -180 to 180.
     */
    public static Float getBearing(LatLng startPoint, LatLng endPoint) {
        Location startLoc = new Location("startPoint");
        startLoc.setLatitude(startPoint.latitude);
        startLoc.setLongitude(startPoint.longitude);
        Location endLoc = new Location("endPoint");
        endLoc.setLatitude(endPoint.latitude);
        endLoc.setLongitude(endPoint.longitude);

        return startLoc.bearingTo(endLoc);
    }

    /**
     * Larger areas get lower zoom. Example: width 100 by height 180 gives area 18000, which lies
     * between 15000 and 20000, so the result is 17.7; an area of 52000 gives 16.8 and 55000 or
     * more gives 16.6.
     */
    public static float getZoomLevel(float width, float height) {
        float zoomFactor;
        float area = width * height;
        Logger.i(MapCameraUtils.class, "Area zoom level: " + area);
        if (area <= AreaDimensions.XXX_SMALL_AREA) {
            zoomFactor = ZoomLevels.ZOOM_7X;
        } else if (area > AreaDimensions.XXX_SMALL_AREA && area < AreaDimensions.XX_SMALL_AREA) {
            zoomFactor = ZoomLevels.ZOOM_6X;
        } else if (area >= AreaDimensions.XX_SMALL_AREA && area < AreaDimensions.X_SMALL_AREA) {
            zoomFactor = ZoomLevels.ZOOM_5X;
        } else if (area >= AreaDimensions.X_SMALL_AREA && area < AreaDimensions.SMALL_AREA) {
            zoomFactor = ZoomLevels.ZOOM_4X;
        } else if (area >= AreaDimensions.SMALL_AREA && area < AreaDimensions.MEDIUM_AREA) {
            zoomFactor = ZoomLevels.ZOOM_3X;
        } else if (area < AreaDimensions.LARGE_AREA) {
            zoomFactor = ZoomLevels.ZOOM_2X;
        } else {
            zoomFactor = ZoomLevels.ZOOM_1X;
        }
        return zoomFactor;
    }

    public static float getBoundsZoomLevel(LatLngBounds bounds, int mapWidthPx, int mapHeightPx) {
        LatLng ne = bounds.northeast;
        LatLng sw = bounds.southwest;

        // Fraction of the world's projected height covered by the box, with each latitude mapped
        // to Mercator space by latRad.
        double latFraction = (latRad(ne.latitude) - latRad(sw.latitude)) / Math.PI;

        double lngDiff = ne.longitude - sw.longitude;
        // A negative difference means the box crosses the 180° meridian, so 360 is added. Example:
        // from 170 to -170 gives -340 + 360 = 20°, a fraction of 20/360.
        double lngFraction = ((lngDiff < 0) ? (lngDiff + 360) : lngDiff) / 360;

        double latZoom = zoom(mapHeightPx, WORLD_PX_HEIGHT, latFraction);
        double lngZoom = zoom(mapWidthPx, WORLD_PX_WIDTH, lngFraction);

        // Whichever axis needs the smaller zoom wins so both spans fit. A zero span gives an
        // infinite zoom, which the int cast turns into Integer.MAX_VALUE, so the cap returns
        // ZOOM_MAX.
        return Math.min(Math.min((int) latZoom, (int) lngZoom), ZOOM_MAX);
    }

    private static double latRad(double lat) {
        double sin = Math.sin(lat * Math.PI / 180);
        // This is the Mercator y coordinate, atanh(sin lat). At ±90° the division gives infinity,
        // which the clamp below limits to ±π.
        final double radX2 = Math.log((1 + sin) / (1 - sin)) / 2;
        return Math.max(Math.min(radX2, Math.PI), -Math.PI) / 2;
    }

    private static double zoom(float mapPx, float worldPx, double fraction) {
        double pxRatio = mapPx / worldPx;
        // Computes floor(log2(mapPx / worldPx / fraction)). Example: a 1024 px map spanning a
        // quarter of the world gives 4 / 0.25 = 16, and log2 of 16 is zoom 4.
        return Math.floor(Math.log(pxRatio / fraction) / LN2);
    }

    public static Observable<Float> getBearingRx(Observable<LatLng> setOneObservable, Observable<LatLng> setTwoObservable) {
        // zip pairs the nth emission of each stream and stops when either stream completes.
        return Observable.zip(setOneObservable, setTwoObservable, MapCameraUtils::getBearing);
    }

    /**
     * Pairs width and height emissions by position and maps each pair through the area table.
     */
    public static Observable<Float> getZoomLevelRx(Observable<Float> widthObservable, Observable<Float> heightObservable) {
        return Observable.zip(widthObservable, heightObservable, MapCameraUtils::getZoomLevel);
    }

}
