/*
 * Extends VideoView so that every start() and pause() call is reported to the one listener set
 * through setVideoStateListener, after the platform has handled it. HackedVideoView builds on
 * these two overrides.
 */
package velrato.android.ui.activity.presentation.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A video view that tells its state listener when playback starts and pauses.
 */
public class CustomVideoView extends VideoView {

    public interface VideoStateListener {
        void onVideoStarted();

        void onVideoPaused();
    }

    private VideoStateListener videoStateListener;

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A later call replaces the earlier listener, and passing null turns the reports off.
     */
    public void setVideoStateListener(VideoStateListener videoStateListener) {
        this.videoStateListener = videoStateListener;
    }

    @Override
    public void start() {
        // The listener hears of the change only after super has run. With no listener set, the
        // call behaves exactly like a plain VideoView.
        super.start();
        if (videoStateListener != null) {
            videoStateListener.onVideoStarted();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (videoStateListener != null) {
            videoStateListener.onVideoPaused();
        }
    }
}
