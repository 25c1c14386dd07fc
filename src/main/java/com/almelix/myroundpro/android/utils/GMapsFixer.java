package com.almelix.myroundpro.android.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

/**
 * This singleton class keeps references to a gmap, a snapshot overlay view and bounds.
 *
 * The external classes are responsible for calling the following methods.
 *         - public void storeSnapshotOverlayReference(ImageView snapshotImageView);
 *         - public void storeGMapReference(GoogleMap googleMap);
 *
 * External classes are also responsible for calling the following functions
 *     if certain conditions are met.
 *         - public void showOverlay(CallBack);
 *         - public void hideOverlay();
 */
public class GMapsFixer {

    /**
     * Created eagerly; one instance holds the map, image view and bounds for the whole process.
     */
    private static GMapsFixer ourInstance = new GMapsFixer();

    private ImageView snapshotImageView;
    private GoogleMap googleMap;
    private LatLngBounds bounds;

    private List<LatLng> boundLocations;

    public static GMapsFixer getInstance() {
        return ourInstance;
    }

    /**
     * Must be called before showOverlay, or showOverlay does nothing.
     */
    public void storeSnapshotOverlayReference(ImageView snapshotImageView) {
        this.snapshotImageView = snapshotImageView;
    }

    /**
     * Must be called before showOverlay, or showOverlay does nothing.
     */
    public void storeGMapReference(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    /**
     * Shows a snapshot of the map over it only if we have already stored references
     * to the map and snapshot view.
     *
     * If we don't meet these conditions, this will result in a no op.
     */
    public void showOverlay(CallBack callBack) {
        // Both references are required; the snapshot is taken only when both are set.
        if (googleMap != null & snapshotImageView != null) {
            overlayMapSnapshot(callBack);
        }
    }

    /**
     * Hides the snapshot image view from the user.
     */
    public void hideOverlay() {
        if (snapshotImageView != null) {
            // The hide is posted to the looper of the calling thread. new Handler() needs that
            // thread to have a looper.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    snapshotImageView.setVisibility(View.GONE);
                }
            });
        }
    }

    private void overlayMapSnapshot(CallBack callback) {
        // The snapshot arrives asynchronously, so the image view is checked again when the bitmap
        // is ready.
        GoogleMap.SnapshotReadyCallback snapshotReadyCallback = new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(final Bitmap snapshot) {
                if (snapshotImageView != null) {
                    // This Handler is bound to the thread that delivers the snapshot callback.
                    final Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            snapshotImageView.setImageBitmap(snapshot);

                            snapshotImageView.setVisibility(View.VISIBLE);

                            // Runs only after the bitmap is shown. If the image view is null, the
                            // callback is never invoked.
                            callback.onSnapshotDisplayed();
                        }
                    });
                }
            }
        };

        ///This method asynchronously takes a Snapshot, which is a static image of the rendered GoogleMap.
        googleMap.snapshot(snapshotReadyCallback);
    }

    /**
     * Stores the points and their bounds together so they stay paired. The retrieve methods return
     * them as stored, or null before the first call.
     */
    public void storeBounds (List<LatLng> boundLocations, LatLngBounds bounds) {
        this.bounds = bounds;
        this.boundLocations = boundLocations;
    }

    public LatLngBounds retrieveBounds() {
        return bounds;
    }

    public List<LatLng> retrieveBoundLocations() {
        return boundLocations;
    }

    public interface CallBack {
        void onSnapshotDisplayed();
    }
}
