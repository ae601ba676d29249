package youtube.video.presenter;

import android.net.Uri;
import android.widget.MediaController;

import app.activity.video.model.YouTubeUriRetrieveInteractor;

import core.common.data.util.log.Log2;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter class for the YoutubeVideoView.
 */
@Metadata(bv = {1, 0, 3}, d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\n\n\u0002\u0010\u000e\n\u0002\b\u0007\u0018\u00002\u00020\u0001:\u0001%B\u0007\b\u0007\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0005\u001a\u00020\u0006J\u0006\u0010\u0015\u001a\u00020\u0014J\u0006\u0010\u0016\u001a\u00020\u0014J\u0006\u0010\u0017\u001a\u00020\u0014J\u0006\u0010\u0018\u001a\u00020\u0014J\u0006\u0010\u0019\u001a\u00020\u0014J\u0006\u0010\u001a\u001a\u00020\u0014J\u000e\u0010\u001b\u001a\u00020\u00142\u0006\u0010\u000b\u001a\u00020\fJ\b\u0010\u001c\u001a\u00020\u0014H\u0002J\u0016\u0010\u001d\u001a\u00020\u00142\u0006\u0010\u001e\u001a\u00020\u001f2\u0006\u0010\u0003\u001a\u00020\u0004J\b\u0010 \u001a\u00020\u0014H\u0002J\b\u0010!\u001a\u00020\u0014H\u0002J\b\u0010\"\u001a\u00020\u0014H\u0002J\b\u0010#\u001a\u00020\u0014H\u0002J\b\u0010$\u001a\u00020\u0014H\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\fX\u0082.\u00a2\u0006\u0002\n\0R\u001e\u0010\r\u001a\u00020\u000e8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000f\u0010\u0010\"\u0004\b\u0011\u0010\u0012\u00a8\u0006&",
        d2 = {"Ldigifit/android/ui/activity/presentation/widget/video/youtube/presenter/YoutubeVideoViewPresenter;",
                        "", "()V", "autoPlay", "", "controller", "Landroid/widget/MediaController;", "isPlaying", "isVideoPrepared",
                        "subscriptions", "Lrx/subscriptions/CompositeSubscription;", "view",
                        "Ldigifit/android/ui/activity/presentation/widget/video/youtube/presenter/YoutubeVideoViewPresenter$View;",
                        "youTubeUriRetrieveInteractor",
                        "Ldigifit/android/ui/activity/presentation/widget/video/activity/model/YouTubeUriRetrieveInteractor;",
                        "getYouTubeUriRetrieveInteractor",
                        "()Ldigifit/android/ui/activity/presentation/widget/video/activity/model/YouTubeUriRetrieveInteractor;",
                        "setYouTubeUriRetrieveInteractor",
                        "(Ldigifit/android/ui/activity/presentation/widget/video/activity/model/YouTubeUriRetrieveInteractor;)V",
                        "onSetMediaController", "", "onVideoClicked", "onVideoCompleted", "onVideoPaused", "onVideoPrepared",
                        "onVideoRenderingStarted", "onVideoStarted", "onViewCreated", "playPreparedVideo", "prepareVideoForPlay",
                        "activityYoutubeId", "", "showControls", "showInitialState", "showPausedState", "showPlayingState",
                        "toggleControls", "View", "activity-ui_release"},
        k = 1, mv = {1, 1, 16})
public final class YoutubeVideoViewPresenter {
    public interface PresenterView {
        void playPreparedVideo();

        void prepareVideoForPlay(Uri uri);

        void showCompletedState();

        void showInitialState();

        void showPausedState();

        void showPlayingState();
    }


    public boolean autoPlay;
    public MediaController controller;

    public YouTubeUriRetrieveInteractor youTubeUriRetrieveInteractor;

    public boolean videoPrepared = true;

    public boolean playing;
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    public PresenterView view;

    public static final PresenterView getView(YoutubeVideoViewPresenter presenter) {
        PresenterView view = presenter.view;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    public final void showControls() {
        MediaController mediaController = this.controller;

        if (mediaController != null) {
            if (!mediaController.isShowing()) {
                mediaController.show();
                Log2.debug("Show controls");
            }
        }

    }


}
