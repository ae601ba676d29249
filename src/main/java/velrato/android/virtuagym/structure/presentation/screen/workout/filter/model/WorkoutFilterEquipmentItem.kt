package velrato.android.virtuagym.structure.presentation.screen.workout.filter.model

/**
 * One piece of equipment the stored workouts need; unchecked, its workouts are filtered out.
 */
class WorkoutFilterEquipmentItem(val name: String, var isChecked: Boolean = true)
