package velrato.android.ui.activity.presentation.screen.workout.detail.model

/**
 * Holds the repository that the detail screen's data source is given.
 */
class WorkoutDetailLoader {
    lateinit var repository: WorkoutDetailRepository
}
