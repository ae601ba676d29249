/*
 * Drives a challenge detail screen: it fetches a challenge by the view's id off the main thread,
 * then pushes its image, title, progress, join state, remaining time and description to the View
 * on the main thread. Join and leave requests go through the interactor. Success triggers a
 * refetch, or a leave dialog for a private challenge, and failures reach
 * onChallengeJoinLeaveFailed either directly or through JoinLeaveErrorHandler. The view,
 * interactor and analyticsInteractor must be assigned before any call. The challenge property is
 * set only by populateView, so methods that read it need a completed fetch first. Fetch, join and
 * leave subscriptions share one CompositeSubscription released by clearSubscriptions, while the
 * per-second ticker is held separately and stopped only by stopRemainingTimeCountdown.
 */
package app.challenge.detail.presenter

import app.android.common.settings.AppSettings
import velrato.android.common.structure.data.analytics.AnalyticsData
import velrato.android.common.structure.data.analytics.AnalyticsParam
import velrato.android.common.structure.data.analytics.AnalyticsScreen
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor
import app.android.common.structure.data.api.error.HttpError
import app.ui.view.runOnBackgroundReturnOnMain
import app.ui.view.subscribeOnNext
import core.common.data.util.log.Log2
import velrato.android.common.structure.presentation.base.Presenter
import app.android.fitness.structure.domain.model.challenge.Challenge
import app.android.fitness.structure.presentation.screen.challenge.detail.model.ChallengeDetailInteractor
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

class ChallengeDetailPresenter : Presenter() {

    /**
     * Implemented by the screen; getChallengeId feeds fetching and joining, while leaving reads
     * the id from getChallenge.
     */
    interface View {

        fun getChallengeId(): Long
        fun getChallenge(): Challenge?

        fun showLoader()
        fun hideLoader()

        fun refreshView()
        fun showChallengeName(name: String)

        fun setImageUrl(url: String)
        fun setTitle(name: String)
        fun setDescription(description: String)
        fun setChallengeProgress(percent: Int)
        fun clearProgress()
        fun hideProgress()

        fun setJoinButtonState(enabled: Boolean)
        fun setLeaveButtonState(enabled: Boolean)

        fun showJoinButton()
        fun hideJoinButton()
        fun showJoinedBadge()

        fun showLeaveDialog()

        fun showRemainingDays(days: Int)
        fun showRemainingTimeText(value: String)

        fun showChallengeEnded()
        fun showChallenge(challenge: Challenge)

        fun invalidateOptionsMenu()

        fun showError(message: String)
    }

    /**
     * Holds the fetch, join and leave subscriptions so clearSubscriptions can release them
     * together; the remaining-time ticker is not added here.
     */
    val subscriptions = CompositeSubscription()

    lateinit var view: View
    lateinit var interactor: ChallengeDetailInteractor
    lateinit var analyticsInteractor: FirebaseAnalyticsInteractor
    lateinit var challenge: Challenge

    /**
     * Non-null while a per-second ticker runs; setRemainingTime checks it so repeated calls start
     * no second ticker.
     */
    var remainingTimeSubscription: Subscription? = null

    /**
     * Shows the loader, fetches by the view's id off the main thread, then on the main thread
     * hides the loader and renders the result; join and leave also use this path to refresh.
     */
    fun getChallengeDetails() {
        view.showLoader()
        val onNext: (Challenge) -> Unit = {
            view.hideLoader()
            populateView(it)
        }

        subscriptions.add(
                interactor
                        .getChallenge(view.getChallengeId())
                        .runOnBackgroundReturnOnMain()
                        .subscribeOnNext(onNext)
        )
    }

    fun populateView(challenge: Challenge) {
        // True when a challenge was already shown before this one
        val isStateChanged = ::challenge.isInitialized
        // Checked before the assignment below, so the screen event is tracked only for the first
        // challenge shown, not for refetches after join or leave.
        if (!::challenge.isInitialized) {
            sendScreenEvent(challenge)
        }

        this.challenge = challenge
        view.invalidateOptionsMenu()
        view.showChallenge(challenge)
        view.setImageUrl(challenge.imageUrl)
        view.setTitle(challenge.name)
        if (challenge.isJoined) {
            view.setChallengeProgress(challenge.progressPercentage())
        } else {
            view.clearProgress()
            view.hideProgress()
        }
        // The join or leave button is enabled on every display.
        if (challenge.isJoined) {
            view.setLeaveButtonState(true)
        } else {
            view.setJoinButtonState(true)
        }

        // The join button appears only for a public, open, unjoined and uncompleted challenge.
        // Every other case hides it, and a joined challenge gets the joined badge instead.
        if (!challenge.isJoined && !challenge.isCompleted && !challenge.isPrivate && challenge.isOpenForJoining()) {
            view.showJoinButton()
        } else {
            view.hideJoinButton()
            if (challenge.isJoined) {
                view.showJoinedBadge()
            }
        }

        setRemainingTime(challenge)
        view.showRemainingTimeText(challenge.remainingTimeText())
        view.setDescription(challenge.descriptionText())
    }

