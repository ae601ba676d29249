/*
 * Hosts a workout player screen whose playlist comes from a JSON list of player items in the
 * launching intent. onCreate gives the presenter its buses, playlist factory, cue-sound
 * controller, activity store and interactors. It then builds three tabs from the item at the
 * starting index. Next it loads every item's activity info in parallel, zips the results and
 * passes them to the presenter on the main thread. onResume creates the cue players and subscribes
 * the presenter's bus actions, and onPause releases and clears them, so the two must stay paired.
 * Results from launched screens replace activities in the presenter and save them through the
 * store.
 */
package velrato.android.virtuagym.structure.presentation.screen.activity.player.view

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.ui.view.runOnBackgroundReturnOnMain
import app.ui.view.subscribeOnSuccess
import velrato.android.common.structure.domain.tooltip.Tooltip
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.widget.pager.TabPagerAdapter
import app.ui.activity.player.ActivityPlayerBus
import app.fitness.features.workout.player.playlist.ActivityPlayerController
import app.fitness.features.workout.player.playlist.ActivityPlaylistFactory
import app.fitness.features.workout.player.playlist.ExerciseSetItem as PlaylistSetItem
import app.deeplink.ActivityNavigator
import app.fitness.features.workout.screens.activity.player.flow.page.ActivityPlayerPageBus
import velrato.android.ui.activity.presentation.screen.activity.player.model.ActivityPlayerItem
import workout.totals.ActivityInfoZipper as ActivityPlayerItemsZipFunction
import workout.presenter.ActivityPairAction as ActivityChangedAction
import workout.presenter.CardioPostFunction as ActivityCreatedFunction
import workout.presenter.StrengthActivityAction as ActivityEditedAction
import workout.presenter.PlaylistLoadAction as ActivityItemsLoadedAction
import workout.presenter.WorkoutPresenter as ActivityPlayerPresenter
import workout.presenter.CardioActivityAction as ActivityRetrievedAction
import workout.presenter.ActivityRefreshAction as CardioDataUpdatedAction
import workout.presenter.PlayerUpdateFunction as ResumeFunction
import workout.presenter.TooltipsInteractor
import workout.presenter.WorkoutTotalsAction as WorkoutFinishedAction
import workout.presenter.ShowWorkoutAction as WorkoutPausedAction
import workout.presenter.WorkoutTotalsInteractor
import velrato.android.ui.activity.presentation.screen.activity.player.view.ActivityPlayerView
import app.activity.browser.filter.muscle.view.StatisticsFragment as ActivityStatistics
import velrato.android.ui.activity.presentation.screen.musclegroups.ActivityMuscleGroupsFragment
import app.activity.cardio.presenter.ActivityCardioBus as ActivityPlayerViewBus
import app.activity.strength.presenter.ActivityInfoBus
import app.activity.cardio.data.ComponentProvider.activityComponent as provideActivityComponent
import j.a.f.a.c.c.context.ContextHolder
import j.a.f.a.c.c.c.ui.ActivityInstructionsDialog as InstructionsDialog
import velrato.android.ui.activity.presentation.widget.dialog.activity.WorkoutCompleted
import j.a.f.a.c.c.c.ui.WorkoutPauseFragment as WorkoutPause
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.activity.player._page.view.ActivityPlayerPageFragment
import app.player.listener.ActivityPageChangeListener
import h2.a.a.a.a.i
import kotlinx.android.synthetic.main.activity_activity_detail.*
import rx.Single
import workout.totals.ActivityIds
import workout.presenter.DelayedRunnable
import app.fitness.features.workout.screens.components.pause.ui.listeners.OnFinishListener
import java.util.ArrayList

/**
 * Also implements ActivityPlayerView, so the presenter drives dialogs, title, menu and loading
 * state back through this activity via presenter.view.
 */
