package velrato.android.virtuagym.structure.presentation.screen.diary.detail.model

import android.database.sqlite.SQLiteDatabase
import app.activity.operation.MoveActivities
import app.activity.mapper.ActivityMapper
import app.android.common.structure.injection.component.DataComponent
import app.unit.Timestamp
import rx.Single
import selection.SelectionManager
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.DorteNorDiaryDayListItem

/**
 * The selection of the diary day's rows in modify mode, and the changes the modify mode makes to
 * the selected activities in the activity table (each marked for sync).
 */
class ActivityDiaryDaySelectInteractor {
    val selector = SelectionManager<ListItem>()
    var items: MutableList<ListItem> = mutableListOf()
    lateinit var activityMapper: ActivityMapper

    /** The planned activities last deleted, which later days of their plan instance may still hold. */
    var deletedPlannedItems: List<ActivityDiaryDayItem> = emptyList()

    /** The selected activities, those of a selected superset included, in list order. */
    fun selectedActivities(): List<ActivityDiaryDayItem> {
        return selector.selectedItems.flatMap {
            when (it) {
                is ActivityDiaryDayItem -> listOf(it)
                is DorteNorDiaryDayListItem -> it.items
                else -> emptyList()
            }
        }
    }

    fun delete(activities: List<ActivityDiaryDayItem>): Single<Int> = write { db ->
        deletedPlannedItems = activities.filter { it.isPartOfPlan() }
        activities.sumOf { db.compileStatement("UPDATE activity SET deleted = 1, synced = 0 WHERE _id = ?").run { use { _ ->
            bindLong(1, it.localId)
            executeUpdateDelete()
        } } }
    }

    fun setDone(activities: List<ActivityDiaryDayItem>, done: Boolean): Single<Int> = write { db ->
        activities.sumOf { db.compileStatement("UPDATE activity SET finished = ?, synced = 0 WHERE _id = ?").run { use { _ ->
            bindLong(1, if (done) 1 else 0)
            bindLong(2, it.localId)
            executeUpdateDelete()
        } } }
    }

    /** Links the activities into one superset: each but the last links to the next one. */
    fun link(activities: List<ActivityDiaryDayItem>): Single<Int> = write { db ->
        activities.mapIndexed { index, item -> setSuperset(db, item, index < activities.size - 1) }.sum()
    }

    fun unlink(activities: List<ActivityDiaryDayItem>): Single<Int> = write { db ->
        activities.sumOf { setSuperset(db, it, false) }
    }

    /** Moves the activities to [day], at their time of day, out of their plans. */
    fun move(activities: List<ActivityDiaryDayItem>, day: Timestamp): Single<Int> = MoveActivities(activities.map { it.localId }, day).get()

    private fun setSuperset(db: SQLiteDatabase, item: ActivityDiaryDayItem, withNext: Boolean): Int {
        return db.compileStatement("UPDATE activity SET superset_with_next = ?, synced = 0 WHERE _id = ?").run { use { _ ->
            bindLong(1, if (withNext) 1 else 0)
            bindLong(2, item.localId)
            executeUpdateDelete()
        } }
    }

    private fun write(change: (SQLiteDatabase) -> Int): Single<Int> {
        return Single.fromCallable { change(DataComponent.getCurrent().database()) }
    }
}
