package app.workout.detail.model

import app.workout.privacy.ElraLor
import velrato.android.common.structure.presentation.adapter.ListItem

/**
 * What the workout detail screen loads: the workout, its rows (header, days and their activities)
 * and whether the user follows a plan that the workout can be added to.
 */
class WorkoutListResult {
    class Result(@JvmField val elraLor: ElraLor, @JvmField val items: MutableList<ListItem>, @JvmField val hasPlan: Boolean)
}
