/*
 * Runs the workout browser screen: it builds a WorkoutPresenter by hand from the activity
 * component and then serves as that presenter's view, carrying out its calls to show or hide parts
 * of the screen. Two fragment holders share the screen, an overview and a search result list, and
 * the presenter switches between them through the fade and slide methods below. Workouts arrive
 * from a background load started in onCreate, while WorkoutBus streams feed clicks, search results
 * and scroll events only between onResume and onPause. Results coming back from other screens are
 * sorted by request code in onActivityResult.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.browser.main.view

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import velrato.android.common.structure.domain.UserDetails
import app.unit.Timestamp
import velrato.android.common.structure.data.workout.WorkoutFilter
import app.ui.view.addTappableBottomMargin
import app.ui.view.runOnBackgroundReturnOnMain
import app.ui.view.gone
import app.ui.view.invisible
import app.ui.view.show
import app.ui.view.subscribeOnNext
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.keyboard.SoftKeyboardController
import app.torvilio.TorviLioDialogController
import app.ui.dialog.TwoButtonDialog
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.navigation.Navigator
import app.workout.list.bus.WorkoutBus
import velrato.android.virtuagym.structure.presentation.screen.workout.browser.main.model.WorkoutInteractor
import velrato.android.virtuagym.structure.presentation.screen.workout.browser.main.model.WorkoutViewState
import velrato.android.virtuagym.structure.presentation.screen.workout.browser.main.presenter.WorkoutPresenter
import velrato.android.virtuagym.structure.presentation.screen.workout.browser.overview.view.WorkoutOverviewFragment
import app.workout.list.view.WorkoutListView as WorkoutSearchResultFragment
import app.fit.member.structure.ui.screen.workout.editor.model.WorkoutConstructionParameters as WorkoutEditorConstructionParameters
import kotlinx.android.synthetic.main.activity_workout.*

class WorkoutActivity : BaseActivity(), WorkoutPresenter.View {

    // Fields assigned in onCreate from the activity component; they must not be read before
    // setContentView and injection have run.
    lateinit var presenter: WorkoutPresenter
    lateinit var navigator: Navigator
    lateinit var torviLioDialogController: TorviLioDialogController
    lateinit var keyboardController: SoftKeyboardController
    lateinit var userDetails: UserDetails

    // Both fragment fields stay null until their create method runs once; later calls reuse the
    // same instance.
    private var workoutSearchResultFragment: WorkoutSearchResultFragment? = null
    private var workoutOverviewFragment: WorkoutOverviewFragment? = null
    // Read in onPrepareOptionsMenu; it is changed only through showMenuItem and hideMenuItem,
    // which invalidate the menu so the new value takes effect.
    private var showAddMenuItem = false
    // Starts as OVERVIEW and is held here for the presenter, which reads and writes it through
    // getViewState and setViewState.
    private var workoutViewState = WorkoutViewState.OVERVIEW

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workout)

        // Inject view component
        val activityComponent = ComponentProvider.getComponent(this) as ActivityComponent
        // The presenter is wired manually; its WorkoutBus is a fresh instance per activity, so the
        // instance subscriptions in onResume only see events posted on that bus object, unlike the
        // streams reached through the WorkoutBus class.
        presenter = WorkoutPresenter().apply {
            dataRepository = activityComponent.elraLorRepository()
            workoutBus = WorkoutBus()
            userDetails = activityComponent.userDetails()
            analytics = activityComponent.analyticsInteractor
            navigator = activityComponent.provideActivityNavigator()
            workoutInteractor = WorkoutInteractor().apply {
                api = activityComponent.elraLorRequester()
                storage = activityComponent.elraLorRepository()
            }
            permissionChecker = activityComponent.getPermissionChecker()
        }
        activityComponent.applicationComponent.accentColor()
        torviLioDialogController = activityComponent.provideTorviLioDialogController()
        // Component methods of the parent component must not return null
        activityComponent.dialogFactory()
        val softKeyboardController = activityComponent.provideSoftKeyboardController()
        keyboardController = softKeyboardController
        navigator = activityComponent.provideNavigator()
        userDetails = activityComponent.userDetails()

        // Setup toolbar
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        supportActionBar?.setTitle(R.string.workouts)

        // A tap anywhere on the toolbar closes the screen directly through closeActivity, without
        // asking the presenter.
        toolbar.setOnClickListener {
            closeActivity()
        }

        setNonGestureBarColor(R.color.navigation_transparency_light, screen_container)

        search_bar.setOnQueryTextChangedListener { query ->
            presenter.onQueryChanged(query)
        }

        fab_search.setOnClickListener {
            presenter.onSearchClicked()
        }

        // Only non-guest users get the extra tappable bottom margin on the search button.
        if (!userDetails.isGuest) {
            fab_search.addTappableBottomMargin()
        }

        // The view is attached before loading starts and before onResumeData, because the
        // presenter calls back into the view, and the next calls also reach the view through
        // presenter.view.
        presenter.view = this
        // Loading runs in the background and delivers on the main thread; it joins the same
        // subscription container that onPause clears.
        val subscription = presenter.workoutInteractor.load()
                .runOnBackgroundReturnOnMain()
                .subscribeOnNext { workouts ->
                    presenter.onWorkoutsLoaded(workouts)
                }
        presenter.subscriptions.add(subscription)

        presenter.onResumeData()
        presenter.view.createWorkoutsOverview()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_add, menu)
        return super.onCreateOptionsMenu(menu)
    }

    // The add item is shown or hidden on each menu preparation according to showAddMenuItem.
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.add)?.isVisible = showAddMenuItem
        return super.onPrepareOptionsMenu(menu)
    }

    // The add item goes to the presenter's handler, while workout history opens directly through
    // the presenter's navigator.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.add) {
            presenter.onAddClicked()
            return true
        }
        if (item?.itemId == R.id.workout_history) {
            presenter.navigator.openWorkoutHistory()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Bus listeners are attached on each resume and dropped in onPause, so clicks, search results,
    // created workouts, create requests and scrolls reach the presenter only while the screen is
    // in the foreground.
    override fun onResume() {
        super.onResume()

        presenter.subscriptions.add(presenter.workoutBus.subscribeToWorkoutClicked { presenter.onWorkoutItemClicked(it) })
        presenter.subscriptions.add(WorkoutBus.sOnSearchResultWorkoutsLoaded.subscribeOnNext { presenter.onSearchResultUpdated(it) })
        presenter.subscriptions.add(presenter.workoutBus.subscribeToWorkoutCreated { presenter.onWorkoutItemCreated(it) })
        presenter.subscriptions.add(WorkoutBus.sOnCreateWorkoutClicked.subscribeOnNext { presenter.onCreateWorkoutClicked() })
        presenter.subscriptions.add(WorkoutBus.sOnWorkoutListScrolled.subscribeOnNext { presenter.onWorkoutScrolled(it) })
        presenter.onResumed()
    }

    // Clearing here undoes everything added in onResume, plus any load subscription from onCreate
    // that is still held.
    override fun onPause() {
        super.onPause()
        presenter.subscriptions.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 10 applies a returned filter whatever the result code, storing it in the presenter
        // and pushing it into the search fragment if that exists; code 25 with RESULT_OK passes
        // the result to this activity's caller and closes without animation; code 19 with
        // RESULT_OK reopens the workout editor.
        if (requestCode == 10) {
            data?.let {
                val workoutFilter = data.getSerializableExtra(EXTRA_WORKOUT_FILTER) as WorkoutFilter
                presenter.workoutFilter = workoutFilter
                presenter.view.getWorkoutSearchResult()?.setWorkoutFilter(workoutFilter)
            }
        } else if (requestCode == 25 && resultCode == Activity.RESULT_OK) {
            // super.finish is called directly because this class's finish() is redirected to the
            // presenter and would not close the activity.
            setResult(resultCode, data)
            super.finish()
            overridePendingTransition(0, 0)
        } else if (requestCode == 19 && resultCode == Activity.RESULT_OK && data != null) {
            // No editor is reopened when the result marks the workout as deleted.
            if (!data.hasExtra("extra_workout_deleted")) {
                val constructionParameters = data.getSerializableExtra("extra_construction_parameters") as WorkoutEditorConstructionParameters
                val workoutId = constructionParameters.planDefinitionLocalId
                // The editor's start day in milliseconds becomes a Timestamp, and the workout's
                // local id is used to reopen it.
                val selectedDate = Timestamp.ofMillis(constructionParameters.startDayMillis)

                presenter.navigator.openWorkoutEditor(workoutId, selectedDate, null, null, false)
            }
        }
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    // Any caller of finish() hands the decision to the presenter instead; actual closing happens
    // through closeActivity or the code 25 branch, both of which call super.finish.
    override fun finish() {
        presenter.onBackPressed()
    }

    override fun showMenuItem() {
        showAddMenuItem = true

        invalidateOptionsMenu()
    }

    override fun hideMenuItem() {
        showAddMenuItem = false

        invalidateOptionsMenu()
    }

    override fun showSearchBar() {
        search_bar.show(true)
    }

    override fun hideKeyboard() {
        keyboardController.hideKeyboard(search_bar.windowToken)
    }

    // The null check ensures the overview fragment is added only once; commitAllowingStateLoss
    // lets the commit go through even after state has been saved.
    override fun createWorkoutsOverview() {
        if (workoutOverviewFragment == null) {
            workoutOverviewFragment = WorkoutOverviewFragment()
            supportFragmentManager.beginTransaction()
                    .add(overview_fragments_holder.id, workoutOverviewFragment!!)
                    .commitAllowingStateLoss()
        }
    }

    // After a 200 ms delay the overview fades in over 400 ms, and fillAfter keeps it fully opaque
    // afterwards.
    override fun showWorkoutOverview() {
        overview_fragments_holder.clearAnimation()
        val animation = AlphaAnimation(0F, 1F)
        animation.duration = 400
        animation.startOffset = 200
        animation.fillAfter = true
        overview_fragments_holder.animation = animation
    }

    // The overview fades out over 300 ms and stays transparent because of fillAfter, but its
    // visibility is not changed, so it stays in the layout.
    override fun hideWorkoutOverview() {
        overview_fragments_holder.clearAnimation()

        val animation = AlphaAnimation(1F, 0F)
        animation.duration = 300
        animation.startOffset = 0
        animation.fillAfter = true
        overview_fragments_holder.animation = animation
    }

    // The filter is used only when the fragment is first created, passed as its arguments; later
    // calls leave the filter alone and just make the holder invisible before the next show
    // animation.
    override fun createSearchResultWorkoutsIfNeeded(workoutFilter: WorkoutFilter) {
        if (workoutSearchResultFragment == null) {
            val args = Bundle()
            args.putSerializable(EXTRA_WORKOUT_FILTER, workoutFilter)
            workoutSearchResultFragment = WorkoutSearchResultFragment()
            workoutSearchResultFragment!!.arguments = args
            supportFragmentManager.beginTransaction()
                    .add(search_result_fragments_holder.id, workoutSearchResultFragment!!)
                    .commitAllowingStateLoss()
        } else {
            // Invisible rather than gone, so the holder keeps its layout space.
            search_result_fragments_holder.invisible()
        }
    }

    // The holder is made visible before the slide-in starts; clearAnimation first stops any fade
    // or slide still running on it.
    override fun showWorkoutSearchResult() {
        search_result_fragments_holder.clearAnimation()

        search_result_fragments_holder.show()
        val animation = AnimationUtils.loadAnimation(this, R.anim.search_result_workout_animate_in)
        animation.interpolator = DecelerateInterpolator(2F)
        search_result_fragments_holder.animation = animation
    }

    // Unlike the show path, visibility is not changed here at first, so the list stays on screen
    // while it slides out.
    override fun hideWorkoutSearchResult() {
        search_result_fragments_holder.clearAnimation()

        val animation = AnimationUtils.loadAnimation(this, R.anim.search_result_workout_animate_out)
        animation.interpolator = AccelerateInterpolator(2F)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            // The holder is removed from the layout only after the slide-out finishes.
            override fun onAnimationEnd(animation: Animation) {
                search_result_fragments_holder.gone()
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        search_result_fragments_holder.animation = animation
    }

    // For both dialogs the positive button opens the pro upgrade screen and the negative button
    // only dismisses; they differ in dialog type and in whether dismissal comes before or after
    // navigation.
    override fun showTorviLioToViewWorkoutDialog() {
        val listener = object : TwoButtonDialog.TwoButtonListener {
            override fun onPositiveClick(dialog: Dialog?) {
                dialog?.dismiss()
                navigator.openProUpgrade()
            }

            override fun onNegativeClick(dialog: Dialog?) {
                dialog?.dismiss()
            }
        }
        torviLioDialogController.showTorviLioDialog(TorviLioDialogController.TorviLioDialogType.WORKOUT_VIEW, listener)
    }

    override fun showTorviLioToCreateWorkoutDialog() {
        val listener = object : TwoButtonDialog.TwoButtonListener {
            override fun onPositiveClick(dialog: Dialog?) {
                navigator.openProUpgrade()
                dialog?.dismiss()
            }

            override fun onNegativeClick(dialog: Dialog?) {
                dialog?.dismiss()
            }
        }
        torviLioDialogController.showTorviLioDialog(TorviLioDialogController.TorviLioDialogType.WORKOUT_CREATE, listener)
    }

    // These getters return null until the matching create method has run.
    override fun getWorkoutSearchResult() = workoutSearchResultFragment

    override fun getWorkoutOverview() = workoutOverviewFragment

    // When the intent has no selected date, the current time is used and read again on each call,
    // so two calls can return different values, such as 1000 and 1005.
    override fun getSelectedDate(): Long = intent.getLongExtra(EXTRA_SELECTED_DATE, System.currentTimeMillis())

    // super.finish skips the overridden finish, and the activity leaves with a slide to the right.
    override fun closeActivity() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun getViewState() = workoutViewState

    // Only stores the state; nothing on screen changes here.
    override fun setViewState(workoutViewState: WorkoutViewState) {
        this.workoutViewState = workoutViewState
    }

    // EXTRA_WORKOUT_FILTER is used both for the search fragment's arguments and for reading the
    // filter returned under request code 10.
    companion object {
        private const val EXTRA_WORKOUT_FILTER = "extra_workout_filter"
        private const val EXTRA_SELECTED_DATE = "extra_selected_date"
    }
}
