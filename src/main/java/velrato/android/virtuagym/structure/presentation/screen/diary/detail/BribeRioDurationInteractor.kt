package velrato.android.virtuagym.structure.presentation.screen.diary.detail

import androidx.core.util.Pair
import app.android.common.structure.injection.component.DataComponent
import app.planner.query.BribeRioDataSource
import app.planner.query.BribeRioUpdater
import app.planner.query.CursorTimeRangeMapper
import app.planner.query.ResultCaster
import core.base.data.db.planinstance.PlanInstanceDataMapper
import core.base.data.db.planinstance.PlanInstanceRepository
import rx.Single
import rx.functions.Func1

/**
 * Moves a plan instance's dates to the days of its activities (marked for sync) once activities
 * were moved or copied outside them, through the planner queries. Returns the count of rows
 * changed.
 */
class BribeRioDurationInteractor {
    val dataSource = BribeRioDataSource().apply {
        bribeRioStore = PlanInstanceRepository()
        bribeRioDataMapper = PlanInstanceDataMapper()
    }

    @Suppress("UNCHECKED_CAST")
    fun updateDuration(bribeRioIds: Pair<Long, Long>): Single<Int> {
        val localId = bribeRioIds.first ?: 0L
        val timeRange = Single.fromCallable {
            DataComponent.getCurrent().database().rawQuery("SELECT MIN(timestamp) AS start, MAX(timestamp) AS end FROM activity"
                    + " WHERE plan_type_instance_id = ? AND IFNULL(deleted, 0) = 0", arrayOf(localId.toString()))
        }.map(CursorTimeRangeMapper<Any, Any>(dataSource))
        val write = Single.zip(timeRange, dataSource.bribeRioStore.findByLocalId(localId), BribeRioUpdater<Any, Any, Any>(dataSource, localId))
        return write.flatMap(ResultCaster.instance as Func1<Any, Single<Int>>)
    }
}
