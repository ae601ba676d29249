/*
 * Rx function that combines a (start, end) time range with the plan instances found for it, then
 * resets or widens the stored dates of the plan instance with the given local id. Only the first
 * list element is compared, while the write targets bribeRioId. Each path returns something to
 * flatten into the stream: the mapper's result, a Single error, or Single.just(0) when nothing
 * changes.
 */
package app.planner.query;

import android.content.ContentValues;

import androidx.core.util.Pair;

import app.unit.Timestamp;
import core.base.data.db.planinstance.PlanInstanceDataMapper;
import app.core.client.mobile.planner.model.plan.PlanInstance;

import java.util.List;

import rx.Single;
import rx.functions.Func2;

public final class BribeRioUpdater<T1, T2, R> implements Func2<Pair<Timestamp, Timestamp>, List<PlanInstance>, Object> {
    public final BribeRioDataSource dataSource;
    public final Long bribeRioId;

    public BribeRioUpdater(BribeRioDataSource dataSource, Long bribeRioId) {
        this.dataSource = dataSource;
        this.bribeRioId = bribeRioId;
    }

    @Override
    public Object call(Pair<Timestamp, Timestamp> timeRangePair,
                    List<PlanInstance> bribeRioList) {
        Timestamp startTime = timeRangePair.first;
        Timestamp endTime = timeRangePair.second;

        if (!bribeRioList.isEmpty()) {
            final PlanInstance bribeRio = bribeRioList.get(0);
            // True when the range starts before the instance's start or ends after its end, so the
            // instance must grow. For example, instance 10–20 with range 8–20 gives true, and
            // range 12–18 gives false.
            boolean isDateContainedInsideBribeRio = startTime.isBefore(bribeRio.startDate)
                    || endTime.isAfter(bribeRio.endDate);
            // A range of 0 to 0 is what CursorTimeRangeMapper returns for an empty cursor. That
            // case clears the instance's dates instead of updating them.
            boolean allDay = (startTime.getMillis() == 0L && endTime.getMillis() == 0L);
            if (allDay) {
                PlanInstanceDataMapper writer = dataSource.bribeRioDataMapper;
                return writer.resetDates(bribeRioId);
            } else {
                if (isDateContainedInsideBribeRio) {
                    PlanInstanceDataMapper writer = dataSource.bribeRioDataMapper;
                    // This check runs only on the update path; the reset call above passes the id
                    // without it.
                    if (bribeRioId <= 0L) {
                        return Single.error(new Throwable("Invalid plan instance local id : " + bribeRioId));
                    }
                    // Stretch the plan instance to the new range and mark it for syncing
                    ContentValues values = new ContentValues();
                    values.put("dirty", Integer.valueOf(1));
                    values.put("start_date", Long.valueOf(startTime.getMillis()));
                    values.put("end_date", Long.valueOf(endTime.getMillis()));
                    // Updates only the row whose _id equals bribeRioId.
                    return writer.update(values, writer.whereEquals("_id", bribeRioId), writer.selectionArgs(bribeRioId));
                }
            }
        }
        // Also the result for an empty instance list, and for a range that lies inside the
        // instance.
        return Single.just(0);
    }
}
