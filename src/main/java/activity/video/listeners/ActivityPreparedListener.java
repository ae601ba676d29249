/*
 * Reacts to the media player finishing preparation. It switches looping on and marks the
 * presenter's video as prepared and not playing. It then starts the countdown into playback when
 * auto-play of downloaded videos is enabled and playback is allowed; otherwise it resets the view
 * to its initial state.
 */
package activity.video.listeners;

import android.media.MediaPlayer;

import app.activity.video.presenter.ActivityVideoViewPresenter;
import app.activity.video.presenter.PlayPreparedVideoRunnable;

import velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ActivityVideoView view;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        Intrinsics.checkExpressionValueIsNotNull((Object) mediaPlayer, "mediaPlayer");
        // Looping is turned on at each preparation, so a prepared activity video repeats.
        mediaPlayer.setLooping(true);
        ActivityVideoViewPresenter presenter = this.view.getPresenter();
        presenter.log("onVideoPrepared");
        presenter.isVideoPrepared = true;
        presenter.isPlaying = false;
        if (presenter.isAutoPlayDownloadedVideoEnabled && presenter.isAllowedToPlay()) {
            presenter.log("playPreparedVideo");
            if (!presenter.isPlaying) {
                presenter.startCountDown(3, new PlayPreparedVideoRunnable(presenter));
            }
        } else {
            presenter.showInitialState();
        }
    }

    public ActivityPreparedListener(ActivityVideoView view) {
        this.view = view;
    }
}
