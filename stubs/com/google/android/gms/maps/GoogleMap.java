// A plain stand-in for the Google Maps SDK's GoogleMap (a renderer): the served Maps SDK is built
// on AndroidX and needs Play services, so the app's map runs on this stand-in (see README).
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map: it keeps the markers, lines, shapes and circles added to it (the handles' remove()
 * takes them off; getMarkers() and the like show what is on it), keeps a camera and a Projection
 * of it, and calls its listeners. Finger input reaches it through the map view of
 * SupportMapFragment (MapView): a tap calls the marker-click listener for a marker under the
 * finger, else the map-click listener; a long press on a draggable marker starts a marker drag
 * (drag start, drag per move, drag end on lift), elsewhere it calls the long-click listener;
 * moving a finger pans the camera when scroll gestures are on. Camera changes are reported to the
 * camera-change listener once the main looper runs, with the camera as it is then; a camera set to
 * where it already is reports nothing. Nothing is drawn: map tiles are not loaded.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;
    /** Touch area of a marker without an icon image, in dp. */
    private static final int DEFAULT_MARKER_WIDTH_DP = 27;
    private static final int DEFAULT_MARKER_HEIGHT_DP = 43;

    private final View view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private final List<Polygon> polygons = new CopyOnWriteArrayList<>();
    private final List<Circle> circles = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private volatile CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private boolean cameraChangePending;

    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnCameraChangeListener cameraChangeListener;

    private Marker draggedMarker;
    private int dragOffsetX;
    private int dragOffsetY;

    GoogleMap(View view) {
        this.view = view;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        /** Returns true when the click is handled; else the camera centres on the marker. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    // ---- what is on the map ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    /** Takes every marker, line, shape and circle off the map. */
    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
        circles.clear();
    }

    /** The markers on the map, oldest first (a stand-in extra: what the map shows). */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** The lines on the map, oldest first (a stand-in extra: what the map shows). */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** The shapes on the map, oldest first (a stand-in extra: what the map shows). */
    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    /** The circles on the map, oldest first (a stand-in extra: what the map shows). */
    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.move.apply(this);
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        if (zoom != next.zoom) {
            next = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        }
        if (next.equals(camera)) {
            return;
        }
        camera = next;
        synchronized (this) {
            if (cameraChangePending) {
                return;
            }
            cameraChangePending = true;
        }
        mainHandler.post(() -> {
            synchronized (GoogleMap.this) {
                cameraChangePending = false;
            }
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(camera);
            }
        });
    }

    public Projection getProjection() {
        return new Projection(camera, viewWidth(), viewHeight(), density());
    }

    // ---- settings ----

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    /** The stand-in draws no location layer; the flag is kept. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    // ---- listeners ----

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    /** The stand-in has no tiles to load: the callback runs once the main looper runs. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) {
            mainHandler.post(callback::onMapLoaded);
        }
    }

    /** Hands over a bitmap of the map view (view size) once the main looper runs. */
    public void snapshot(SnapshotReadyCallback callback) {
        mainHandler.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(viewWidth(), viewHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            callback.onSnapshotReady(bitmap);
        });
    }

    // ---- finger input, from MapView ----

    void tap(int x, int y) {
        Marker marker = markerAt(x, y);
        if (marker != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(new Point(x, y)));
        }
    }

    /** Returns true when a marker drag started. */
    boolean longPress(int x, int y) {
        Marker marker = markerAt(x, y);
        if (marker != null && marker.isDraggable()) {
            Point anchor = getProjection().toScreenLocation(marker.getPosition());
            dragOffsetX = anchor.x - x;
            dragOffsetY = anchor.y - y;
            draggedMarker = marker;
            if (markerDragListener != null) {
                markerDragListener.onMarkerDragStart(marker);
            }
            return true;
        }
        if (marker == null && mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(getProjection().fromScreenLocation(new Point(x, y)));
        }
        return false;
    }

    void dragTo(int x, int y) {
        if (draggedMarker == null) {
            return;
        }
        draggedMarker.setPosition(getProjection().fromScreenLocation(new Point(x + dragOffsetX, y + dragOffsetY)));
        if (markerDragListener != null) {
            markerDragListener.onMarkerDrag(draggedMarker);
        }
    }

    void endDrag() {
        Marker marker = draggedMarker;
        draggedMarker = null;
        if (marker != null && markerDragListener != null) {
            markerDragListener.onMarkerDragEnd(marker);
        }
    }

    /** The finger moved the map by (dx, dy) pixels: the ground follows it. */
    void pan(int dx, int dy) {
        if (!uiSettings.isScrollGesturesEnabled()) {
            return;
        }
        LatLng target = getProjection().fromScreenLocation(
                new Point(viewWidth() / 2 - dx, viewHeight() / 2 - dy));
        CameraPosition now = camera;
        moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(target, now.zoom, now.tilt, now.bearing)));
    }

    /** The topmost visible marker whose icon covers the point. */
    private Marker markerAt(int x, int y) {
        Projection projection = getProjection();
        Marker found = null;
        for (Marker marker : markers) {
            if (!marker.isVisible() || (found != null && marker.getZIndex() < found.getZIndex())) {
                continue;
            }
            int w;
            int h;
            if (marker.getIcon() != null) {
                w = marker.getIcon().getBitmap().getWidth();
                h = marker.getIcon().getBitmap().getHeight();
            } else {
                w = Math.round(DEFAULT_MARKER_WIDTH_DP * density());
                h = Math.round(DEFAULT_MARKER_HEIGHT_DP * density());
            }
            Point anchor = projection.toScreenLocation(marker.getPosition());
            float left = anchor.x - marker.getAnchorU() * w;
            float top = anchor.y - marker.getAnchorV() * h;
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                found = marker;
            }
        }
        return found;
    }

    // ---- view size ----

    int viewWidth() {
        return view.getWidth() > 0 ? view.getWidth() : Math.max(1, metrics().widthPixels);
    }

    int viewHeight() {
        return view.getHeight() > 0 ? view.getHeight() : Math.max(1, metrics().heightPixels);
    }

    float density() {
        return metrics().density;
    }

    private DisplayMetrics metrics() {
        return view.getResources().getDisplayMetrics();
    }
}
