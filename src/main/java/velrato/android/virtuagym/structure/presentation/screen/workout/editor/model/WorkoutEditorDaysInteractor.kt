package velrato.android.virtuagym.structure.presentation.screen.workout.editor.model

import app.activity.mapper.Activity2
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.WorkoutEditorDayListItem
import java.util.TreeMap

/**
 * The workout's days (index to activities, by order), the selected day, and the list rows of the
 * day tabs and of the selected day's activities.
 */
class WorkoutEditorDaysInteractor {
    lateinit var resourceRetriever: ResourceRetriever

    val daysWithActivitiesMap = TreeMap<Int, MutableList<Activity2>>()

    val days: Map<Int, MutableList<Activity2>>
        get() = daysWithActivitiesMap

    var selectedDayIndex = 0

    private var activityListItems: MutableList<ListItem> = ArrayList()

    /** Sorts the activities into their days; the workout has at least dayCount days. */
    fun setActivities(activities: List<Activity2>, dayCount: Int, names: Map<Long, String>) {
        daysWithActivitiesMap.clear()
        for (day in 0 until Math.max(1, dayCount)) {
            daysWithActivitiesMap[day] = ArrayList()
        }
        for (activity in activities) {
            daysWithActivitiesMap.getOrPut(activity.planDayIndex ?: 0) { ArrayList() }.add(activity)
        }
        daysWithActivitiesMap.values.forEach { day -> day.sortBy { it.order } }
        selectedDayIndex = Math.min(selectedDayIndex, lastDay())
        activityListItems = getSelectedDayActivities().map { WorkoutEditorActivityItem(it, names[it.activityId] ?: "") }.toMutableList()
    }

    fun addDay() {
        daysWithActivitiesMap[lastDay() + 1] = ArrayList()
        selectedDayIndex = lastDay()
    }

    fun lastDay(): Int = daysWithActivitiesMap.lastKey()

    fun getSelectedDayActivities(): MutableList<Activity2> = daysWithActivitiesMap[selectedDayIndex] ?: ArrayList()

    fun getActivityListItems(): MutableList<ListItem> = activityListItems

    /** The day tabs, then the "add day" tab. */
    val dayListItems: List<ListItem>
        get() {
            val items = ArrayList<ListItem>()
            for (day in daysWithActivitiesMap.keys) {
                items.add(WorkoutEditorDayListItem(day, resourceRetriever.getString(R.string.workoutdetails_day, day + 1), day == selectedDayIndex))
            }
            items.add(WorkoutEditorDayListItem(-1, resourceRetriever.getString(R.string.workout_editor_add_day), false))
            return items
        }

    /** The activities of the given rows; a superset row gives all of its activities. */
    fun getActivities(items: List<ListItem>): List<Activity2> {
        val activities = ArrayList<Activity2>()
        for (item in items) {
            if (item is WorkoutEditorActivityItem) {
                activities.add(item.activity)
            } else if (item is DorteNorWorkoutEditorListItem) {
                item.activityItems.forEach { activities.add(it.activity) }
            }
        }
        return activities
    }
}
