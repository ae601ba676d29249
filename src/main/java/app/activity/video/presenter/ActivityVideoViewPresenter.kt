/*
 * Shows and controls playback for one exercise. prepareActivityInfoForPlay stores the exercise and
 * its playback flags and shows its still image. It then either fetches a YouTube or local video
 * URI asynchronously, handing it to onUriRetrieved, or for plain cardio may run a countdown and
 * mark playback as started. The view, user details, interactors and activityInfo are lateinit, so
 * they must be assigned before any method reads them. Each Rx request is added to one shared
 * CompositeSubscription.
 */
package app.activity.video.presenter

import android.content.Context
import android.net.Uri
import app.activity.cardio.presenter.ActivityCardioBus as ActivityCardioDataBus
import app.activity.strength.presenter.ActivityInfoBus as ActivityStrengthDataBus
import activity.video.listeners.IActivityVideoView
import velrato.android.ui.activity.presentation.widget.video.activity.model.LocalUriRetrieveInteractor
import velrato.android.ui.activity.presentation.widget.video.activity.model.LocalVideoDownloadInteractor
import app.activity.video.model.YouTubeUriRetrieveInteractor
import app.activity.video.model.state.DownloadingState
import app.activity.video.model.state.InitialState
import app.activity.video.model.state.PausedState
import app.activity.video.model.state.State
import velrato.android.common.structure.domain.UserDetails
import app.exercise.loader.ExerciseViewModel as ActivityInfo
import core.common.data.util.log.Log2
import app.ui.activity.player.ActivityPlayerBus
import velrato.android.common.structure.presentation.widget.secondscounter.view.SecondsCounter
import rx.subscriptions.CompositeSubscription

class ActivityVideoViewPresenter {

    lateinit var view: IActivityVideoView
    lateinit var userDetails: UserDetails
    lateinit var context: Context
    lateinit var activityInfo: ActivityInfo

    lateinit var bus: ActivityPlayerViewBus
    lateinit var activityPlayerBus: ActivityPlayerBus
    lateinit var cardioDataBus: ActivityCardioDataBus
    lateinit var strengthDataBus: ActivityStrengthDataBus

    lateinit var localUriRetrieveInteractor: LocalUriRetrieveInteractor
    lateinit var localVideoDownloadInteractor: LocalVideoDownloadInteractor

    lateinit var youTubeUriRetrieveInteractor: YouTubeUriRetrieveInteractor

    @JvmField var isVideoPrepared: Boolean = false

    @JvmField var isCountingDown: Boolean = false
    @JvmField var isCountdownEnabled: Boolean = false
    @JvmField var isPlaying: Boolean = false
    @JvmField var isActivityInfoInitialized: Boolean = false
    @JvmField var isAutoPlayDownloadedVideoEnabled: Boolean = false
    @JvmField var isAutoPlayActivityEnabled: Boolean = false

    @JvmField val subscriptions = CompositeSubscription()

    fun showInitialState() {
        showState(InitialState())
    }

    /**
     * Rendering is left to the State object, which receives the view and current exercise; calling
     * this before activityInfo is assigned throws on the lateinit access.
     */
    private fun showState(inState: State) {
        inState.show(view, activityInfo)
    }

    fun pauseVideo() {
        // Acts only during a countdown or playback, so repeated calls while idle neither touch the
        // view nor emit another paused event.
        if (isCountingDown || isPlaying) {
            log("pauseVideo")
            view.pause()
            showState(PausedState())
            ActivityPlayerViewBus.sPausedPlaying.onNext(null)
            isPlaying = false
        }
    }

