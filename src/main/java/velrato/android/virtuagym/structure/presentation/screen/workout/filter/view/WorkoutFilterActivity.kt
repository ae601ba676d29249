/*
 * Lets the user edit a WorkoutFilter that arrives as an intent extra, and returns the edited
 * filter as the activity result. onCreate builds the presenter and its repositories by hand, then
 * starts three background loads: one per difficulty, one for goals and one for equipment. Their
 * results go to action objects that hold the presenter, and the view methods below rebuild the
 * spinners and the equipment list. Pressing Done reads the spinner positions and the checked
 * equipment back into presenter.workoutFilter, returns it and finishes. Running loads are kept in
 * presenter.subscriptions, which onDestroy clears.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.filter.view

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter

import androidx.recyclerview.widget.LinearLayoutManager

import velrato.android.common.structure.data.analytics.AnalyticsScreen
import velrato.android.common.structure.data.db.operation.RawDatabaseOperation
import velrato.android.common.structure.data.workout.WorkoutFilter
import elralor.query.WorkoutQueryBuilder as QueryBuilder
import velrato.android.common.structure.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository as SubscribedContentRepository
import app.ui.view.addTappableBottomPadding
import velrato.android.common.structure.domain.extensions.runOnBackground
import app.ui.view.runParallelOnBackgroundReturnOnMain
import app.ui.view.show
import app.ui.view.subscribeOnSuccess
import velrato.android.common.structure.domain.model.clubsubscribedcontent.ClubSubscribedContentType as SubscribedContentType
import app.model.difficulty.Difficulty
import app.velrato.goal.filter.Goal
import velrato.android.common.structure.presentation.base.BaseActivity
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.workout.filter.model.ItemsMapFunction
import velrato.android.virtuagym.structure.presentation.screen.workout.filter.model.ItemsMapper
import velrato.android.virtuagym.structure.presentation.screen.workout.filter.model.WorkoutFilterEquipmentItem
import velrato.android.virtuagym.structure.presentation.screen.workout.filter.model.WorkoutFilterEquipmentItemMapper
import velrato.android.virtuagym.structure.presentation.screen.workout.filter.model.WorkoutFilterEquipmentItemRepository
import velrato.android.virtuagym.structure.presentation.screen.workout.filter.model.WorkoutFilterInteractor
import velrato.android.virtuagym.structure.presentation.screen.workout.filter.presenter.EquipmentItemsAction
import velrato.android.virtuagym.structure.presentation.screen.workout.filter.presenter.GoalGroupsMapper
import velrato.android.virtuagym.structure.presentation.screen.workout.filter.presenter.GoalsAction
import velrato.android.virtuagym.structure.presentation.screen.workout.filter.presenter.LevelOptionsAction
import velrato.android.virtuagym.structure.presentation.screen.workout.filter.presenter.WorkoutFilterPresenter

import kotlinx.android.synthetic.main.activity_workout_filter.*

class WorkoutFilterActivity : BaseActivity(), WorkoutFilterView {

    // Built directly in onCreate, not injected. It holds the filter being edited, the loaded
    // level, goal and equipment options, and the running subscriptions.
    lateinit var presenter: WorkoutFilterPresenter
    // Replaced each time updateLevelAdapter runs; index 0 is always the "all" label.
    lateinit var levelAdapter: ArrayAdapter<String>
    // Replaced each time updateGoalAdapter runs; index 0 is always the "all" label.
    lateinit var goalAdapter: ArrayAdapter<String>
    lateinit var adapter: WorkoutFilterEquipmentItemAdapter

    override fun getWorkoutFilter(): WorkoutFilter {
        // Read again on every call, not cached. A missing extra makes the cast throw, because the
        // target type is non-null.
        return intent.getSerializableExtra("extra_workout_filter") as WorkoutFilter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_workout_filter)

        // Member injection of the presenter and its dependencies
        val component = ComponentProvider.getComponent(this) as AppComponent
        presenter = WorkoutFilterPresenter()
        presenter.clubFeaturesSnapshot = component.clubFeatures()
        // Stops creation before any repository is built if the component has no context.
        if (component.context == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable component method")
        }
        val equipmentItemRepository = WorkoutFilterEquipmentItemRepository()
        equipmentItemRepository.mapper = WorkoutFilterEquipmentItemMapper()
        equipmentItemRepository.clubFeatures = component.clubFeatures()
        component.userDetails()
        val subscribedContentRepository = SubscribedContentRepository()
        equipmentItemRepository.subscribedContentRepository = subscribedContentRepository
        presenter.workoutFilterEquipmentItemRepository = equipmentItemRepository
        presenter.clubFeatures = component.clubFeatures()
        val workoutFilterInteractor = WorkoutFilterInteractor()
        workoutFilterInteractor.elraLorRepository = component.elraLorRepository()
        presenter.interactor = workoutFilterInteractor
        presenter.goalInteractor = component.goalRetriever()
        presenter.analyticsInteractor = component.analyticsInteractor

        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.workout_filter_title)
        displayCancel(toolbar)

        setNonGestureBarColor(R.color.navigation_transparency_light, screen_container)
        scroll_view.addTappableBottomPadding()

        val workoutOptions = resources.getStringArray(R.array.workout_filter_options_workouts)
        workouts_spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, workoutOptions)

        adapter = WorkoutFilterEquipmentItemAdapter()
        equipment_list.layoutManager = LinearLayoutManager(this)
        equipment_list.itemAnimator = null
        equipment_list.adapter = adapter
        // The listener gets this activity, so it can reach the presenter and the spinners.
        button_reset.setOnClickListener(ResetClickListener(this))

        presenter.view = this
        presenter.workoutFilter = getWorkoutFilter()
        // The options container is shown for a club filter (positive clubId) or when club features
        // allow workout options. Otherwise it keeps its layout visibility.
        if (presenter.workoutFilter.clubId > 0 || presenter.clubFeatures.hasWorkoutOptions()) {
            presenter.view.showWorkoutOptionContainer()
        }
        // For example, onlyUserWorkouts = true selects position 1; false selects 0.
        presenter.view.setWorkoutSelectedPosition(if (presenter.workoutFilter.onlyUserWorkouts) 1 else 0)

        // Level options: one lookup per difficulty
        val levelRequests = Difficulty.values().map { workoutDifficulty ->
            val interactor = presenter.interactor
            // A fresh filter with only the difficulty set, so each request checks one level
            // independently of the user's current filter.
            val filter = WorkoutFilter(difficulty = workoutDifficulty)
            interactor.elraLorRepository.findFilteredWorkouts(filter, 1).runOnBackground()
        }
        // The list of requests is combined, and its single result goes to LevelOptionsAction,
        // which decides which levels become options.
        val levelSubscription = levelRequests.runParallelOnBackgroundReturnOnMain()
                .subscribeOnSuccess(LevelOptionsAction(presenter))
        // Loading starts only in onCreate, and onDestroy clears these subscriptions, so they
        // keep running while the screen is paused.
        presenter.subscriptions.add(levelSubscription)

        // Goal options
        val goalInteractor = presenter.goalInteractor
        // GoalGroupsMapper also receives the presenter, so mapping the goals into groups can use
        // presenter state.
        val goalsRequest = goalInteractor.getGoals().map(GoalGroupsMapper(presenter))
        val goalsSubscription = goalsRequest.runOnBackground()
                .subscribeOnSuccess(GoalsAction(presenter))
        presenter.subscriptions.add(goalsSubscription)

        // Equipment items
        val excludedEquipment = presenter.workoutFilter.excludedEquipment
        val repository = presenter.workoutFilterEquipmentItemRepository
        // LinkedHashSet keeps insertion order (user, then club, then platform) and cannot hold an
        // origin twice.
        val sources = LinkedHashSet<QueryBuilder.Origin>()
        sources.add(QueryBuilder.Origin.CREATED_BY_USER)
        // The club origin and the subscribed ids are only added when club content is enabled.
        // Otherwise an empty id set is passed with the origins.
        val subscribedIds = if (repository.clubFeatures.isClubContentEnabled()) {
            sources.add(QueryBuilder.Origin.CLUB)
            repository.subscribedContentRepository.findSubscribedContentIds(SubscribedContentType.WORKOUTS)
        } else {
            emptySet()
        }
        if (repository.clubFeatures.isPlatformContentEnabled()) {
            sources.add(QueryBuilder.Origin.PLATFORM)
        }
        val queryBuilder = QueryBuilder(QueryBuilder.ResultType.PLAN_DEFINITION)
        queryBuilder.setOrigins(sources, subscribedIds)
        val query = queryBuilder.build()
        // The raw query result is mapped through ItemsMapFunction, which uses the repository to
        // turn rows into equipment items.
        val equipmentRequest = RawDatabaseOperation(query).execute()
                .map(ItemsMapper(ItemsMapFunction(repository)))
        val equipmentSubscription = equipmentRequest.runOnBackground()
                .subscribeOnSuccess(EquipmentItemsAction(presenter, excludedEquipment))
        presenter.subscriptions.add(equipmentSubscription)
    }

    override fun showWorkoutOptionContainer() {
        workout_options_container.show()
    }

    // Each group is labelled by its first goal's name, so every group must be non-empty. Spinner
    // position k maps to goalItems[k - 1].
    override fun updateGoalAdapter(goalItems: MutableList<List<Goal>>) {
        val adapterItems = mutableListOf<String>()
        adapterItems.add(resources.getString(R.string.plan_goal_0_all))

        for (item in goalItems) {
            adapterItems.add(item[0].name)
        }

        goalAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, adapterItems)
        goal_spinner.adapter = goalAdapter
    }

    override fun setWorkoutSelectedPosition(index: Int) {
        workouts_spinner.setSelection(index)
    }

    override fun getWorkoutSelectedItemPosition(): Int {
        return workouts_spinner.selectedItemPosition
    }

    override fun setGoalSelectedPosition(index: Int) {
        goal_spinner.setSelection(index)
    }

    override fun getGoalSelectedItemPosition(): Int {
        return goal_spinner.selectedItemPosition
    }

    // Spinner position k maps to levelItems[k - 1]. onOptionsItemSelected indexes
    // presenter.levelOptions the same way, so the two lists must match.
    override fun updateLevelAdapter(levelItems: MutableList<Difficulty>) {
        val adapterItems = mutableListOf<String>()
        adapterItems.add(resources.getString(R.string.level_all))

        for (item in levelItems) {
            adapterItems.add(resources.getString(item.titleResId))
        }

        levelAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, adapterItems)
        level_spinner.adapter = levelAdapter
    }

    override fun setLevelSelectedPosition(index: Int) {
        level_spinner.setSelection(index)
    }

    override fun getLevelSelectedItemPosition(): Int {
        return level_spinner.selectedItemPosition
    }

    override fun updateWorkoutEquipmentItems(items: List<WorkoutFilterEquipmentItem>) {
        // The whole list is replaced and fully rebound; there are no per-item change
        // notifications.
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    override fun showEquipmentHeader() {
        header.setVisibility(View.VISIBLE)
    }

    // Puts the filter back into the incoming intent under the same key, so the caller reads it the
    // way it was passed in.
    override fun finishSuccessful(workoutFilter: WorkoutFilter) {
        intent.putExtra("extra_workout_filter", workoutFilter)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_workout_filter, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Other items, such as the cancel navigation, fall through to the superclass.
        if (item.itemId == R.id.action_done) {
            val workoutFilter = presenter.workoutFilter
            val onlyUserWorkouts = presenter.view.getWorkoutSelectedItemPosition() == 1
            // Every local filter variable below aliases the same presenter.workoutFilter object,
            // so each branch edits that one filter in place.
            workoutFilter.isDefault = false
            workoutFilter.onlyUserWorkouts = onlyUserWorkouts

            // Spinner position 0 is the "all" entry
            val levelPosition = presenter.view.getLevelSelectedItemPosition()
            // Example: levelPosition 2 picks levelOptions[1]. Position 0 clears the difficulty, so
            // all levels are allowed.
            if (levelPosition > 0) {
                val levelFilter = presenter.workoutFilter
                val difficulty = presenter.levelOptions[levelPosition - 1]
                levelFilter.isDefault = false
                levelFilter.difficulty = difficulty
            } else {
                val levelFilter = presenter.workoutFilter
                levelFilter.isDefault = false
                levelFilter.difficulty = null
            }

            val goalPosition = presenter.view.getGoalSelectedItemPosition()
            // Example: goalPosition 3 picks goalOptions[2], a whole goal group. Position 0 sets
            // goals to null, so no goal restriction applies.
            if (goalPosition > 0) {
                val goalFilter = presenter.workoutFilter
                val goals = presenter.goalOptions[goalPosition - 1]
                goalFilter.isDefault = false
                goalFilter.goals = goals
            } else {
                val goalFilter = presenter.workoutFilter
                goalFilter.isDefault = false
                goalFilter.goals = null
            }

            val equipmentFilter = presenter.workoutFilter
            // The excluded set holds the names of unchecked items. With items Bench (unchecked)
            // and Mat (checked), it becomes {"Bench"}. Items with the same name collapse into one
            // entry.
            val excludedEquipment = HashSet<String>()
            for (equipmentItem in presenter.equipmentItems) {
                if (!equipmentItem.isChecked) {
                    excludedEquipment.add(equipmentItem.name)
                }
            }
            equipmentFilter.isDefault = false
            equipmentFilter.excludedEquipment = excludedEquipment

            // Goes through the view interface, so the same filter object that was edited in place
            // is returned.
            presenter.view.finishSuccessful(presenter.workoutFilter)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        presenter.subscriptions.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen from another one records the screen
        // again.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.WORKOUT_FILTER)
    }

    companion object
}
