/*
 * Hosts an exercise video player widget: it inflates its layout, wires click, prepared and info
 * listeners on the video view, and outside edit mode builds its presenter and dialog helpers by
 * hand from the injected component. The presenter drives the widget through the IActivityVideoView
 * methods, which toggle the loader, still image, overlay, pro label and play/pause button and
 * start, pause or seek the video. Callers hand it work through playActivityInfo, register a
 * listener with setInfoListener, which also subscribes the presenter to the player, cardio and
 * strength buses, and stop it with disableCountdown, which clears those subscriptions. Most child
 * views come from a lazily built id cache, while the video view is looked up afresh on each call.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import remoteconfig.FirebaseRemoteConfigProvider;
import app.exercise.loader.ExerciseViewModel;
import activity.video.listeners.ActivityClickListener;
import activity.video.listeners.ActivityPreparedListener;
import activity.video.listeners.ActivityRenderingListener;
import activity.video.listeners.IActivityVideoView;
import java.util.Objects;
import velrato.android.common.structure.data.network.NetworkDetector;
import app.ui.view.ViewExtensionsKt;
import velrato.android.common.structure.presentation.image.loader.ImageLoader;
import velrato.android.common.structure.presentation.image.loader.ImageSize;
import app.resources.ResourceProvider;
import app.torvilio.TorviLioDialogController;
import velrato.android.common.structure.presentation.widget.loader.BrandAwareLoader;
import velrato.android.common.structure.presentation.widget.secondscounter.view.SecondsCountDownTimer;
import velrato.android.common.structure.presentation.widget.secondscounter.view.SecondsCounter;
import app.ui.dialog.TwoButtonDialog;
import velrato.android.features.injection.ViewInjector;
import app.ui.activity.player.ActivityPlayerBus;
import app.youtube.stream.YoutubeStreamLoader;
import velrato.android.ui.activity.injection.component.ActivityVideoViewComponent;
import app.activity.cardio.presenter.ActivityCardioBus;
import app.activity.strength.presenter.ActivityInfoBus;
import velrato.android.ui.activity.presentation.widget.dialog.ActivityUIDialogFactory;
import app.activity.video.model.YouTubeUriRetrieveInteractor;
import velrato.android.ui.activity.presentation.widget.video.activity.model.LocalUriRetrieveInteractor;
import velrato.android.ui.activity.presentation.widget.video.activity.model.LocalVideoDownloadInteractor;
import app.activity.video.presenter.ActivityPlayerViewBus;
import app.activity.video.presenter.ActivityVideoViewPresenter;
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.CardioInfoAction;
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.PausedPlayingAction;
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.StartedPlayingAction;
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.StrengthInfoAction;

import kotlin.jvm.internal.Ref;

import java.util.HashMap;

/**
 * Passive view side of a presenter pair: it holds no playback state of its own beyond the video
 * view, and forwards decisions to the presenter or to the outside listener.
 */
public final class ActivityVideoView extends RelativeLayout implements IActivityVideoView {
    /**
     * Built in init outside edit mode; showAnimationsProDialog uses it, so it stays null in layout
     * previews unless the setter is called.
     */
    public TorviLioDialogController torviLioDialogController;
    public ActivityUIDialogFactory dialogFactory;
    public ImageLoader imageLoader;
    /**
     * Outside callback for pro page navigation; it may be null, and goToProPage then does nothing.
     */
    public IActivityVideoView.Listener listener;
    /**
     * Only read here, through isCardioWithoutVideoPlayingEnabled; nothing in this class assigns
     * it.
     */
    public boolean cardioWithoutVideoPlayingEnabled;
    /**
     * Created in init together with all its interactors and buses; in edit mode it stays null, so
     * methods that touch it need a real, injected view.
     */
    public ActivityVideoViewPresenter presenter;
    /**
     * Raw map from Integer view id to View, created on first lookup by findCachedView.
     */
    public HashMap viewCache;

