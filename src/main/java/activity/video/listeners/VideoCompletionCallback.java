/*
 * A Runnable that notifies a HackedVideoView's completion listener again and again on the view's
 * handler, at a fixed interval.
 */
package activity.video.listeners;

import core.common.data.util.log.Log2;

import velrato.android.ui.activity.presentation.widget.video.activity.view.HackedVideoView;

/**
 * Reports completion to the view's listener and reschedules itself until removed.
 */
public class VideoCompletionCallback implements Runnable {

    public final HackedVideoView videoView;
    /**
     * Milliseconds between one run and the next post, fixed at construction.
     */
    public final int delayMillis;

    public VideoCompletionCallback(HackedVideoView videoView, int delayMillis) {
        this.videoView = videoView;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        Log2.debug("run: videoCompletionCallback remove? " + videoView.isCompletionCallbackRemoved);
        if (videoView.onCompletionListener != null) {
            videoView.onCompletionListener.onCompletion(videoView.mediaPlayer);
        }

        // The loop stops once isCompletionCallbackRemoved is set or the view has no media player;
        // the listener still fires on that final run.
        if (!videoView.isCompletionCallbackRemoved && videoView.mediaPlayer != null) {
            videoView.handler.postDelayed(this, delayMillis);
        }
    }
}
