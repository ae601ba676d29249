/*
 * An Rx success handler for a retrieved video URI. It resets the presenter's view to its initial
 * state, then has that view prepare the Uri for playback; getView throws if the view is unset.
 */
package youtube.video.presenter;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

public final class UriRetrievedAction implements Action1 {
    public final YoutubeVideoViewPresenter presenter;

    @Override
    public void call(Object uri) {
        YoutubeVideoViewPresenter.getView(presenter).showInitialState();
        YoutubeVideoViewPresenter.PresenterView viewCast = YoutubeVideoViewPresenter.getView(presenter);
        Intrinsics.checkExpressionValueIsNotNull(uri, "uri");
        viewCast.prepareVideoForPlay((Uri) uri);
    }

    public UriRetrievedAction(YoutubeVideoViewPresenter presenter) {
        this.presenter = presenter;
    }
}
