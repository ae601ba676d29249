/*
 * Holds injected collaborators and the option lists that the screen's Rx actions fill in.
 * LevelOptionsAction sets levelOptions, GoalsAction sets goalOptions and EquipmentItemsAction sets
 * equipmentItems, and each also updates the view. ResetClickListener later reads equipmentItems,
 * so it acts on the same item objects the action stored.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.filter.presenter

import app.model.difficulty.Difficulty
import app.velrato.goal.filter.Goal
import app.velrato.goal.filter.GoalRetriever
import rx.subscriptions.CompositeSubscription
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor
import velrato.android.common.structure.data.workout.WorkoutFilter
import velrato.android.common.structure.domain.model.club.ClubFeatures
import velrato.android.virtuagym.structure.presentation.screen.workout.filter.model.WorkoutFilterEquipmentItem
import velrato.android.virtuagym.structure.presentation.screen.workout.filter.model.WorkoutFilterEquipmentItemRepository
import velrato.android.virtuagym.structure.presentation.screen.workout.filter.model.WorkoutFilterInteractor
import velrato.android.virtuagym.structure.presentation.screen.workout.filter.view.WorkoutFilterView

/**
 * The workout filter screen's state: the filter being edited and the options it offers (levels
 * that have workouts, goal groups, the equipment of the workouts), in the order shown.
 */
class WorkoutFilterPresenter {
    /**
     * All lateinit fields must be assigned before the actions run; reading one that is unset
     * throws UninitializedPropertyAccessException.
     */
    lateinit var clubFeaturesSnapshot: ClubFeatures
    lateinit var workoutFilterEquipmentItemRepository: WorkoutFilterEquipmentItemRepository
    lateinit var clubFeatures: ClubFeatures
    lateinit var interactor: WorkoutFilterInteractor
    lateinit var goalInteractor: GoalRetriever
    lateinit var analyticsInteractor: FirebaseAnalyticsInteractor
    lateinit var view: WorkoutFilterView
    lateinit var workoutFilter: WorkoutFilter

    /**
     * Collects the screen's subscriptions so they can be dropped together.
     */
    val subscriptions = CompositeSubscription()
    /**
     * These lists are in display order without the leading "all" entry, so a spinner position is
     * the list index plus one.
     */
    var levelOptions: MutableList<Difficulty> = mutableListOf()
    var goalOptions: MutableList<List<Goal>> = mutableListOf()
    var equipmentItems: List<WorkoutFilterEquipmentItem> = emptyList()
}
