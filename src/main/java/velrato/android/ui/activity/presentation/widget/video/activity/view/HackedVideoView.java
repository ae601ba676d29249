/*
 * Keeps the MediaPlayer passed to the prepared listener. On each start it posts a
 * VideoCompletionCallback to a main-thread handler, timed for what is left of the video. pause()
 * and the next start() cancel the pending callback first. isCompletionCallbackRemoved tells
 * whether a posted callback is still meant to count.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import activity.video.listeners.VideoCompletionCallback;
import velrato.android.ui.activity.presentation.widget.video.CustomVideoView;

/**
 * A video view that keeps its media player and, while a video loops (and so never completes),
 * reports a completion to its listener after each run through the video.
 */
public class HackedVideoView extends CustomVideoView {
    public MediaPlayer mediaPlayer;
    public MediaPlayer.OnCompletionListener onCompletionListener;
    /**
     * Starts as true because nothing is pending until start() posts a callback.
     */
    public boolean isCompletionCallbackRemoved = true;
    /**
     * Bound to the main looper, so the callback runs on the UI thread wherever start() was called
     * from.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    private VideoCompletionCallback completionCallback;

    public HackedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        // The wrapper stores the player before the caller's listener runs, so mediaPlayer is set
        // by the time that listener sees the video as prepared. A null listener would throw here
        // once preparation ends.
        super.setOnPreparedListener(player -> {
            mediaPlayer = player;
            listener.onPrepared(player);
        });
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        super.setOnCompletionListener(listener);
        // Registered with the VideoView and also kept on this view, so the listener can be reached
        // through it.
        onCompletionListener = listener;
    }

    @Override
    public void start() {
        super.start();
        // Cancels the callback of any earlier start first, so at most one callback is ever
        // pending.
        removeCompletionCallback();
        int duration = getDuration();
        // getDuration is not positive while the video is not ready, as before preparation. In that
        // case nothing is posted and the flag stays true.
        if (duration > 0) {
            isCompletionCallbackRemoved = false;
            completionCallback = new VideoCompletionCallback(this, duration);
            // The delay is the remaining play time. For example, a 30000 ms video started at 12000
            // ms runs the callback 18000 ms later.
            handler.postDelayed(completionCallback, duration - getCurrentPosition());
        }
    }

    @Override
    public void pause() {
        // The callback is cancelled before super.pause(), so by the time CustomVideoView reports
        // the pause, no completion is pending.
        removeCompletionCallback();
        super.pause();
    }

    private void removeCompletionCallback() {
        isCompletionCallbackRemoved = true;
        if (completionCallback != null) {
            handler.removeCallbacks(completionCallback);
        }
    }
}
