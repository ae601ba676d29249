/*
 * Drives the heart-rate measure screen as the view calls it: it loads the session's activity and
 * exercise, starts, pauses, resumes and ends the session, then saves or drops it on the way out.
 * The session state is not held in a field but read each time from UserTimerStore through the
 * model. The active timer is chosen from that state, so the store must be written before the timer
 * is used. Heart rates from the sensor connection and ticks from either timer feed the view and
 * the ongoing notification.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.presenter

import app.activity.mapper.Activity2
import app.activitydefinition.model.ActivityDefinition
import app.android.ui.activity.presentation.screen.activity.browser.DayActions
import app.deeplink.ActivityNavigator
import app.heartrate.session.HeartRateSample
import app.ui.picker.DialogFactory
import app.unit.Timestamp
import velrato.android.common.structure.domain.UserDetails
import rx.ErrorLogger
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import velrato.android.activitycore.structure.domain.model.activity.timer.UserTimerStore
import velrato.android.activitycore.structure.domain.model.activity.timer.duration.DurationTimer
import velrato.android.activitycore.structure.domain.model.heartrate.HeartRateStorage
import velrato.android.activitycore.structure.domain.model.heartrate.HeartRateTimer
import velrato.android.activitycore.structure.domain.model.heartrate.HeartRateZoneProvider
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.HeartRateSensorConnection
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model.HeartRateMeasureModel
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model.HeartRateNotificationHelper
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model.LeaveChecker
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model.SessionState
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view.HeartRateMeasureView
import velrato.android.virtuagym.structure.presentation.screen.heartrate.session.model.HeartRateAnalyzer
import java.util.Locale

/**
 * Runs a measuring session: with a paired heart-rate sensor the heart-rate timer counts and the
 * heart rates give the zone and calories, without one the duration timer counts calories from
 * the activity's MET value. The session is saved when the user ends it.
 */
class HeartRateMeasurePresenter {
    lateinit var userSettings: UserDetails
    lateinit var model: HeartRateMeasureModel
    lateinit var storage: HeartRateStorage
    lateinit var zoneProvider: HeartRateZoneProvider
    lateinit var dialogFactory: DialogFactory
    lateinit var sensorConnection: HeartRateSensorConnection
    lateinit var notificationHelper: HeartRateNotificationHelper
    lateinit var userTimerStore: UserTimerStore
    lateinit var leaveChecker: LeaveChecker
    lateinit var durationTimer: DurationTimer
    lateinit var heartRateTimer: HeartRateTimer
    lateinit var heartRateAnalyzer: HeartRateAnalyzer
    lateinit var analytics: FirebaseAnalyticsInteractor
    lateinit var eventTracker: FirebaseAnalyticsInteractor
    lateinit var navigator: ActivityNavigator
    lateinit var view: HeartRateMeasureView
    val subscriptions = CompositeSubscription()
    var isLegenda = false
    var lastHeartRate: Int? = null

    /**
     * Read again from storage on each access; null when no state is stored.
     */
    private val state get() = model.getSessionState()
    /**
     * The two heart-rate states use heartRateTimer; every other state, IDLE and null included,
     * uses the duration timer.
     */
    private val timer get() = if (state == SessionState.HEART_RATE_RUNNING || state == SessionState.HEART_RATE_PAUSED) heartRateTimer else durationTimer