class ActivityPlayerActivity : BaseActivity(), ActivityPlayerView {
    /**
     * Assigned at the top of onCreate; every later callback reads it, and reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ActivityPlayerPresenter

    companion object {
        /**
         * These keys name the intent extras and are reused as keys in the saved-state Bundle:
         * items as a JSON string, the index as an Int, auto-play as a Boolean.
         */
        private val EXTRA_ACTIVITY_PLAYER_ITEMS = "extra_activity_player_items"
        private val EXTRA_ACTIVITY_PLAYER_STARTING_INDEX = "extra_activity_player_starting_index"
        private val EXTRA_IS_AUTO_PLAY_ENABLED = "extra_is_auto_play_enabled"
    }

    lateinit var statisticsPage: ActivityStatistics
    /**
     * Reparses the JSON on every read. With items [A, B, C] and index 1 it returns B; a missing
     * index extra gives 0, the first item, and an index past the end throws
     * IndexOutOfBoundsException.
     */
    private val startingPlayerItem: ActivityPlayerItem get () = getActivityPlayerItems()[intent.getIntExtra(EXTRA_ACTIVITY_PLAYER_STARTING_INDEX, 0)]
    /**
     * Read by onPrepareOptionsMenu; only the show and hide methods below change it, each followed
     * by invalidateOptionsMenu.
     */
    private var showInstructionsAsMenuOption = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_activity_detail)

        // The same object is cast to AppComponent here and to ActivityComponent below, so it must
        // implement both or a ClassCastException is thrown.
        val appComponent = provideActivityComponent(this) as AppComponent

        // Every bus and interactor is a new instance for each creation of this activity, so state
        // held in them does not outlive it.
        presenter = ActivityPlayerPresenter().apply {
            contextHolder = ContextHolder().apply {
                context = appComponent.contextProvider.get()
            }
            navigator = (appComponent as ActivityComponent).provideActivityNavigator()
            playerBus = ActivityPlayerBus()
            strengthDataBus = ActivityInfoBus()
            cardioDataBus = ActivityPlayerViewBus()
            activityPlaylistFactory = ActivityPlaylistFactory()
            activityPlayerController = ActivityPlayerController().apply {
                audioPlayer = appComponent.audioPlayer()
            }
            activityStore = appComponent.retrieveInteractor()
            tooltipsInteractor = TooltipsInteractor().apply {
                tooltipPresenter = appComponent.tooltipPresenter()
                activityPlayerPageBus = ActivityPlayerPageBus()
            }
            workoutTotalsInteractor = WorkoutTotalsInteractor().apply {
                mActivityCalorieCalculator = appComponent.calorieCalculator()
            }
        }

        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)

        setNonGestureBarColor(R.color.navigation_transparency_light, screen_container)

        // The statistics and muscle-group tabs are built from the starting item's ids only.
        statisticsPage = ActivityStatistics.newInstance(startingPlayerItem.remoteId, startingPlayerItem.activityLocalId)

        val tabPagerAdapter = TabPagerAdapter(supportFragmentManager)
        val playerItem = startingPlayerItem
        val isAutoPlayEnabled = intent.getBooleanExtra(EXTRA_IS_AUTO_PLAY_ENABLED, false)

        // The first two keys are written as literals; the auto-play key is shared with the intent
        // extra constant.
        val detailPage = ActivityPlayerPageFragment().apply {
            arguments = Bundle().apply {
                putLong("extra_activity_local_id", playerItem.activityLocalId)
                putLong("extra_activity_definition_remote_id", playerItem.remoteId)
                putBoolean(EXTRA_IS_AUTO_PLAY_ENABLED, isAutoPlayEnabled)
            }
        }

        // Tab order matters: getTooltips finds the statistics and muscle-group tabs by child
        // positions 1 and 2, so reordering these calls moves the tooltips onto the wrong tabs.
        tabPagerAdapter.addFragment(getString(R.string.activity_tab_player), detailPage)
        tabPagerAdapter.addFragment(getString(R.string.statistics), statisticsPage)
        tabPagerAdapter.addFragment(getString(R.string.activity_tab_musclegroups), ActivityMuscleGroupsFragment.newInstance(startingPlayerItem.remoteId))

        // With three tabs, a limit of 2 keeps all pages alive from whichever page is shown.
        pager.offscreenPageLimit = 2
        pager.adapter = tabPagerAdapter
        pager.setOnPageChangeListener(ActivityPageChangeListener(this))

        tab_layout.setupWithViewPager(pager)

        // Must be set before the items load, whose actions call back on presenter.view.
        presenter.view = this
        val itemsLoadedAction = ActivityItemsLoadedAction<Any>(presenter)
        val playerItems = getActivityPlayerItems()
        val retrieveInteractor = presenter.activityStore
        retrieveInteractor.queryStartTime = System.currentTimeMillis()
        val singles = ArrayList<Single<*>>()
        // One query per item, in item order, so the zip function gets results in the same order as
        // getActivityPlayerItems.
        for (item in playerItems) {
            singles.add(retrieveInteractor.activityInfoRepository.find(item.activityLocalId, item.remoteId))
        }
        // The zipped Single emits only after every query succeeds; if one fails, the success-only
        // subscriber below never runs.
        val single = Single.zip(singles, ActivityPlayerItemsZipFunction<Any>(retrieveInteractor))
        // Held in presenter.subscriptions, the same collection onPause clears.
        presenter.subscriptions.add(single.runOnBackgroundReturnOnMain().subscribeOnSuccess(itemsLoadedAction))
    }

    override fun getTooltips(): java.util.ArrayList<Tooltip> {
        val tooltips = ArrayList<Tooltip>()

        val muscleText = resources.getString(R.string.tooltip_activity_player_muscles)
        // The tab layout's first child holds the tab views in the order the pages were added, so
        // index 2 is the muscle-groups tab.
        val tabChildViewMuscle: View = ((tab_layout.getChildAt(0) as ViewGroup).getChildAt(2))
        tooltips.add(Tooltip("activity_player_muscles", muscleText, tabChildViewMuscle, i.BOTTOM, true))

        val statisticsText = resources.getString(R.string.tooltip_activity_player_stats)
        val tabChildViewStats: View = ((tab_layout.getChildAt(0) as ViewGroup).getChildAt(1))
        tooltips.add(Tooltip("activity_player_statistics", statisticsText, tabChildViewStats, i.BOTTOM, true))

        return tooltips
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_activity_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.menu_item_instructions).isVisible = showInstructionsAsMenuOption
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                R.id.menu_item_instructions -> {
                    // With no playlist yet, a tap shows nothing but still returns true, so the
                    // item counts as handled.
                    presenter.playlist?.let { playlist ->
                        val activityInfo = playlist.current.activityInfo
                        // The dialog is built with the presenter's context and shown through
                        // presenter.view, which is this activity.
                        val instructionsDialog = InstructionsDialog(presenter.contextHolder.context, activityInfo.definition.instructions)
                        presenter.view.showDialog(instructionsDialog)
                    }
                    true
                }

                else ->
                    super.onOptionsItemSelected(item)
            }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request code 6 acts only on RESULT_OK with data; the created function then runs
            // through DelayedRunnable after 200 ms.
            6 -> {
                if (data != null && resultCode == Activity.RESULT_OK) {
                    ActivityCreatedFunction(presenter, presenter.readActivityInfo(data)).run {
                        Handler().postDelayed(DelayedRunnable(this), 200)
                    }
                }
            }

            // Any result code is accepted here as long as data is present; the activity is saved
            // only when replaceActivity returns true, and the retrieved action runs on save
            // success.
            14 -> {
                if (data != null) {
                    presenter.readActivityInfo(data).apply {
                        if (presenter.replaceActivity(this))
                            ActivityRetrievedAction<Any>(presenter, this).run {
                                presenter.subscriptions.add(presenter.activityStore.saveActivity(this@apply).subscribeOnSuccess(this))
                            }
                    }
                }
            }

            // After replacing the activity, the playlist is rebuilt from presenter.activities so
            // the player shows the edited sets.
            9 -> {
                if (data != null) {
                    presenter.readActivityInfo(data).apply {
                        if (presenter.replaceActivity(this)) {
                            presenter.playlist?.run {
                                // Starts at index 0, which stays the position when the current
                                // item is not a set item or no matching set is found.
                                val newPlaylist = presenter.activityPlaylistFactory.create(presenter.activities, 0)
                                (this.current as? PlaylistSetItem)?.let { playlistSetItem ->
                                    val sets = this@apply.exercise.sets
                                    // keep the current set position, clamped to the sets of the edited activity
                                    val setIndex = if (sets.isNotEmpty()) Math.min(playlistSetItem.setIndex, sets.size - 1) else 0
                                    // Example: the player was on set index 3 and the edited
                                    // activity now has 2 sets, so setIndex is min(3, 1) = 1. The
                                    // loop stops at the first set item with setIndex 1 whose
                                    // activityInfo equals the edited activity.
                                    for ((position, playlistItem) in newPlaylist.items.withIndex()) {
                                        if (playlistItem is PlaylistSetItem && setIndex == playlistItem.setIndex && playlistItem.activityInfo == this@apply) {
                                            newPlaylist.index = position
                                            break
                                        }
                                    }
                                }
                                // Presenter and controller must get the same new playlist, or the
                                // controller would keep stepping through the old one.
                                presenter.playlist = newPlaylist
                                presenter.activityPlayerController.setPlaylist(newPlaylist)
                            }
                            // Saving happens whether or not a playlist existed.
                            ActivityEditedAction<Any>(presenter, this).run {
                                presenter.subscriptions.add(presenter.activityStore.saveActivity(this@apply).subscribeOnSuccess(this))
                            }
                        }
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the items and index are kept; restoring copies them back into the intent, so
        // getters that read the intent see the same values.
        outState.putString(EXTRA_ACTIVITY_PLAYER_ITEMS, intent.getStringExtra(EXTRA_ACTIVITY_PLAYER_ITEMS))
        outState.putInt(EXTRA_ACTIVITY_PLAYER_STARTING_INDEX, intent.getIntExtra(EXTRA_ACTIVITY_PLAYER_STARTING_INDEX, 0))
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(inState: Bundle) {
        // Android calls this after onStart, so the restored values reach reads made from then on,
        // such as getStartingIndex. A missing index reads as 0.
        intent.putExtra(EXTRA_ACTIVITY_PLAYER_ITEMS, inState.getString(EXTRA_ACTIVITY_PLAYER_ITEMS))
        intent.putExtra(EXTRA_ACTIVITY_PLAYER_STARTING_INDEX, inState.getInt(EXTRA_ACTIVITY_PLAYER_STARTING_INDEX))

        super.onRestoreInstanceState(inState)
    }

    override fun onPause() {
        super.onPause()

        presenter.apply {
            // Releases the cue players so nothing sounds while the screen is paused. onResume
            // makes new ones through the controller.
            activityPlayerController.audioPlayer.apply {
                // Each field is set to null after release so a released player is never reused
                // before onResume assigns new ones.
                countdownPlayer?.release()
                countdownPlayer = null
                startPlayer?.release()
                startPlayer = null
                finishPlayer?.release()
                finishPlayer = null
            }
            // Drops the bus subscriptions added in onResume along with any pending item load.
            subscriptions.clear()
            tooltipsInteractor.tooltipPresenter.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()

        presenter.apply {
            activityPlayerController.audioPlayer.apply {
                // New instances on every resume, matching the releases in onPause.
                countdownPlayer = MediaPlayer()
                startPlayer = MediaPlayer()
                finishPlayer = MediaPlayer()
            }
            // Each subscription routes one bus event to an action bound to the presenter.
            subscriptions.add(cardioDataBus.subscribe(ActivityPlayerViewBus.activityInfoSubject, CardioDataUpdatedAction<Any>(this)))
            subscriptions.add(playerBus.subscribe(ActivityPlayerBus.ACTIVITY_CHANGED, ActivityChangedAction<Any>(this)))
            subscriptions.add(playerBus.subscribe(ActivityPlayerBus.WORKOUT_PAUSED, WorkoutPausedAction<Any>(this)))
            subscriptions.add(playerBus.subscribe(ActivityPlayerBus.WORKOUT_FINISHED, WorkoutFinishedAction<Any>(this)))
            // The data panels' skip button moves the player to the next item.
            subscriptions.add(playerBus.subscribe(app.activity.video.presenter.ActivityPlayerViewBus.sRequestSkipPlaylistItem, rx.functions.Action1<Any> { activityPlayerController.next() }))
            // ResumeFunction runs through DelayedRunnable 250 ms after resume, when the
            // subscriptions above are already in place.
            Handler().postDelayed(DelayedRunnable(ResumeFunction(this)), 250)
        }
    }

    override fun finish() {
        super.finish()

        // Called after super.finish so the slide-out animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    // ActivityPlayerView

    override fun showDialog(dialog: Dialog) {
        dialog.show()
    }

    override fun setTitle(title: String) {
        supportActionBar?.setTitle(title)
    }

    override fun getStartingIndex(): Int =
            intent.getIntExtra(EXTRA_ACTIVITY_PLAYER_STARTING_INDEX, 0)

    /**
     * Returns a fresh list on every call, so changes to the returned list are not stored anywhere.
     */
    override fun getActivityPlayerItems(): MutableList<ActivityPlayerItem> =
            Gson().fromJson(
                    intent.getStringExtra(EXTRA_ACTIVITY_PLAYER_ITEMS),
                    ActivityPlayerItemListType().type)

    /**
     * Writes into the intent, which is what onSaveInstanceState saves and the getters read.
     */
    override fun setStartingIndex(index: Int) {
        intent.putExtra(EXTRA_ACTIVITY_PLAYER_STARTING_INDEX, index)
    }

    /**
     * Subclassing TypeToken keeps the generic list type at runtime so Gson can build
     * ActivityPlayerItem elements.
     */
    private class ActivityPlayerItemListType : TypeToken<java.util.ArrayList<ActivityPlayerItem>>()

    override fun showWorkoutPausedDialog(workoutPause: WorkoutPause) {
        /**
         * Posted to the handler so the transaction runs after the current call;
         * commitAllowingStateLoss lets it commit even after state was saved.
         */
        Handler().post({
            workout_pause_dialog_holder.run {
                val ft = supportFragmentManager.beginTransaction()
                // replace keeps at most one pause fragment in the holder, and bringToFront draws
                // the holder above its siblings.
                ft.replace(id, workoutPause)
                ft.commitAllowingStateLoss()
                bringToFront()
            }
        })
    }

    override fun showWorkoutCompletedDialog(totalDuration: Int, totalCalories: Int, listener: WorkoutCompleted.WorkoutFinishedListener) {
        // Duration and calories travel in the arguments, but the listener is only a field on this
        // instance.
        val reportComponent = WorkoutCompleted().apply {
            arguments = Bundle().let {
                it.putInt(WorkoutCompleted.KEY_TOTAL_DURATION, totalDuration)
                it.putInt(WorkoutCompleted.KEY_TOTAL_CALORIES, totalCalories)
                it
            }
            this.listener = listener
        }
        reportComponent.show(supportFragmentManager, "completed")
    }

    override fun hideInstructionsAsMenuOptions() {
        showInstructionsAsMenuOption = false
        invalidateOptionsMenu()
    }

    override fun showInstructionsAsMenuOption() {
        showInstructionsAsMenuOption = true
        invalidateOptionsMenu()
    }

    // WorkoutDialogView: the driver's calls on this screen

    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    override fun getMaxValue(): Int = getStartingIndex()

    /**
     * One id pair per item, in intent order, built from a fresh parse of the JSON.
     */
    override fun getExercises(): List<ActivityIds> = getActivityPlayerItems().map { ActivityIds(it.activityLocalId, it.remoteId) }

    override fun showItem(pause: WorkoutPause) {
        showWorkoutPausedDialog(pause)
    }

    override fun setSetValues(setIndex: Int, value: Int, listener: OnFinishListener) {
        // setIndex goes in as the total duration and value as the total calories; the completed
        // dialog's finish callback is forwarded to listener.onFinish.
        showWorkoutCompletedDialog(setIndex, value, WorkoutCompleted.WorkoutFinishedListener { listener.onFinish() })
    }
}