    fun prepareActivityInfoForPlay(inActivityInfo: ActivityInfo, inIsDownloadVideoEnabled: Boolean, inIsAutoPlayActivityEnabled: Boolean, inIsCountdownEnabled: Boolean) {
        log("prepareActivityInfoForPlay")

        this.isAutoPlayDownloadedVideoEnabled = inIsDownloadVideoEnabled
        this.isAutoPlayActivityEnabled = inIsAutoPlayActivityEnabled
        this.isCountdownEnabled = inIsCountdownEnabled
        // Each newly prepared exercise starts unprepared and replaces the previous one.
        isVideoPrepared = false
        activityInfo = inActivityInfo
        isActivityInfoInitialized = true

        // The still image is shown first so the view has content while a URI is still loading or
        // when no video exists.
        view.loadStill(activityInfo.exerciseDetails.imageForGender)
        view.showStill()

        // Custom text selects the video path; within it, a custom title chooses the YouTube
        // source, otherwise the local source.
        if (activityInfo.hasCustomText()) {
            log("getVideoUri")
            if (activityInfo.hasCustomTitle()) {
                view.showVideo()
                log("getYouTubeUri")
                // Any retrieval error falls back to the initial state instead of leaving the video
                // view empty.
                subscriptions.add(youTubeUriRetrieveInteractor.getYouTubeUri(activityInfo).subscribe({ uri -> onUriRetrieved(uri) }, { showInitialState() }))
            } else {
                log("getLocalVideoUri")
                subscriptions.add(localUriRetrieveInteractor.getLocalVideoUri(activityInfo).subscribe({ uri -> onUriRetrieved(uri) }, { showInitialState() }))
            }
        } else {

            // All three must hold: for example, a pro cardio exercise for a non-pro user yields
            // false, so only the initial state is shown.
            val doAutoPlay = isAutoPlayDownloadedVideoEnabled && activityInfo.isPlainCardio && isAllowedToPlay

            if (doAutoPlay && view.isCardioWithoutVideoPlayingEnabled) {
                log("playWithoutVideo")
                // Skipping when already playing keeps a repeated prepare call from starting a
                // second countdown.
                if (!isPlaying) {
                    startCountDown(3) { isPlaying = true }
                }
            } else {
                showInitialState()
            }
        }
    }

    fun onUriRetrieved(uri: Uri) {
        log("onUriRetrieved")
        log("prepareVideoView")
        view.showVideo()
        view.prepareVideoView(uri)
    }

    fun startDownloadingVideo(inIsAutoPlayVideoEnabled: Boolean) {
        log("startDownloadingVideo")
        isAutoPlayDownloadedVideoEnabled = inIsAutoPlayVideoEnabled
        showState(DownloadingState())

        log("downloadVideo")
        // Starting a download turns off activity autoplay, and the view returns to the initial
        // state whether the download succeeds or fails.
        isAutoPlayActivityEnabled = false
        subscriptions.add(localVideoDownloadInteractor.getVideoDownloader(activityInfo.exerciseDetails)
                .subscribe({ showInitialState() }, { showInitialState() }))
    }

    fun startCountDown(inTimeInSeconds: Int, onDoneAction: () -> Unit) {

        // The countdown runs once: the flag is cleared here, so later calls run onDoneAction
        // immediately until prepareActivityInfoForPlay sets the flag again.
        if (isCountdownEnabled) {
            isCountdownEnabled = false
            view.hidePlayPauseButton()
            isCountingDown = true
            view.startCountdown(inTimeInSeconds, object : SecondsCounter.Listener {
                override fun onFinished() {
                    isCountingDown = false
                    onDoneAction()
                }

                // isCountingDown is still set, so pauseVideo below pauses even when nothing is
                // playing yet.
                override fun onStopped() {
                    pauseVideo()
                    isCountingDown = false
                }
            })
        } else {
            onDoneAction()
        }
    }

    // Pro activities may only be played by users with pro access.
    val isAllowedToPlay: Boolean
        get() = !(activityInfo.exerciseDetails.pro && !userDetails.isPro)

    /**
     * Each message is logged twice: unchanged at debug level, and prefixed with the class's simple
     * name at info level.
     */
    fun log(inText: String) {
        Log2.debug(inText)
        Log2.info(ActivityVideoViewPresenter::class.java.simpleName + " : " + inText)
    }

    companion object
}
