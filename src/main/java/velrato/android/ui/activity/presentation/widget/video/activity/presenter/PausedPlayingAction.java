/*
 * An Rx action that pauses the presenter's video whenever the player's pause event is emitted; the
 * event's value is ignored.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.presenter;

import app.activity.video.presenter.ActivityVideoViewPresenter;
import rx.functions.Action1;

/**
 * The player paused the activity: so does its video.
 */
public final class PausedPlayingAction implements Action1<Void> {
    public final ActivityVideoViewPresenter presenter;

    public PausedPlayingAction(ActivityVideoViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Void event) {
        // Runs on every emission, whether or not a video is playing; pauseVideo decides what that
        // means.
        presenter.pauseVideo();
    }
}
