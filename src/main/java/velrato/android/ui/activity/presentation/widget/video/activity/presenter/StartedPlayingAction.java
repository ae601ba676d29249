/*
 * An Rx action that starts the presenter's prepared video when the player's start event is
 * emitted, through a PlayPreparedVideoRunnable bound to the presenter.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.presenter;

import app.activity.video.presenter.ActivityVideoViewPresenter;
import app.activity.video.presenter.PlayPreparedVideoRunnable;
import rx.functions.Action1;

/**
 * The player started the activity: its prepared video plays along.
 */
public final class StartedPlayingAction implements Action1<Void> {
    public final ActivityVideoViewPresenter presenter;

    public StartedPlayingAction(ActivityVideoViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Void event) {
        // All three conditions must hold. A start event that arrives before preparation has
        // finished, or while the video already plays, or when isAllowedToPlay() is false, is
        // dropped without being retried.
        if (presenter.isVideoPrepared && !presenter.isPlaying && presenter.isAllowedToPlay()) {
            new PlayPreparedVideoRunnable(presenter).invoke();
        }
    }
}
