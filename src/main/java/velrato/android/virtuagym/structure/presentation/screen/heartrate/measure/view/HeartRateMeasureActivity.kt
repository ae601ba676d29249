/*
 * Runs the heart-rate measuring screen. onCreate builds the presenter, model, timers, sensor
 * connection and ongoing notification by hand, and the activity then serves as the presenter's
 * view, turning its calls into text, button and fade changes. With no stored session state, it
 * loads the activity named in the intent and keeps Start disabled. With a stored state, it reloads
 * the session's exercise, reconnects the sensor for heart-rate states and restarts the matching
 * timer. Every finish() call is handed to the presenter to save or warn, only finishScreen()
 * really closes the screen, and onDestroy releases subscriptions and timers.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.app.NotificationCompat
import velrato.android.activitycore.structure.domain.model.activity.timer.duration.DurationTimer
import velrato.android.activitycore.structure.domain.model.heartrate.HeartRateTimer
import velrato.android.common.structure.data.analytics.AnalyticsScreen
import app.android.common.structure.data.db.SqlQueryBuilder
import rx.ErrorLogger
import app.activity.db.ActivityColumns as ActivityTable
import core.base.data.db.activitydefinition.ActivityDefinitionTable
import app.ui.view.addSystemBottomMargin
import app.ui.view.gone
import app.ui.view.show
import app.heartrate.session.HeartRateJsonConverter
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.image.loader.ImageLoader
import velrato.android.common.structure.presentation.image.loader.ImageSize
import button.disabled.ButtonDisabler
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.HeartRateSensorConnection
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model.HeartRateMeasureModel
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model.HeartRateNotificationHelper
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model.HeartRateZone
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model.LatestActivityLoadedAction
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model.LeaveChecker
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model.SessionState
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.presenter.DurationTickListener
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.presenter.HeartRateMeasurePresenter
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.presenter.HeartRateTickListener
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.presenter.LeaveConfirmedAction
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.presenter.SaveCompletedAction
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view.pager.HeartRatePagerAdapter
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view.pager.first.page.HeartRateFirstPageFragment
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view.pager.second.page.HeartRateSecondPageFragment
import velrato.android.virtuagym.structure.presentation.screen.heartrate.session.model.HeartRateAnalyzer
import kotlinx.android.synthetic.main.activity_heart_rate_measure.*
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

class HeartRateMeasureActivity : BaseActivity(), HeartRateMeasureView {
    /**
     * Both lateinit fields are assigned in onCreate; a view callback that reads them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: HeartRateMeasurePresenter
    lateinit var imageLoader: ImageLoader

    /**
     * A null text leaves the last shown time in place rather than clearing it; setActivityName and
     * setActivityDuration follow the same rule.
     */
    override fun setTimeElapsed(timeText: String?) {
        if (timeText != null) {
            timer.text = timeText
        }
    }

    /**
     * The flag keeps the display awake while the toolbar is shown in the window; onResume sets it
     * and onPause clears it, so it holds only in the foreground.
     */
    override fun enableKeepScreenOn() {
        toolbar.keepScreenOn = true
    }

    override fun disableKeepScreenOn() {
        toolbar.keepScreenOn = false
    }

    /**
     * Cancels the endless blink that showTimerPaused starts; if the timer has no animation
     * attached, nothing happens.
     */
    override fun showTimerRunning() {
        val animation = timer.animation

        animation?.cancel()
    }

    /**
     * The enable is posted to the button's message queue, so it runs after the current pass and
     * after anything posted earlier. showStartButtonDisabled, by contrast, acts at once.
     */
    override fun showStartButtonEnabled() {
        button_start_pause.post { button_start_pause.enable() }
    }

    override fun showTimerPaused() {
        // Fades from transparent to opaque over 1000 ms and restarts indefinitely, so a paused
        // time blinks about once a second until showTimerRunning cancels it.
        val animation = AlphaAnimation(0F, 1F)

        animation.duration = 1000
        animation.repeatCount = Animation.INFINITE

        timer.startAnimation(animation)
    }

    override fun setHeartRateZoneInfoCurrentZone(zone: HeartRateZone?) {
        heart_rate_info_container.setCurrentZone(zone)
    }

    override fun showStartButton() {
        // Shows the single Start button and hides the Resume/End pair; showPauseButton uses the
        // same containers with a Pause label, and showResumeEndButtons swaps them the other way.
        button_start_pause.setText(R.string.start)
        button_single_button_container.show()
        button_double_button_container.gone()
    }

    /**
     * Every call to finish() goes through the presenter. With isLegenda set, it calls showInfo and
     * the screen stays open. When leaveChecker allows leaving, the session is saved and
     * SaveCompletedAction receives the presenter. Otherwise a warning dialog appears and its
     * LeaveConfirmedAction decides.
     */
    override fun finish() {
        if (presenter.isLegenda) {
            presenter.showInfo()
        } else if (presenter.leaveChecker.isLeaveAllowed()) {
            presenter.saveSession(SaveCompletedAction(presenter))
        } else {
            val dialog = presenter.dialogFactory.create(R.string.warning, R.string.heart_rate_leaving_warning)
            dialog.listener = LeaveConfirmedAction(presenter)
            dialog.show()
        }
    }

    override fun disableActivitySelection() {
        // After this, clicks on activity_container no longer reach changeActivity, and the chevron
        // next to it is removed.
        activity_container.isClickable = false
        chevron.gone()
    }

    override fun hideHeartRateZoneInfo() {
        // Only alpha is animated, over 400 ms, so the container keeps its place in the layout; the
        // toolbar title is cleared at once.
        toolbar.title = null

        heart_rate_info_container.animate().alpha(0f).setDuration(400).start()
    }

    override fun showStartButtonDisabled() {
        button_start_pause.disable()
    }

    override fun setActivityName(name: String?) {
        if (name != null) {
            activity_title.text = name
        }
    }

    override fun getActivityLocalId(): Long? {
        // getLongExtra falls back to 0, so this never returns null: a missing id reads as 0, and
        // callers test for a value above 0.
        return intent.getLongExtra("extra_activity_local_id", 0)
    }

    override fun setCaloriesBurned(calories: Int) {
        calories_text.text = calories.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request 1 carries an activity definition remote id. A cancelled result, missing data
            // or an id of 0 or less loads nothing.
            1 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val definitionId = data.getLongExtra("extra_activity_definition_remote_id", 0)

                    if (definitionId > 0) {
                        // The load's subscription joins presenter.subscriptions so that onDestroy
                        // can drop it; errors only reach ErrorLogger.
                        presenter.subscriptions.add(
                                presenter.model.loadExerciseByRemoteId(definitionId)
                                        .subscribe(
                                                Action1 { presenter.onExerciseLoaded(it) },
                                                ErrorLogger()
                                        )
                        )
                    }
                }
            }
            // Request 6 hands its result code and data on to this screen's caller and closes
            // through finishScreen, skipping the leave checks in finish().
            6 -> {
                setResult(resultCode, data)
                presenter.view.finishScreen()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Wiring runs in a fixed order: collaborators first, then toolbar and pager, then
     * presenter.view, and only then the session check, whose branches rely on all of these.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_heart_rate_measure)

        // This object must cast both to AppComponent here and to ActivityComponent further down,
        // or onCreate throws ClassCastException.
        val component = ComponentProvider.provideComponent(this) as AppComponent

        val measurePresenter = HeartRateMeasurePresenter()
        measurePresenter.userSettings = component.userSettingsProvider.get()

        val measureModel = HeartRateMeasureModel()
        measureModel.activityInteractor = component.activityInteractor()
        measureModel.activityDefinitionRepository = component.activityDefinitionRepository()
        measureModel.activityRepository = component.activityRepository()
        measureModel.heartRateCalculator = component.heartRateCalculator()
        measureModel.calorieCalculator = component.calorieCalculator()
        measurePresenter.model = measureModel

        measurePresenter.storage = component.heartRateStorage()
        measurePresenter.zoneProvider = component.heartRateZoneProvider()
        measurePresenter.dialogFactory = component.dialogFactory()
        measurePresenter.sensorConnection = HeartRateSensorConnection()

        val notificationHelper = HeartRateNotificationHelper()
        notificationHelper.notificationManager = component.applicationComponent.notificationManager()
        notificationHelper.context = component.contextProvider.get()
        notificationHelper.resourceProvider = component.applicationComponent.resourceProvider()
        notificationHelper.zoneProvider = component.heartRateZoneProvider()

        // Ongoing notification that brings the user back to this screen
        val notificationBuilder = NotificationCompat.Builder(notificationHelper.context)
                .setSmallIcon(R.drawable.ic_heart_rate)
                .setOngoing(true)
                .setWhen(0)
                .setOnlyAlertOnce(true)
        // The intent carries no extras, so a screen opened from the notification reads an activity
        // local id of 0 and falls back to the stored timer data below.
        val notificationIntent = Intent(notificationHelper.context, HeartRateMeasureActivity::class.java)
                // The running screen itself comes back, not a second one above it.
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // With request code 0 and FLAG_UPDATE_CURRENT, the system reuses a matching PendingIntent
        // and replaces its extras instead of adding a new one. setOnlyAlertOnce keeps re-posts of
        // the notification silent.
        notificationHelper.builder = notificationBuilder
                .setContentIntent(
                        PendingIntent.getActivity(
                                notificationHelper.context,
                                0,
                                notificationIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                        )
                )
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_STATUS)
        measurePresenter.notificationHelper = notificationHelper

        measurePresenter.userTimerStore = component.userTimerStore()
        // A fresh LeaveChecker starts here; sessionRunning is set below only when a stored session
        // exists.
        measurePresenter.leaveChecker = LeaveChecker()

        // Each timer gets its own clock, calculator and user details from the component. Tick
        // listeners are attached in this method only for a stored session.
        val durationTimer = DurationTimer()
        durationTimer.clock = component.clock()
        durationTimer.calorieCalculator = component.calorieCalculator()
        durationTimer.userDetails = component.userDetails()
        measurePresenter.durationTimer = durationTimer

        val heartRateTimer = HeartRateTimer()
        heartRateTimer.clock = component.clock()
        heartRateTimer.heartRateCalculator = component.heartRateCalculator()
        heartRateTimer.userDetails = component.userDetails()
        measurePresenter.heartRateTimer = heartRateTimer

        val heartRateAnalyzer = HeartRateAnalyzer()
        heartRateAnalyzer.jsonConverter = HeartRateJsonConverter()
        measurePresenter.heartRateAnalyzer = heartRateAnalyzer

        measurePresenter.analytics = component.analytics()
        measurePresenter.eventTracker = component.eventTracker()
        measurePresenter.navigator = (component as ActivityComponent).provideActivityNavigator()

        presenter = measurePresenter

        imageLoader = component.imageLoader()

        // With the title empty, the toolbar shows no text until showHeartRateZoneInfo sets the
        // zones title.
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(Color.TRANSPARENT)
        displayCancel(toolbar)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_clear_black_24dp)

        setNonGestureBarColor(R.color.navigation_transparency_light, screen_container)

        val pagerAdapter = HeartRatePagerAdapter(supportFragmentManager)

        // Two pages in fixed order, first then second; notifyDataSetChanged runs before the
        // adapter is attached to the pager.
        pagerAdapter.pages = arrayListOf(
                HeartRateFirstPageFragment(),
                HeartRateSecondPageFragment()
        )

        pagerAdapter.notifyDataSetChanged()

        pager.adapter = pagerAdapter
        // The indicator is bound only after the pager has its adapter with both pages.
        indicator.setViewPager(pager)

        indicator.setStrokeColor(resources.getColor(R.color.fg_text_primary))
        indicator.setFillColor(resources.getColor(R.color.fg_text_primary))

        button_container.addSystemBottomMargin()

        // Must come before the session check, because both of its branches call presenter.view.
        presenter.view = this

        // A null state means nothing is stored, so storage is told, no timer runs and only the
        // activity the screen was opened for loads.
        if (presenter.model.getSessionState() == null) {
            presenter.storage.onNoData()
            presenter.loadActivity(presenter.view.getActivityLocalId())
        } else {
            // A stored session can be paused or stopped at once, so Start is enabled instead of
            // waiting for an exercise to load.
            presenter.view.showStartButtonEnabled()
            // The stored session runs on as after start: leaving asks first.
            presenter.leaveChecker.sessionRunning = true
            // The heart rates measured so far count the session's calories.
            presenter.heartRateTimer.samples = presenter.storage.samples

            // Without one in the intent (the notification's, home's), the running session's own.
            val exercisePreferencesLocalId = presenter.view.getActivityLocalId()?.takeIf { it > 0 } ?: presenter.userTimerStore.activityLocalId

            // Example: opened from the notification, the intent id is 0, so takeIf yields null and
            // userTimerStore.activityLocalId is used. If that is missing or 0 too, the stored
            // exercise id is tried, and then the latest finished activity.
            if (exercisePreferencesLocalId != null && exercisePreferencesLocalId > 0) {
                val model = presenter.model
                // Only this chain moves its result to the main thread with observeOn before
                // onActivityLoaded; the other two loads in this block add no scheduler here.
                presenter.subscriptions.add(
                        model.activityInteractor.loadByLocalId(exercisePreferencesLocalId)
                                .map(model.ActivityLoadedAction())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        Action1 { presenter.onActivityLoaded(it) },
                                        ErrorLogger()
                                )
                )
            } else if (presenter.userTimerStore.exerciseId > 0) {
                // The exercise the running session was started on.
                presenter.subscriptions.add(presenter.model.loadExerciseByRemoteId(presenter.userTimerStore.exerciseId)
                        .subscribe(Action1 { presenter.onExerciseLoaded(it) }, ErrorLogger()))
            } else {
                val model = presenter.model
                val repository = model.activityRepository

                // Most recent finished heart rate activity of the current user
                val joinCondition = String.format(
                        "%s.%s = %s.%s",
                        ActivityTable.TABLE,
                        ActivityTable.ACTIVITY_DEFINITION_ID,
                        ActivityDefinitionTable.TABLE,
                        ActivityDefinitionTable.REMOTE_ID
                )
                // Besides the activity filters, rows whose activity definition is deleted are
                // excluded. Sorting is newest date first, then higher local id, keeping one row.
                // So of two activities on the same date, the one with the larger local id wins.
                val queryBuilder = SqlQueryBuilder()
                queryBuilder.append("FROM", ActivityTable.TABLE)
                queryBuilder.append("INNER JOIN", ActivityDefinitionTable.TABLE)
                queryBuilder.append("ON", joinCondition)
                queryBuilder.append("WHERE", ActivityTable.DONE)
                queryBuilder.value(1)
                queryBuilder.append("AND", ActivityTable.DELETED)
                queryBuilder.value(0)
                queryBuilder.append("AND", ActivityTable.USER_ID)
                queryBuilder.value(repository.userDetails.userId)
                queryBuilder.append("AND", "${ActivityDefinitionTable.TABLE}.${ActivityDefinitionTable.DELETED}")
                queryBuilder.value(0)
                queryBuilder.append("AND", "${ActivityTable.TABLE}.type")
                queryBuilder.value("heart_rate")
                queryBuilder.append("ORDER BY", "${ActivityTable.DATE} DESC", "${ActivityTable.LOCAL_ID} DESC")
                queryBuilder.limit(1)
                val query = queryBuilder.build()

                // The query's result goes through LatestActivityLoadedAction into an Observable,
                // and onNewActivity receives whatever it emits.
                presenter.subscriptions.add(
                        repository.findAll(query)
                                .flatMapObservable(LatestActivityLoadedAction(model))
                                .subscribe(
                                        Action1 { presenter.onNewActivity(it) },
                                        ErrorLogger()
                                )
                )
            }

            // A heart-rate session's sensor reports to this screen now, as after start.
            if (presenter.model.getSessionState().let { it == SessionState.HEART_RATE_RUNNING || it == SessionState.HEART_RATE_PAUSED }) {
                // Only the two heart-rate states connect the sensor; other stored states never
                // open it here.
                presenter.sensorConnection.connect { presenter.onHeartRate(it) }
            }

            // Restart the timer that belongs to the stored session state
            when (presenter.model.getSessionState()?.ordinal) {
                // Ordinal 1 restarts the duration timer with a fresh DurationTickListener, and
                // ordinal 3 restarts the heart rate timer with a HeartRateTickListener; both then
                // show Pause. Any other ordinal, or a null state, takes the paused branch.
                1 -> {
                    presenter.durationTimer.tickListener = DurationTickListener(presenter)
                    presenter.durationTimer.restart()
                    presenter.view.showPauseButton()
                }
                3 -> {
                    presenter.heartRateTimer.tickListener = HeartRateTickListener(presenter)
                    presenter.heartRateTimer.restart()
                    presenter.view.showPauseButton()
                }
                // A paused session offers Resume and End, as pausing does, and ticks again once resumed.
                else -> {
                    presenter.durationTimer.tickListener = DurationTickListener(presenter)
                    presenter.heartRateTimer.tickListener = HeartRateTickListener(presenter)
                    presenter.view.showResumeEndButtons()
                    presenter.showCounted()
                }
            }
        }

        // Listeners are set after either branch, so a fresh screen and a stored session share the
        // same controls.
        activity_container.setOnClickListener { presenter.changeActivity() }
        button_start_pause.setOnClickListener { presenter.toggleStartPause() }
        button_resume.setOnClickListener { presenter.resume() }
        button_end.setOnClickListener { presenter.finish() }
        // A new session starts only once its exercise is chosen or loaded (onExerciseLoaded).
        if (presenter.model.getSessionState() == null) {
            // Start stays disabled here; showStartButtonEnabled, posted later by the presenter's
            // load path, is what lifts it.
            presenter.view.showStartButtonDisabled()
        } else {
            // A stored session keeps its exercise, as after start.
            presenter.view.disableActivitySelection()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_heart_rate_measure, menu)

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * super.onDestroy runs first. Clearing presenter.subscriptions then drops every pending load,
     * so their callbacks no longer reach this destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()

        presenter.subscriptions.clear()
        // Its timers stop with it too; a stored session ticks on in the next screen.
        presenter.durationTimer.stop()
        presenter.heartRateTimer.stop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The info item returns true so the menu stops there; every other item goes to the base
        // class, which also handles the home icon.
        if (item.itemId == R.id.menu_item_info) {
            presenter.showInfo()

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()

        presenter.view.disableKeepScreenOn()
    }

    override fun onResume() {
        super.onResume()

        // Each resume reapplies the screen-on flag that onPause removed.
        presenter.view.enableKeepScreenOn()

        // The screen name is chosen anew on every resume, so it reflects whether isLegenda is set
        // at that moment.
        val analyticsScreenName = if (presenter.isLegenda) {
            AnalyticsScreen.HEART_RATE_LEGENDA
        } else {
            AnalyticsScreen.HEART_RATE_MEASURE
        }

        presenter.analytics.trackScreen(analyticsScreenName)
    }

    override fun showPauseButton() {
        // Shows the single-button container with a Pause label; the Resume/End pair stays hidden
        // until showResumeEndButtons.
        button_start_pause.setText(R.string.pause)
        button_single_button_container.show()
        button_double_button_container.gone()
    }

    override fun showHeartRateZoneInfo() {
        toolbar.setTitle(R.string.heart_rate_zones_title)

        heart_rate_info_container.animate().alpha(1f).setDuration(400).start()
    }

    override fun setActivityDuration(durationText: String?) {
        if (durationText != null) {
            activity_subtitle.text = durationText
        }
    }

    override fun showMeasuringInfo() {
        // Blocks activity selection and swaps the activity row for the measuring info with 100 ms
        // cross-fades; only alpha changes, so both stay laid out.
        activity_container.isClickable = false
        activity_container.animate().alpha(0f).setDuration(100).start()
        measuring_info_container.animate().alpha(1f).setDuration(100).start()
    }

    override fun showResumeEndButtons() {
        // Shows the Resume/End pair in place of the single button; button_resume calls
        // presenter.resume and button_end calls presenter.finish.
        button_double_button_container.show()
        button_single_button_container.gone()
    }

    override fun finishScreen() {
        // Calls the base finish directly, bypassing the override above; request 6 in
        // onActivityResult and the presenter's view use it once the leave checks are settled.
        super.finish()
    }

    override fun setActivityThumb(imageId: String?) {
        // The image is requested at the 180 by 180 thumbnail size. The placeholder takes the
        // list-row thumb height in both directions, and a failed load shows the default cardio
        // thumb.
        val request = imageLoader.loadImage(imageId, ImageSize.ACTIVITY_THUMB_180_180)
        request.setPlaceholderDimension(R.dimen.list_item_height_activity_thumb, R.dimen.list_item_height_activity_thumb)
        request.setFailImage(R.drawable.ic_activity_default_thumb_cardio)
        request.into(thumbnail)
    }

    companion object {
        @JvmField
        val companion = this
    }

}
