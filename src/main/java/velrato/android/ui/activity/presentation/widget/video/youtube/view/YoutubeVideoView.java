/*
 * Builds a YouTube player view. The constructor inflates the layout and gives the presenter a URI
 * interactor backed by a stream loader. It then attaches a MediaController to the inner
 * CustomVideoView and registers listener objects that each receive this view. After that the
 * presenter drives the view through the PresenterView methods: prepareVideoForPlay sets the stream
 * URI, playPreparedVideo starts it, and the show…State methods switch the thumbnail and the loader
 * on and off.
 */
package velrato.android.ui.activity.presentation.widget.video.youtube.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import app.activity.video.model.YouTubeUriRetrieveInteractor;
import app.youtube.stream.YoutubeStreamLoader;
import velrato.android.common.structure.presentation.image.loader.ImageLoader;
import velrato.android.resources.view.ids.ResourceIds;
import velrato.android.ui.activity.presentation.widget.video.CustomVideoView;
import velrato.android.virtuagym.pro.zonazero.R;
import youtube.video.listeners.YoutubeClickListener;
import youtube.video.listeners.YoutubeCompletionListener;
import youtube.video.listeners.YoutubePreparedListener;
import youtube.video.listeners.YoutubeRenderingListener;
import youtube.video.listeners.YoutubeVideoStateListener;
import youtube.video.presenter.YoutubeVideoViewPresenter;

/**
 * Plays a YouTube video's stream with media controls, showing the video's thumbnail until it plays.
 * Its presenter drives it through YoutubeVideoViewPresenter.PresenterView.
 */
public final class YoutubeVideoView extends FrameLayout implements YoutubeVideoViewPresenter.PresenterView {
    /**
     * One presenter per view, created with the view and exposed through getPresenter.
     */
    public final YoutubeVideoViewPresenter presenter = new YoutubeVideoViewPresenter();
    public final ImageLoader imageLoader;

    public YoutubeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each view has its own image loader, exposed through getImageLoader.
        imageLoader = new ImageLoader(context);
        LayoutInflater.from(context).inflate(R.layout.widget_youtube_video_view, this, true);
        // The stream loader needs the context before it is handed to the interactor, which the
        // presenter then uses to turn a video into a playable URI.
        YouTubeUriRetrieveInteractor uriRetrieveInteractor = new YouTubeUriRetrieveInteractor();
        YoutubeStreamLoader streamLoader = new YoutubeStreamLoader();
        streamLoader.context = context;
        uriRetrieveInteractor.youTubeUriRetriever = streamLoader;
        presenter.youTubeUriRetrieveInteractor = uriRetrieveInteractor;
        CustomVideoView videoView = getVideoView();
        // The controller is anchored to the inner video view, so its controls appear over the
        // video. The presenter keeps the same controller so it can act on it.
        MediaController controller = new MediaController(context);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        presenter.controller = controller;
        // Each listener gets this view rather than the presenter, and works through getPresenter
        // or the view's methods. The five cover preparation, rendering info, completion, start and
        // pause, and taps.
        videoView.setOnPreparedListener(new YoutubePreparedListener(this));
        videoView.setOnInfoListener(new YoutubeRenderingListener(this));
        videoView.setOnCompletionListener(new YoutubeCompletionListener(this));
        videoView.setVideoStateListener(new YoutubeVideoStateListener(this));
        videoView.setOnClickListener(new YoutubeClickListener(this));
        // Assigned last, once every helper and listener has been wired.
        presenter.view = this;
    }

    public YoutubeVideoViewPresenter getPresenter() {
        return presenter;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Looked up on every call rather than cached. The layout must hold a CustomVideoView under
     * this id, or the constructor's calls on it throw NullPointerException.
     */
    private CustomVideoView getVideoView() {
        return findViewById(R.id.video_view);
    }

    @Override
    public void playPreparedVideo() {
        // A plain start() on the CustomVideoView, so its state listener also reports the start.
        getVideoView().start();
    }

    @Override
    public void prepareVideoForPlay(Uri uri) {
        // Only sets the source. Playback waits for the prepared listener and for the presenter to
        // call playPreparedVideo.
        getVideoView().setVideoURI(uri);
    }

    @Override
    public void showCompletedState() {
        // Brings the thumbnail back when the video completes and leaves the loader as it is.
        findViewById(ResourceIds.thumbnail).setVisibility(View.VISIBLE);
    }

    @Override
    public void showInitialState() {
        // Both the initial and the paused state only hide the loader; neither touches the
        // thumbnail.
        findViewById(R.id.loader).setVisibility(View.GONE);
    }

    @Override
    public void showPausedState() {
        findViewById(R.id.loader).setVisibility(View.GONE);
    }

    @Override
    public void showPlayingState() {
        // The playing state hides both the thumbnail and the loader, so only the video shows.
        findViewById(ResourceIds.thumbnail).setVisibility(View.GONE);
        findViewById(R.id.loader).setVisibility(View.GONE);
    }
}