    public ActivityVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation and wiring run from both constructors, so the child views exist as soon as the
        // widget is built.
        init();
    }

    @Override
    public void showLoading() {
        BrandAwareLoader loader = (BrandAwareLoader) findCachedView(velrato.android.features.activity.R.id.loader);
        loader.setVisibility(View.VISIBLE);
    }

    @Override
    public void goToProPage() {
        // Reads the field once into a local so the null check and the call see the same reference.
        IActivityVideoView.Listener listener = this.listener;
        if (listener != null) {
            listener.onGoToProPage();
        }
    }

    /**
     * Each call adds four new subscriptions to the presenter without removing earlier ones;
     * disableCountdown clears the collection.
     */
    public void setInfoListener(IActivityVideoView.Listener listener) {
        this.listener = listener;
        ActivityVideoViewPresenter presenter = this.presenter;
        // Player start and pause events, then cardio and strength info events, are each routed to
        // an action object that wraps the presenter.
        presenter.subscriptions.add(presenter.activityPlayerBus.subscribe(ActivityPlayerBus.STARTED_PLAYING, new StartedPlayingAction(presenter)));
        presenter.subscriptions.add(presenter.activityPlayerBus.subscribe(ActivityPlayerBus.PAUSED_PLAYING, new PausedPlayingAction(presenter)));
        presenter.subscriptions.add(presenter.cardioDataBus.subscribe(ActivityCardioBus.activityInfoSubject, new CardioInfoAction(presenter)));
        presenter.subscriptions.add(presenter.strengthDataBus.subscribe(ActivityInfoBus.activityInfoSubject, new StrengthInfoAction(presenter)));
    }

    @Override
    public void showProLabel() {
        ImageView imageView = (ImageView) findCachedView(velrato.android.features.activity.R.id.pro_only);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProLabel() {
        ImageView imageView = (ImageView) findCachedView(velrato.android.features.activity.R.id.pro_only);
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void showVideo() {
        HackedVideoView videoView = (HackedVideoView) findViewById(velrato.android.features.activity.R.id.hacked_video_view);
        videoView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isCardioWithoutVideoPlayingEnabled() {
        return cardioWithoutVideoPlayingEnabled;
    }

    @Override
    public void showPlayPauseButton() {
        ImageView imageView = (ImageView) findCachedView(velrato.android.features.activity.R.id.button_start_pause);
        // Resets the view's alpha to fully opaque before making it visible.
        imageView.setAlpha(1.0f);
        ImageView imageView2 = (ImageView) findCachedView(velrato.android.features.activity.R.id.button_start_pause);
        imageView2.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAnimationsProDialog() {
        // The negative button only cancels the dialog; the positive one goes to the pro page
        // through the presenter's view, which is this widget, and so reaches the outside listener.
        TwoButtonDialog.TwoButtonListener listener2 = new TwoButtonDialog.TwoButtonListener() {
            @Override
            public void onNegativeClick(Dialog dialog) {
                // Both handlers check for a null dialog before closing it.
                if (dialog != null) {
                    dialog.cancel();
                }
            }

            @Override
            public void onPositiveClick(Dialog dialog) {
                IActivityVideoView view = getPresenter().view;
                view.goToProPage();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
        // The dialog type picks which prompt the controller shows; the two-button listener above
        // handles the answer.
        torviLioDialogController.showTorviLioDialog(TorviLioDialogController.TorviLioDialogType.ACTIVITY_ANIMATION, listener2);
    }

    public final TorviLioDialogController getTorviLioDialogController() {
        return torviLioDialogController;
    }

    public final ActivityUIDialogFactory getDialogFactory() {
        return dialogFactory;
    }

    @Override
    public int getDuration() {
        // The video view is found with findViewById on each call rather than through the cache.
        HackedVideoView videoView = (HackedVideoView) findViewById(velrato.android.features.activity.R.id.hacked_video_view);
        return videoView.getDuration();
    }

    public final ImageLoader getImageLoader() {
        return imageLoader;
    }

    public final ActivityVideoViewPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void hidePlayPauseButtonAnimated() {
        ImageView imageView = (ImageView) findCachedView(velrato.android.features.activity.R.id.button_start_pause);
        // Zero is View.VISIBLE, so the fade runs only when the button is showing, and a repeat
        // call while hidden does nothing.
        if (imageView.getVisibility() == 0) {
            // Fill-after keeps the final transparent frame; with a 200 ms offset and a 200 ms
            // duration the fade runs from 200 to 400 ms after it starts.
            AlphaAnimation anim2 = new AlphaAnimation(1.0f, 0.0f);
            anim2.setFillAfter(true);
            anim2.setStartOffset(200);
            anim2.setDuration(200);
            ImageView imageView2 = (ImageView) findCachedView(velrato.android.features.activity.R.id.button_start_pause);
            imageView2.setVisibility(View.GONE);
            ((ImageView) findCachedView(velrato.android.features.activity.R.id.button_start_pause)).setImageResource(velrato.android.features.activity.R.drawable.btn_workoutplayer_pause_pressed);
            ((ImageView) findCachedView(velrato.android.features.activity.R.id.button_start_pause)).startAnimation(anim2);
        }
    }

    @Override
    public void showNoConnectionMessage() {
        Toast.makeText(getContext(), velrato.android.features.activity.R.string.signuplogin_error_network_message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showPlayPauseButtonAnimated() {
        // Any exception thrown while showing the button is caught and ignored, so the caller never
        // sees it.
        try {
            ImageView imageView = (ImageView) findCachedView(velrato.android.features.activity.R.id.button_start_pause);
            // Runs only while the button is not VISIBLE, so a repeat call does not restart the
            // fade-in.
            if (imageView.getVisibility() != 0) {
                // Fades from transparent to opaque over 200 ms and sets the play drawable, unlike
                // the pause drawable used when hiding.
                AlphaAnimation anim2 = new AlphaAnimation(0.0f, 1.0f);
                anim2.setDuration(200);
                ImageView imageView2 = (ImageView) findCachedView(velrato.android.features.activity.R.id.button_start_pause);
                imageView2.setVisibility(View.VISIBLE);
                ((ImageView) findCachedView(velrato.android.features.activity.R.id.button_start_pause)).setImageResource(velrato.android.features.activity.R.drawable.btn_workoutplayer_play);
                ((ImageView) findCachedView(velrato.android.features.activity.R.id.button_start_pause)).startAnimation(anim2);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Seeking to 0 before start makes playback begin from the first frame, unlike play, which
     * resumes from the current position.
     */
    @Override
    public void playFromStart() {
        ((HackedVideoView) findViewById(velrato.android.features.activity.R.id.hacked_video_view)).seekTo(0);
        ((HackedVideoView) findViewById(velrato.android.features.activity.R.id.hacked_video_view)).start();
    }

    @Override
    public void hideOverlay() {
        View view = findCachedView(velrato.android.features.activity.R.id.video_overlay);
        // Fill-after leaves the overlay fully transparent after 200 ms, but its visibility is not
        // changed; showOverlay sets only visibility.
        AlphaAnimation anim2 = new AlphaAnimation(1.0f, 0.0f);
        anim2.setFillAfter(true);
        anim2.setDuration(200);
        view.startAnimation(anim2);
    }

    @Override
    public void showStill() {
        ImageView imageView = (ImageView) findCachedView(velrato.android.features.activity.R.id.still);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void play() {
        ((HackedVideoView) findViewById(velrato.android.features.activity.R.id.hacked_video_view)).start();
    }

    @Override
    public void hideStillAnimated() {
        View still = (ImageView) findCachedView(velrato.android.features.activity.R.id.still);
        // Like hideOverlay, this fades the still to transparent while keeping it VISIBLE, whereas
        // hideStill removes it with GONE.
        AlphaAnimation anim2 = new AlphaAnimation(1.0f, 0.0f);
        anim2.setFillAfter(true);
        anim2.setDuration(200);
        still.startAnimation(anim2);
    }

    @Override
    public void showOverlay() {
        View view = findCachedView(velrato.android.features.activity.R.id.video_overlay);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void pause() {
        ((HackedVideoView) findViewById(velrato.android.features.activity.R.id.hacked_video_view)).pause();
    }

    @Override
    public void hidePlayPauseButton() {
        ImageView imageView = (ImageView) findCachedView(velrato.android.features.activity.R.id.button_start_pause);
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void hideStill() {
        ImageView imageView = (ImageView) findCachedView(velrato.android.features.activity.R.id.still);
        imageView.setVisibility(View.GONE);
    }

    public final void init() {
        // Inflated with no parent and then added as a child, so the layout's root attributes are
        // not used as layout params here.
        addView(LayoutInflater.from(getContext()).inflate(velrato.android.features.activity.R.layout.widget_activity_video_view, null, false));
        ((RelativeLayout) findCachedView(velrato.android.features.activity.R.id.videoframe)).setOnClickListener(new ActivityClickListener(this));
        ((HackedVideoView) findViewById(velrato.android.features.activity.R.id.hacked_video_view)).setOnPreparedListener(new ActivityPreparedListener(this));
        ((HackedVideoView) findViewById(velrato.android.features.activity.R.id.hacked_video_view)).setOnInfoListener(new ActivityRenderingListener(this));
        // Layout previews skip injection, so in edit mode the presenter, dialog factory, image
        // loader and dialog controller all stay null.
        if (!isInEditMode()) {
            ActivityVideoViewComponent component = (ActivityVideoViewComponent) ViewInjector.getComponent(this);
            ActivityVideoViewPresenter videoViewPresenter = new ActivityVideoViewPresenter();
            Context context = component.appComponent.context();
            // Throws NullPointerException with this message if the component returns no context;
            // the same check guards each later context and resource provider.
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            videoViewPresenter.context = context;
            videoViewPresenter.userDetails = component.provideUserDetails();
            videoViewPresenter.bus = new ActivityPlayerViewBus();
            videoViewPresenter.activityPlayerBus = new ActivityPlayerBus();
            videoViewPresenter.cardioDataBus = new ActivityCardioBus();
            videoViewPresenter.strengthDataBus = new ActivityInfoBus();
            LocalUriRetrieveInteractor uriRetrieveInteractor = new LocalUriRetrieveInteractor();
            Context interactorContext = component.appComponent.context();
            Objects.requireNonNull(interactorContext, "Cannot return null from a non-@Nullable component method");
            uriRetrieveInteractor.context = interactorContext;
            videoViewPresenter.localUriRetrieveInteractor = uriRetrieveInteractor;
            LocalVideoDownloadInteractor videoDownloadInteractor = new LocalVideoDownloadInteractor();
            NetworkDetector networkDetector = new NetworkDetector();
            Context resourceContext = component.appComponent.context();
            Objects.requireNonNull(resourceContext, "Cannot return null from a non-@Nullable component method");
            networkDetector.context = resourceContext;
            videoDownloadInteractor.networkDetector = networkDetector;
            videoViewPresenter.localVideoDownloadInteractor = videoDownloadInteractor;
            YouTubeUriRetrieveInteractor activityVideoViewContract = new YouTubeUriRetrieveInteractor();
            YoutubeStreamLoader streamLoader = new YoutubeStreamLoader();
            // The YouTube stream loader gets the activity hosting this view, while the local
            // interactors get the component's context.
            streamLoader.context = ViewExtensionsKt.getActivity(component.view);
            activityVideoViewContract.youTubeUriRetriever = streamLoader;
            videoViewPresenter.youTubeUriRetrieveInteractor = activityVideoViewContract;
            presenter = videoViewPresenter;
            ActivityUIDialogFactory activityUIDialogFactory = new ActivityUIDialogFactory();
            activityUIDialogFactory.activity = ViewExtensionsKt.getActivity(component.view);
            Objects.requireNonNull(component.appComponent.resourceProvider(), "Cannot return null from a non-@Nullable component method");
            // The result of this call is discarded; the dialog factory used by the controller is
            // fetched again below.
            component.dialogFactory();
            dialogFactory = activityUIDialogFactory;
            imageLoader = component.provideImageLoader();
            // The dialog controller gets the hosting fragment activity, the resource provider, a
            // dialog factory, user details and a remote config provider before
            // showAnimationsProDialog can use it.
            TorviLioDialogController controller = new TorviLioDialogController();
            controller.activity = ViewExtensionsKt.getFragmentActivity(component.view);
            ResourceProvider controllerResourceProvider = component.appComponent.resourceProvider();
            Objects.requireNonNull(controllerResourceProvider, "Cannot return null from a non-@Nullable component method");
            controller.resourceRetriever = controllerResourceProvider;
            controller.dialogFactory = component.dialogFactory();
            controller.userDetails = component.provideUserDetails();
            controller.firebeRemoteConfigInteractor = new FirebaseRemoteConfigProvider();
            torviLioDialogController = controller;
            // The presenter gets its view last, after every collaborator is set, so callbacks into
            // the view find a fully built widget.
            presenter.view = this;
        }
    }

    public final void setTorviLioDialogController(TorviLioDialogController torviLioDialogController) {
        this.torviLioDialogController = torviLioDialogController;
    }

    /**
     * Also forwards the flag to the video frame, which carries the ActivityClickListener set in
     * init.
     */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(velrato.android.features.activity.R.id.videoframe);
        relativeLayout.setClickable(clickable);
    }

    public final void setDialogFactory(ActivityUIDialogFactory dialogFactory) {
        this.dialogFactory = dialogFactory;
    }

    public final void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public final void setPresenter(ActivityVideoViewPresenter activityVideoViewPresenter) {
        presenter = activityVideoViewPresenter;
    }

    @Override
    public void hideLoading() {
        BrandAwareLoader loader = (BrandAwareLoader) findCachedView(velrato.android.features.activity.R.id.loader);
        loader.setVisibility(View.GONE);
    }

    /**
     * Stops the on-screen countdown, pauses the video through the presenter and drops every bus
     * subscription, so bus events no longer reach the presenter until setInfoListener is called
     * again.
     */
    public void disableCountdown() {
        SecondsCounter countdown = (SecondsCounter) findCachedView(velrato.android.features.activity.R.id.countdown);
        countdown.stop();
        ActivityVideoViewPresenter activityVideoViewPresenter = presenter;
        activityVideoViewPresenter.pauseVideo();
        activityVideoViewPresenter.subscriptions.clear();
    }

    public ActivityVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Delegates to the presenter after logging; the second argument is always true from here,
     * while autoDownload and countDownBeforePlay pass through unchanged.
     */
    public void playActivityInfo(ExerciseViewModel activityInfo, boolean autoDownload, boolean countDownBeforePlay) {
        ActivityVideoViewPresenter activityVideoViewPresenter = presenter;
        activityVideoViewPresenter.log("onPlayActivityInfo");
        activityVideoViewPresenter.prepareActivityInfoForPlay(activityInfo, true, autoDownload, countDownBeforePlay);
    }

    @Override
    public void prepareVideoView(Uri videoUri) {
        ((HackedVideoView) findViewById(velrato.android.features.activity.R.id.hacked_video_view)).setVideoURI(videoUri);
    }

    @Override
    public void loadStill(String stillId) {
        // Requests the still at the fixed ACTIVITY_STILL_600_600 size, shows the default drawable
        // until it loads, then targets the cached still view.
        ImageLoader.Request request = imageLoader.load(stillId, ImageSize.ACTIVITY_STILL_600_600);
        request.placeholder(velrato.android.features.activity.R.drawable.ic_activity_still_default);
        request.into((ImageView) findCachedView(velrato.android.features.activity.R.id.still));
    }

    @Override
    public void showNoVideoMessage() {
        Toast.makeText(getContext(), velrato.android.features.activity.R.string.novideo, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startCountdown(int seconds, SecondsCounter.Listener listener2) {
        SecondsCounter countdown = (SecondsCounter) findCachedView(velrato.android.features.activity.R.id.countdown);
        // The counter's seconds and listener are set before the timer starts, since the remaining
        // time below is read from counter.seconds.
        countdown.seconds = seconds;
        countdown.listener = listener2;
        SecondsCounter counter = (SecondsCounter) findCachedView(velrato.android.features.activity.R.id.countdown);
        // The holder is looked up through the counter's own view cache, not this widget's.
        ViewGroup counterHolder = (ConstraintLayout) counter.findCachedView(velrato.android.features.common.R.id.counter_holder);
        counterHolder.setVisibility(View.VISIBLE);
        // Remaining time is shared with the timer, which counts down in 100 ms ticks
        Ref.IntRef remainingSeconds = new Ref.IntRef();
        // With seconds = 3, remainingSeconds starts at 3 and remainingMillis at 3000, and
        // showSeconds draws 3 before the first tick.
        remainingSeconds.element = counter.seconds;
        Ref.LongRef remainingMillis = new Ref.LongRef();
        remainingMillis.element = counter.seconds * 1000L;
        counter.showSeconds(remainingSeconds.element);
        CountDownTimer countDownTimer = counter.countDownTimer;
        // Any timer already running on this counter is cancelled first, so two timers never update
        // the same display.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer gets both shared refs plus a 3000 ms total for the example above, and the
        // started instance is kept on the counter for later cancel or stop.
        counter.countDownTimer = new SecondsCountDownTimer(counter, remainingMillis, remainingSeconds, remainingMillis.element, 100L).start();
    }

    // Looks a view up by id once and caches it
    public View findCachedView(int i) {
        // The map is built on first use rather than at construction.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(i));
        // A null lookup result is stored but still reads back as null, so a missing id is searched
        // again on the next call.
        if (view == null) {
            view = findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
