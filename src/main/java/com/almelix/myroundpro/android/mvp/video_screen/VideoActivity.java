/*
 * Plays one of three fixed remote videos full screen on a SurfaceView with a MediaController
 * overlay, chosen by the integer passed to the activity. When the surface is created, the activity
 * builds a MediaPlayer and prepares it asynchronously. onPrepared then hides the spinner, starts
 * playback or defers it to the next onResume, and sizes the surface to the video's aspect ratio.
 * The activity also acts as the controller's MediaPlayerControl and forwards its calls to the
 * player. Reaching the end of the video finishes the activity, and a failure to set up the player
 * shows an error notification and finishes it too.
 */
package com.almelix.myroundpro.android.mvp.video_screen;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.utils.Logger;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class VideoActivity extends BaseActivity<Integer> implements
        SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnVideoSizeChangedListener,
        MediaController.MediaPlayerControl {

    /**
     * These are the values accepted as passed data; getUriVideo maps each one to one of the URL
     * constants below.
     */
    public static class Extra {
        public static final int STROKES_GAINED = 0;
        public static final int DEMO_VIDEO = 1;
        public static final int SAMSUNG_DEMO_VIDEO = 2;
    }

    private static final String URL_STROKES_GAINED_VIDEO
            = "https://player.vimeo.com/external/201430183.hd.mp4?s=00963081ef2c544500cbd2522c755301128426b2&profile_id=174";
    private static final String URL_DEMO_VIDEO
            = "https://player.vimeo.com/external/202569880.hd.mp4?s=776d02e4746262a7ac9c6a3c19105d0aff80429c&profile_id=174";
    private static final String URL_SAMSUNG_DEMO_VIDEO
            = "https://player.vimeo.com/external/354692899.sd.mp4?s=cceedcfab432db0f67461544069470e04f6a0fe3&profile_id=164";

    private MediaController mediaController;
    private SurfaceView surfaceView = null;
    private SurfaceHolder surfaceHolder = null;
    private MediaPlayer mediaPlayer = null;
    private View loaderVideo;

    /**
     * The handler and runnable hide the controller five seconds after each show. Both showing and
     * hiding first remove the pending runnable, so at most one hide is ever queued.
     */
    private Handler mediaControllerHandler = new Handler();
    private Runnable mediaControllerHideRunnable = this::hideMediaController;

    /**
     * Only onPrepared sets this, and it is reset to false whenever a new player is created. It
     * gates seeking, touch toggling and the direct start in start().
     */
    private boolean isMediaPrepared;
    /**
     * Holds the surface holder from the last surfaceCreated, so that start() can set up the player
     * later if it is not yet prepared.
     */
    private SurfaceHolder mHolder;
    /**
     * True between onResume and onPause. onPrepared only starts playback while this is set;
     * otherwise it sets startOnResume, and the next onResume starts it.
     */
    private boolean isActivityResumed;
    private boolean startOnResume;

    @Override
    protected int overrideDefaultLayout() {
        return R.layout.activity_video;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }

    @Override
    protected Class<? extends BaseFragment> getFragmentToLoad() {
        return null;
    }

    @Override
    protected void onCreateImpl(Bundle bundle) {
        mediaController = new MediaController(this);
        surfaceView = (SurfaceView) findViewById(R.id.surface_view_video);
        surfaceHolder = surfaceView.getHolder();
        loaderVideo = findViewById(R.id.loader_video);
    }

    @Override
    public void onBackPressed() {
        navigationController.finishActivity();
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityResumed = true;
        // This only starts playback whose preparation finished while the activity was paused. A
        // player paused by onPause is not restarted here; it waits for the user to press play on
        // the controller.
        if (startOnResume && isMediaPrepared && mediaPlayer != null) {
            startOnResume = false;
            mediaPlayer.start();
        }
        // The surface callback is registered on each resume and removed in onStop, so
        // surfaceCreated only reaches this activity between those two calls.
        surfaceHolder.addCallback(this);
        showMediaController();
        AnalyticsManager.addEvent(this, "Watch Tutorial Screen");
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityResumed = false;
        // Any exception from pause is printed and ignored, so onPause always completes.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        surfaceHolder.removeCallback(this);
        hideMediaController();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player; any exception is logged, and super.onDestroy still runs.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (Exception e) {
            Logger.i(getClass(), "Exception during onDestroy 2: ", e);
        }
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        // An unknown passed value gives a null URI. Any exception while creating the player posts
        // a red error notification one second later and finishes the activity.
        Uri uriVideo = getUriVideo();
        try {
            initMediaPlayer(holder, uriVideo);
        } catch (Exception e) {
            Logger.i(getClass(), "Exception during onSurfaceCreate: ", e);
            new Handler().postDelayed(() -> EventBus.getDefault().post(
                    NotificationRequestEvent.getBuilder()
                            .setBackgroundColor(R.color.mrp_red)
                            .setTextMessage(R.string.error_play_video)
                            .build()), 1000L);
            navigationController.finishActivity();
        }
    }

    private void initMediaPlayer(SurfaceHolder holder, Uri uriVideo) throws IOException {
        // An existing player is only re-attached to the new surface and given its listeners again.
        // It keeps its source and preparation state, so no second prepare is issued.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
            mediaPlayer.setLooping(false);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
        } else {
            showLoaderSpinner();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(holder);
            mediaPlayer.setDataSource(getApplicationContext(), uriVideo);
            mediaPlayer.setLooping(false);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            // The flag is cleared before prepareAsync, so start(), seekTo and touch handling treat
            // the new player as not ready until onPrepared runs.
            isMediaPrepared = false;
            mediaPlayer.prepareAsync();
            hideMediaController();
        }
    }

    /**
     * Maps the passed Extra value to its video URL and returns null for any other value.
     */
    Uri getUriVideo() {
        Uri uriVideo;
        switch (passedData) {
            case Extra.STROKES_GAINED:
                uriVideo = Uri.parse(URL_STROKES_GAINED_VIDEO);
                break;
            case Extra.DEMO_VIDEO:
                uriVideo = Uri.parse(URL_DEMO_VIDEO);
                break;
            case Extra.SAMSUNG_DEMO_VIDEO:
                uriVideo = Uri.parse(URL_SAMSUNG_DEMO_VIDEO);
                break;
            default:
                uriVideo = null;
        }
        return uriVideo;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        hideLoaderSpinner();
        isMediaPrepared = true;
        if (isActivityResumed) {
            this.mediaPlayer.start();
        } else {
            startOnResume = true;
        }
        // The controller gets this activity as its player and the background view as its anchor
        // here, and it is enabled and shown only after the surface is resized.
        mediaController.setMediaPlayer(this);
        View videoBackground = findViewById(R.id.video_background);
        mediaController.setAnchorView(videoBackground);
        int videoWidth = videoBackground.getMeasuredWidth();
        int videoHeight = videoBackground.getMeasuredHeight();
        int surfaceWidth = videoWidth;
        int surfaceHeight = videoHeight;
        float boxWidth = videoWidth;
        float boxHeight = videoHeight;
        // The fit compares width-to-height ratios. For a 1080x1920 box and a 1920x1080 video, 1.78
        // is not below 0.56, so the surface becomes 1080 wide and 1080/1.78 = 607 high. A 640x480
        // video in a 1920x1080 box (1.33 < 1.78) becomes 1080 high and 1.33*1080 = 1440 wide.
        float videoProportion = (float) this.mediaPlayer.getVideoWidth() / (float) this.mediaPlayer.getVideoHeight();
        float boxProportion = boxWidth / boxHeight;

        // Fit the video inside the background view while keeping its aspect ratio
        if (videoProportion < boxProportion) {
            surfaceHeight = videoHeight;
            surfaceWidth = (int) ((double) videoProportion * videoHeight);
        } else {
            surfaceWidth = videoWidth;
            surfaceHeight = (int) (videoWidth / (double) videoProportion);
        }
        surfaceHolder.setFixedSize(surfaceWidth, surfaceHeight);
        mediaController.setEnabled(true);
        showMediaController();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches toggle the controller only after preparation, and the method returns false so
        // the event is not reported as consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isMediaPrepared) {
            toggleMediaController();
        }
        return false;
    }

    private void toggleMediaController() {
        if (mediaController != null) {
            if (mediaController.isShowing()) {
                hideMediaController();
            } else {
                showMediaController();
            }
        }
    }

    /**
     * show(0) keeps the controller up with no timeout of its own, so the hide is scheduled through
     * the handler instead.
     */
    private void showMediaController() {
        if (mediaController != null) {
            cancelMediaControllerHandler();
            mediaController.show(0);
            mediaControllerHandler.postDelayed(mediaControllerHideRunnable, 5000L);
        }
    }

    private void hideMediaController() {
        if (mediaController != null) {
            cancelMediaControllerHandler();
            mediaController.hide();
        }
    }

    private void cancelMediaControllerHandler() {
        mediaControllerHandler.removeCallbacks(mediaControllerHideRunnable);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Reaching the end of the video closes the screen.
        navigationController.finishActivity();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
    }

    void showLoaderSpinner() {
        loaderVideo.setVisibility(View.VISIBLE);
    }

    void hideLoaderSpinner() {
        loaderVideo.setVisibility(View.GONE);
    }

    /**
     * The controller's play button calls this. Before preparation, it calls initMediaPlayer with
     * the saved holder, which either re-attaches the existing player or creates and prepares a new
     * one, and playback then begins through onPrepared. Exceptions are printed and ignored.
     */
    @Override
    public void start() {
        try {
            if (isMediaPrepared) {
                mediaPlayer.start();
                showMediaController();
            } else {
                initMediaPlayer(mHolder, getUriVideo());
                showMediaController();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pause() {
        try {
            mediaPlayer.pause();
            showMediaController();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getDuration, getCurrentPosition and isPlaying return 0 or false when the player throws,
     * including when no player has been created yet.
     */
    @Override
    public int getDuration() {
        try {
            return mediaPlayer.getDuration();
        } catch (Exception e) {
            e.getLocalizedMessage();
            return 0;
        }
    }

    @Override
    public int getCurrentPosition() {
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            e.getLocalizedMessage();
            return 0;
        }
    }

    @Override
    public void seekTo(int i) {
        // Seeks only on a prepared player and only for non-negative positions; other requests are
        // dropped without feedback.
        if (isMediaPrepared && mediaPlayer != null && i > -1) {
            mediaPlayer.seekTo(i);
            showMediaController();
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            return mediaPlayer.isPlaying();
        } catch (Exception e) {
            e.getLocalizedMessage();
            return false;
        }
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

}
