package app.fitness.workout.history.view

import app.unit.Timestamp
import velrato.android.virtuagym.structure.presentation.navigation.Navigator

/** Opens the workout of this id for today; the transition is the navigator's own. */
fun Navigator.toWorkoutById(workoutId: String, implicitTransitionNeeded: Boolean) {
    activityNavigator.openWorkoutDetail(workoutId.toLong(), Timestamp.now())
}
