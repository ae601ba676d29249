/*
 * Builds the day's list in one query: the user's non-deleted activities of the day, joined to
 * their definitions and plan names, sorted. Each row becomes an ActivityDiaryDayItem and is filed
 * under a key: the item's plan ids for planned rows, or a key of its own for any other row. A run
 * of activities linked to their next one is collected first and filed as one superset row. The
 * groups are then flattened, and each plan group is wrapped in a header and a footer. Nothing runs
 * until the returned Single is subscribed, and activityMapper must be set by then.
 */
package velrato.android.virtuagym.structure.presentation.screen.diary.detail.model

import android.database.Cursor
import androidx.core.util.Pair
import app.activity.db.ActivityColumns
import app.activity.mapper.Activity2
import app.activity.mapper.ActivityMapper
import app.planner.query.grouping.PlanGroupingContext
import app.android.common.structure.injection.component.DataComponent
import app.db.activityentry.ActivityEntryColumns
import app.network.NetworkSettings
import app.unit.Timestamp
import common.AppBase
import rx.Single
import velrato.android.common.structure.domain.model.activity.Activity
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.core.resources.R
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.planfooter.PlanFooterItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.planheader.PlanHeaderItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.DorteNorDiaryDayListItem

/**
 * Reads a diary day from the activity table: each plan instance's activities between its header
 * and footer, in the order of their first activity, and the activities outside plans; activities
 * linked into a superset are one row. It is the presenter's steps' PlanGroupingContext too.
 */
class ActivityDiaryDayInteractor : PlanGroupingContext() {
    /**
     * Must be set before the Single from findItemsForDay runs; the Single reads it for every
     * cursor row.
     */
    lateinit var activityMapper: ActivityMapper

    fun findItemsForDay(day: Timestamp): Single<MutableList<ListItem>> {
        return Single.fromCallable {
            // The range runs from start to start.endOfDay, and BETWEEN includes both ends.
            val start = day.startOfDay
            val db = DataComponent.getCurrent().database()
            // A LinkedHashMap yields its keys in the order they were first inserted. That happens
            // when a key's first row, or its first finished superset, is added, so groups come out
            // in that order.
            val groups = LinkedHashMap<Any, MutableList<ListItem>>()
            val headers = HashMap<Any, PlanHeaderItem>()
            // The superset still being collected, and the key of its first activity. Every member
            // is filed under that key, even a member that is in another plan.
            var linked: MutableList<ActivityDiaryDayItem>? = null
            var linkedKey: Any? = null
            // LEFT JOINs keep activities that have no definition or no plan; their joined columns
            // are null. Ordering by _id last settles ties on sorting and timestamp.
            db.rawQuery("SELECT a.*, d.name AS definition_name, d.thumb AS definition_thumb, d.type AS definition_type,"
                    + " d.equipment_name AS definition_equipment, d.pro AS definition_pro, p.name AS plan_name FROM "
                    + ActivityColumns.TABLE + " a LEFT JOIN " + ActivityEntryColumns.TABLE + " d ON d.id = a."
                    + ActivityColumns.ACTIVITY_ID + " LEFT JOIN plan_instance i ON i._id = a.plan_type_instance_id"
                    + " LEFT JOIN plan_definition p ON p._id = i.local_plan_definition_id WHERE a." + ActivityColumns.TIMESTAMP
                    + " BETWEEN ? AND ? AND IFNULL(a." + ActivityColumns.DELETED + ", 0) = 0 AND a." + ActivityColumns.USER_ID
                    + " = ? ORDER BY a.sorting, a." + ActivityColumns.TIMESTAMP + ", a._id",
                    arrayOf(start.millis.toString(), start.endOfDay.millis.toString(), AppBase.prefs.getUserId().toString())).use { cursor ->
                while (cursor.moveToNext()) {
                    val activity = activityMapper.fromCursor(cursor)
                    val item = toItem(cursor, activity)
                    // androidx Pair compares by contents, so all rows of one plan instance share a
                    // key. For example, rows with ids (5, 12) share Pair(5, 12), while a free
                    // activity with local id 7 gets "activity_7" and stands alone.
                    val key: Any = if (item.isPartOfPlan()) item.bribeRioIds else "activity_" + item.localId
                    if (item.isPartOfPlan() && !headers.containsKey(key)) {
                        // One header per plan key, taken from that plan's first row. A null plan
                        // name becomes "".
                        headers[key] = PlanHeaderItem(cursor.getString(cursor.getColumnIndexOrThrow("plan_name")) ?: "", "", item.bribeRioIds, false)
                    }
                    // While a superset is open, every row joins it whatever its own key. The first
                    // row whose supersetWithNext is false closes it and is included. For example,
                    // A and B link on and C does not: one linked item of A, B and C goes into A's
                    // group.
                    if (linked != null) {
                        linked!!.add(item)
                        if (!activity.supersetWithNext) {
                            groups.getOrPut(linkedKey!!) { mutableListOf() }.add(DorteNorDiaryDayListItem(linked!!))
                            linked = null
                        }
                    } else if (activity.supersetWithNext) {
                        // This row opens a superset and its key becomes the superset's key.
                        linked = mutableListOf(item)
                        linkedKey = key
                    } else {
                        groups.getOrPut(key) { mutableListOf() }.add(item)
                    }
                }
            }
            // A superset whose last activity still links to a next one ends with the day.
            linked?.let { groups.getOrPut(linkedKey!!) { mutableListOf() }.add(if (it.size > 1) DorteNorDiaryDayListItem(it) else it[0]) }
            val items = mutableListOf<ListItem>()
            // Groups that have a header are emitted as header, rows, then a footer with the
            // header's ids; other groups are emitted as their rows only.
            for ((key, group) in groups) {
                val header = headers[key]
                if (header != null) {
                    items.add(header)
                    items.addAll(group)
                    items.add(PlanFooterItem(header.bribeRioIds))
                } else {
                    items.addAll(group)
                }
            }
            items
        }
    }

