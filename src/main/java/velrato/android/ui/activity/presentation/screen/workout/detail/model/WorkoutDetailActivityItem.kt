package velrato.android.ui.activity.presentation.screen.workout.detail.model

/** The detail screen's name for an activity row of the workout detail list. */
typealias WorkoutDetailActivityItem = app.workout.detail.model.WorkoutDetailItem
