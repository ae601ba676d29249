/*
 * On media player preparation, turns looping off and marks the presenter's video as prepared. If
 * auto-play is on and nothing is playing yet, it asks the presenter's view to play the prepared
 * video.
 */
package youtube.video.listeners;

import android.media.MediaPlayer;

import youtube.video.presenter.YoutubeVideoViewPresenter;

import core.common.data.util.log.Log2;

import velrato.android.ui.activity.presentation.widget.video.youtube.view.YoutubeVideoView;

import kotlin.jvm.internal.Intrinsics;

public final class YoutubePreparedListener implements MediaPlayer.OnPreparedListener {
    public final YoutubeVideoView view;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {

        Intrinsics.checkExpressionValueIsNotNull((Object) mediaPlayer, "mediaPlayer");
        mediaPlayer.setLooping(false);
        YoutubeVideoViewPresenter presenter = this.view.getPresenter();
        if (presenter == null) {
            throw null;
        }
        Log2.debug("Video prepared");
        // videoPrepared is set just before the nested check, so that check passes here; the flag
        // also lets YoutubeClickListener toggle the controls.
        presenter.videoPrepared = true;
        // With autoPlay off, or playback already running, preparation only logs and sets the flag.
        if (!presenter.playing && presenter.autoPlay) {
            Log2.debug("Play prepared video");
            if (presenter.videoPrepared) {
                YoutubeVideoViewPresenter.PresenterView presenterView = presenter.view;
                if (presenterView != null) {
                    presenterView.playPreparedVideo();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
            }
        }
    }

    public YoutubePreparedListener(YoutubeVideoView view) {
        this.view = view;
    }
}