    fun onActivityLoaded(activity: Activity2) {
        subscriptions.add(model.loadExerciseByRemoteId(activity.activityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ definition -> if (definition != null) onExerciseLoaded(definition) }, ErrorLogger()))
    }

    /** The activity the screen was opened for (a positive local id) is the new session's. */
    fun loadActivity(localId: Long?) {
        // A null or non-positive id loads nothing.
        if (localId != null && localId > 0) {
            // ActivityLoadedAction keeps the activity in the model before its exercise is looked
            // up on the main thread.
            subscriptions.add(model.activityInteractor.loadByLocalId(localId)
                    .map(model.ActivityLoadedAction())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onActivityLoaded(it) }, ErrorLogger()))
        }
    }

    /** The latest heart-rate activity: a new session is of the same kind. */
    fun onNewActivity(activity: Activity2) {
        onActivityLoaded(activity)
    }

    fun onExerciseLoaded(definition: ActivityDefinition) {
        model.definition = definition
        // The exercise's MET value drives the calories the duration timer counts.
        durationTimer.met = definition.met
        view.setActivityName(definition.name)
        view.setActivityThumb(definition.image)
        view.showStartButtonEnabled()
        showCounted()
    }

    /** A paused session shows the time and calories it counted (the calories once its exercise is known). */
    fun showCounted() {
        if (state == SessionState.DURATION_PAUSED || state == SessionState.HEART_RATE_PAUSED) {
            onTick(timer.elapsedSeconds(), timer.calories())
        }
    }

    fun changeActivity() {
        navigator.openActivityBrowser(Timestamp.now(), DayActions.PICK_ACTIVITY, null)
    }

    fun toggleStartPause() {
        when (state) {
            SessionState.DURATION_RUNNING, SessionState.HEART_RATE_RUNNING -> pause()
            // A null state, meaning nothing is stored, counts as idle, so the first tap starts a
            // session.
            SessionState.IDLE, null -> start()
            else -> resume()
        }
    }

    private fun start() {
        // connect returns false when no sensor is paired, and that picks duration mode below.
        val measuring = sensorConnection.connect { onHeartRate(it) }
        // The state is stored before the timer is touched below, since timer reads it to pick
        // between the two timers.
        userTimerStore.sessionState = (if (measuring) SessionState.HEART_RATE_RUNNING else SessionState.DURATION_RUNNING).name
        userTimerStore.activityLocalId = model.activity?.localId ?: 0
        userTimerStore.exerciseId = model.definition?.id ?: 0
        leaveChecker.sessionRunning = true
        // The heart-rate timer gets the stored samples before it starts.
        heartRateTimer.samples = storage.samples
        // The tick listener goes on the timer that the state just stored selects.
        timer.tickListener = if (measuring) HeartRateTickListener(this) else DurationTickListener(this)
        view.disableActivitySelection()
        view.showMeasuringInfo()
        view.showPauseButton()
        view.showTimerRunning()
        timer.start()
    }

    private fun pause() {
        timer.pause()
        // state still reads the running state here, e.g. HEART_RATE_RUNNING becomes
        // HEART_RATE_PAUSED.
        userTimerStore.sessionState = (if (state == SessionState.HEART_RATE_RUNNING) SessionState.HEART_RATE_PAUSED else SessionState.DURATION_PAUSED).name
        view.showResumeEndButtons()
        view.showTimerPaused()
    }

    fun resume() {
        // The state goes back to running before timer.resume; a paused state and its running state
        // select the same timer, so the paused timer is the one resumed.
        userTimerStore.sessionState = (if (state == SessionState.HEART_RATE_PAUSED) SessionState.HEART_RATE_RUNNING else SessionState.DURATION_RUNNING).name
        timer.resume()
        view.showPauseButton()
        view.showTimerRunning()
    }

    /** Ends the session; leaving the screen then saves it. */
    fun finish() {
        timer.stop()
        // Lets the screen close without a warning; saving happens on the way out.
        leaveChecker.sessionRunning = false
        view.finish()
    }

    fun onHeartRate(heartRate: Int) {
        // Values that arrive while paused or in duration mode are dropped.
        if (state != SessionState.HEART_RATE_RUNNING) {
            return
        }
        lastHeartRate = heartRate
        // Each value kept is stored with its arrival time, and its zone is shown at once.
        storage.add(HeartRateSample(heartRate, Timestamp.now()))
        view.setHeartRateZoneInfoCurrentZone(zoneProvider.zoneOf(heartRate))
    }

    fun onTick(seconds: Long, calories: Int) {
        // 3725 seconds gives 01:02:05: 3725 / 3600 = 1, 3725 / 60 % 60 = 2, 3725 % 60 = 5; the
        // English locale keeps the digits ASCII.
        val time = String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        view.setTimeElapsed(time)
        view.setCaloriesBurned(calories)
        // Every tick refreshes the notification with the last heart rate seen, or with only the
        // time when none came.
        notificationHelper.show(time, lastHeartRate)
    }

    fun showInfo() {
        if (isLegenda) {
            view.hideHeartRateZoneInfo()
        } else {
            view.showHeartRateZoneInfo()
        }
        // isLegenda tracks whether the zone info is shown and flips on each call.
        isLegenda = !isLegenda
    }

    /** Stores what was measured (nothing when the session never started), then calls back. */
    fun saveSession(action: SaveCompletedAction) {
        if (state != null) {
            // The samples are copied before clearSession wipes the storage.
            val samples = ArrayList(storage.samples)
            // With no samples the JSON is null, so the model stores no heart-rate row and no
            // sensor origin.
            model.save(timer.elapsedSeconds(), timer.calories(), if (samples.isEmpty()) null else heartRateAnalyzer.toJson(samples))
        }
        // The session is cleared whether or not anything was saved, before the callback runs.
        clearSession()
        action.call()
    }

    /** The user leaves a running session: it is dropped. */
    fun leave() {
        // Unlike saveSession, nothing is stored here.
        timer.stop()
        clearSession()
        view.finishScreen()
    }

    private fun clearSession() {
        // Disconnects the sensor, removes the notification, clears the stored timer data and
        // empties the samples.
        sensorConnection.disconnect()
        notificationHelper.cancel()
        userTimerStore.clear()
        storage.onNoData()
    }
}
