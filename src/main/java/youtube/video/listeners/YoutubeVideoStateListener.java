/*
 * Mirrors start and pause events of the custom video view into the presenter. A start shows the
 * playing state, shows the controls and sets playing. A pause shows the controls and clears
 * playing without changing the view's state.
 */
package youtube.video.listeners;

import youtube.video.presenter.YoutubeVideoViewPresenter;

import core.common.data.util.log.Log2;

import velrato.android.ui.activity.presentation.widget.video.CustomVideoView;
import velrato.android.ui.activity.presentation.widget.video.youtube.view.YoutubeVideoView;

import kotlin.jvm.internal.Intrinsics;

public final class YoutubeVideoStateListener implements CustomVideoView.VideoStateListener {
    public final YoutubeVideoView view;

    public YoutubeVideoStateListener(YoutubeVideoView view) {
        this.view = view;
    }

    @Override
    public void onVideoStarted() {
        YoutubeVideoViewPresenter presenter = this.view.getPresenter();
        if (presenter == null) {
            // Both callbacks throw a NullPointerException if the view has no presenter.
            throw null;
        }
        Log2.debug("Video started");
        YoutubeVideoViewPresenter.PresenterView presenterView = presenter.view;
        if (presenterView != null) {
            presenterView.showPlayingState();
            presenter.showControls();
            presenter.playing = true;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }

    @Override
    public void onVideoPaused() {
        YoutubeVideoViewPresenter presenter = this.view.getPresenter();
        if (presenter == null) {
            throw null;
        }
        Log2.debug("Video paused");
        // Pausing does not call showPausedState, so the presenter's view keeps whatever state it
        // last showed.
        presenter.showControls();
        presenter.playing = false;
    }
}
