/*
 * saveOrder flattens the rows into diary day items: a single row counts as itself, a superset row
 * contributes its members in their order, and any other row is skipped. Each item's position in
 * that flat list becomes its sorting value, and synced is cleared.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem

import app.android.common.structure.injection.component.DataComponent
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.DorteNorDiaryDayListItem

/**
 * Stores the order of a list's activities as the user left it (their sort order, marked for sync).
 */
class ActivityListItemOrderInteractor {

    fun saveOrder(items: List<ListItem>) {
        val db = DataComponent.getCurrent().database()
        val activities = items.flatMap {
            when (it) {
                is ActivityDiaryDayItem -> listOf(it)
                is DorteNorDiaryDayListItem -> it.items
                else -> emptyList()
            }
        }
        // With [A, superset(B, C), header], the sorting values are A=0, B=1 and C=2.
        activities.forEachIndexed { index, item ->
            db.execSQL("UPDATE activity SET sorting = ?, synced = 0 WHERE _id = ?", arrayOf<Any>(index, item.localId))
        }
    }
}
