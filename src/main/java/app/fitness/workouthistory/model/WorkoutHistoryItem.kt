/*
 * Holds one past workout plan as a list row: fixed plan, user, date and name fields, plus activity
 * counts that can be set later.
 */
package app.fitness.workouthistory.model

import app.list.ListItem
import app.unit.Timestamp

class WorkoutHistoryItem(
        override val planId: Long,
        val planDefinitionId: Long,
        val userId: Long,
        val startDate: Timestamp,
        val endDate: Timestamp,
        val planName: String,
        val label: String?,
        var totalActivities: Int,
        var doneActivities: Int,
        override var sessionsPerWeek: Int = 3
) : ListItem {

}
