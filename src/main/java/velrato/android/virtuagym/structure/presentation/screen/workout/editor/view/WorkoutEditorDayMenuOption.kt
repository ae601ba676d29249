package velrato.android.virtuagym.structure.presentation.screen.workout.editor.view

import velrato.android.virtuagym.pro.zonazero.R

/**
 * The actions of a day's overflow menu, in the order the editor's dialog handles them by ordinal:
 * copy the day to a new last day, delete the day's activities.
 */
enum class WorkoutEditorDayMenuOption(val nameResId: Int) {
    COPY_DAY(R.string.workout_editor_copy_day),
    DELETE_DAY(R.string.workout_editor_delete_day)
}