    /**
     * Combines the mapped activity with the joined definition columns. getColumnIndexOrThrow
     * throws IllegalArgumentException if a column is missing from the query.
     */
    private fun toItem(cursor: Cursor, activity: Activity2): ActivityDiaryDayItem {
        // Below, type 0 picks the cardio default thumb and any other value picks the strength one.
        val type = cursor.getInt(cursor.getColumnIndexOrThrow("definition_type"))
        val thumb = cursor.getString(cursor.getColumnIndexOrThrow("definition_thumb"))
        // A GOOGLE_FIT origin gets its drawable, no origin gets null, and any other origin gets 0.
        val originResId = when (activity.externalOrigin) {
            core.base.data.model.activity.Activity.ActivityOrigin.GOOGLE_FIT -> R.drawable.ic_google_fit
            null -> null
            else -> 0
        }
        // The thumb is resolved as follows. A null or empty thumb gives the API base URL, one
        // starting with "http" is used as is, and any other thumb is appended to the base URL. For
        // example, "abc.png" becomes base + "thumb/180x180/abc.png". localId!! throws if the
        // mapper gave no local id. Sets fall back to setEntries and then to an empty list. Missing
        // plan ids become 0 in the pair.
        return ActivityDiaryDayItem(
            activity.localId!!,
            activity.activityId,
            Activity(activity.duration.totalSeconds(), activity.energy, activity.sets ?: activity.setEntries ?: emptyList(), activity.duration, activity.distance),
            Pair(activity.planTypeInstanceId ?: 0L, activity.programSpecificBribeRioId ?: 0L),
            activity.externalOrigin != null,
            if (thumb.isNullOrEmpty()) NetworkSettings.apiBaseUrl() else if (thumb.startsWith("http")) thumb else NetworkSettings.apiBaseUrl() + "thumb/180x180/" + thumb,
            if (type == 0) R.drawable.ic_activity_default_thumb_cardio else R.drawable.ic_activity_default_thumb_strength,
            cursor.getInt(cursor.getColumnIndexOrThrow("definition_pro")) == 1,
            cursor.getString(cursor.getColumnIndexOrThrow("definition_name")) ?: "",
            activity.done,
            cursor.getString(cursor.getColumnIndexOrThrow("definition_equipment")),
            ActivityDiaryDayItem.Metadata(activity.energy, activity.sets ?: activity.setEntries ?: emptyList(), activity.duration),
            type,
            activity.distance,
            activity.speed,
            originResId,
            activity.personalNote
        )
    }
}