    fun sendScreenEvent(challenge: Challenge) {
        analyticsInteractor.trackScreen(
                AnalyticsScreen.CHALLENGE_DETAIL,
                getChallengeDetailsAnalyticsParameter(challenge))
    }

    fun getChallengeDetailsAnalyticsParameter(challenge: Challenge): AnalyticsData {
        // An empty name is reported as undefined, and the id is sent as text.
        val challengeName = if (challenge.name.isNotEmpty()) challenge.name else "undefined"
        val extraData = AnalyticsData()
        extraData.put(AnalyticsParam.CONTENT_NAME, challengeName)
        extraData.put(AnalyticsParam.CONTENT_ID, challenge.id.toString())
        return extraData
    }

    /**
     * Methods for dealing with the case where the remaining seconds ticker needs to run, if the
     * challenge completes in less than a day.
     */

    fun setRemainingTime(challenge: Challenge) {
        val remaining = challenge.remainingSeconds()
        // A challenge without an end (0) shows no time left.
        if (remaining < 1 || challenge.endTimestamp == 0L) {
            view.showChallengeEnded()
            return
        }

        // Hours are rounded up: 90000 s gives 25 h, which is over 24, so ceil(25/24) = 2 days are
        // shown; 86400 s gives exactly 24 h and starts the ticker instead.
        val remainingHours = ceil(remaining / 3600f).toInt()
        if (remainingHours > 24) {
            view.showRemainingDays(ceil(remainingHours / 24f).toInt())
        } else {
            if (remainingTimeSubscription == null) {
                startRemainingSecondsTicker()
            }
        }
    }

    private fun startRemainingSecondsTicker() {
        // Emits at once, then every second, on the io scheduler; items are delivered on the main
        // thread to RemainingTimeTicker.
        val interval = Observable.interval(0L, 1L, TimeUnit.SECONDS, Schedulers.io())
        remainingTimeSubscription =
                interval.runOnBackgroundReturnOnMain()
                        .subscribeOnNext(RemainingTimeTicker(this))
    }

    /**
     * Re-evaluates remaining time on return to the screen once a challenge has been shown; a
     * ticker that is already running is left as it is.
     */
    fun onResume() {
        if (::challenge.isInitialized) {
            setRemainingTime(challenge)
        }
    }

    fun clearSubscriptions() {
        // clear unsubscribes every held subscription but keeps the composite usable for later
        // calls.
        subscriptions.clear()
    }

    fun joinChallenge() {
        view.showLoader()
        subscriptions.add(
                interactor
                        .joinChallenge(view.getChallengeId())
                        .subscribe({ getChallengeDetails() }, JoinLeaveErrorHandler<Throwable>(this))
        )
    }

    /**
     * Methods for dealing with leaving of challenges
     */

    fun leaveChallenge() {
        view.showLoader()
        subscriptions.add(
                interactor
                        .leaveChallenge(view.getChallenge()!!.id, false)
                        .subscribe({
                                       // A private challenge shows the leave dialog instead of
                                       // refetching.
                                       if (challenge.isPrivate) {
                                           view.showLeaveDialog()
                                       } else {
                                           getChallengeDetails()
                                       }
                                   },
                                   {
                                       // The error is cast to HttpError, as JoinLeaveErrorHandler
                                       // does for joins.
                                       onChallengeJoinLeaveFailed(it as HttpError)
                                   }
                        )
        )
    }

    fun onChallengeJoinLeaveFailed(it: HttpError) {
        // Only statuses flagged for logging are logged and reset the two stored error preferences;
        // the loader is hidden and the message is shown in every case.
        if (it.status.shouldBeLogged()) {
            Log2.logError("Challenge Join/Leave Error : ${challenge.id} |  ${it.status.code()} | ${it.statusMessage}")
            AppSettings.preferences.edit().putBoolean(
                "acount_error",
                false
            ).apply()
            AppSettings.preferences.edit().putString(
                "latest_api_error",
                ""
            ).apply()
        }
        view.hideLoader()
        view.showError(it.statusMessage)
    }

    /**
     * Auxiliary methods
     */

    fun stopRemainingTimeCountdown() {
        remainingTimeSubscription?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
        }
        // Cleared so the next setRemainingTime can start a fresh ticker.
        remainingTimeSubscription = null
    }
}
