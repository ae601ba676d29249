/*
 * An Rx error handler that switches the presenter's view to its paused state on any error,
 * ignoring the throwable itself.
 */
package youtube.video.presenter;

import rx.functions.Action1;

public final class ErrorAction implements Action1<Throwable> {
    public final YoutubeVideoViewPresenter presenter;

    @Override
    public void call(Throwable throwable) {
        YoutubeVideoViewPresenter.getView(presenter).showPausedState();
    }

    public ErrorAction(YoutubeVideoViewPresenter presenter) {
        this.presenter = presenter;
    }
}
