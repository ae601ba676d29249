/*
 * Accepts only media player info code 3 and returns false for any other code. For code 3 it turns
 * looping off, requires a presenter and returns true as handled, without touching the presenter's
 * state or view.
 */
package youtube.video.listeners;

import android.media.MediaPlayer;

import youtube.video.presenter.YoutubeVideoViewPresenter;

import core.common.data.util.log.Log2;

import velrato.android.ui.activity.presentation.widget.video.youtube.view.YoutubeVideoView;

import kotlin.jvm.internal.Intrinsics;

public final class YoutubeRenderingListener implements MediaPlayer.OnInfoListener {
    public final YoutubeVideoView view;

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        if (i != 3) {
            return false;
        }
        Intrinsics.checkExpressionValueIsNotNull((Object) mediaPlayer, "mediaPlayer");
        mediaPlayer.setLooping(false);
        YoutubeVideoViewPresenter presenter = this.view.getPresenter();
        if (presenter == null) {
            // A missing presenter throws a NullPointerException before the event is reported as
            // handled.
            throw null;
        }
        Log2.debug("Video rendering started");
        return true;
    }

    public YoutubeRenderingListener(YoutubeVideoView view) {
        this.view = view;
    }
}
