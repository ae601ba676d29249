package velrato.android.ui.activity.presentation.screen.activity.detail.model.mapper

import app.activity.mapper.Activity2
import app.workout.detail.adapter.WorkoutDetailType
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailActivityItem
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailResources
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.DorteNorListItem

/**
 * Maps a day's activities to list rows: an activity linked to the next one starts a superset row
 * that takes in the activities up to the first one that is not linked on.
 */
class ActivityItemMapper {
    fun map(activities: List<Activity2>, names: Map<Long, String>, resources: WorkoutDetailResources): List<ListItem> {
        val rows = ArrayList<ListItem>()
        var superset = ArrayList<WorkoutDetailActivityItem>()
        for (activity in activities) {
            val item = WorkoutDetailActivityItem(activity, names[activity.activityId] ?: "", resources.activityInfo(activity))
            if (activity.supersetWithNext || superset.isNotEmpty()) superset.add(item) else rows.add(item)
            if (!activity.supersetWithNext && superset.isNotEmpty()) {
                rows.add(if (superset.size > 1) linked(superset) else superset[0])
                superset = ArrayList()
            }
        }
        if (superset.isNotEmpty()) rows.add(if (superset.size > 1) linked(superset) else superset[0])
        return rows
    }

    private fun linked(items: List<WorkoutDetailActivityItem>) =
            DorteNorListItem(items, WorkoutDetailType.WORKOUT_DETAIL_EMBEDDED_COLLECTION_ITEM, items.first().itemId)
}
