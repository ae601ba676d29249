/*
 * When playback of the YouTube video ends, turns looping off and switches the presenter's view to
 * its completed state. It then shows the controls and marks the presenter as not playing.
 */
package youtube.video.listeners;

import android.media.MediaPlayer;

import youtube.video.presenter.YoutubeVideoViewPresenter;

import core.common.data.util.log.Log2;

import velrato.android.ui.activity.presentation.widget.video.youtube.view.YoutubeVideoView;

import kotlin.jvm.internal.Intrinsics;

public final class YoutubeCompletionListener implements MediaPlayer.OnCompletionListener {
    public final YoutubeVideoView view;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Intrinsics.checkExpressionValueIsNotNull((Object) mediaPlayer, "mediaPlayer");
        mediaPlayer.setLooping(false);
        YoutubeVideoViewPresenter presenter = this.view.getPresenter();
        // A missing presenter throws a NullPointerException via throw null.
        if (presenter == null) {
            throw null;
        }
        Log2.debug("Video completed");
        YoutubeVideoViewPresenter.PresenterView presenterView = presenter.view;
        // If the presenter's view is unset, an uninitialized-property exception is thrown and the
        // controls and playing flag are left unchanged.
        if (presenterView != null) {
            presenterView.showCompletedState();
            presenter.showControls();
            presenter.playing = false;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }

    public YoutubeCompletionListener(YoutubeVideoView view) {
        this.view = view;
    }
}
