package diary.list

import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.DorteNorDiaryDayListItem

/** The activities of the diary day's rows: an activity row's own and a superset's, in list order. */
fun filterActivityItems(items: List<ListItem>): List<ActivityDiaryDayItem> = items.flatMap {
    when (it) {
        is ActivityDiaryDayItem -> listOf(it)
        is DorteNorDiaryDayListItem -> it.items
        else -> emptyList()
    }
}
