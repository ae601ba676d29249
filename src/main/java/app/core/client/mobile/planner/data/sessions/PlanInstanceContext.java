package app.core.client.mobile.planner.data.sessions;

import android.content.ContentValues;

import app.activity.db.ActivityColumns;
import app.core.client.mobile.planner.model.plan.PlanInstance;
import app.database.UpdateOperation;
import rx.Single;

/**
 * The workout sessions done within a plan instance: activity rows point at their instance by
 * its local id until the instance has a server id.
 */
public class PlanInstanceContext {

    /** Points the instance's activity rows at the server id it got. */
    public Single<Integer> updateStateSessions(PlanInstance plan, Long remoteId) {
        return new UpdateOperation() {
            @Override
            public int execute() {
                ContentValues values = new ContentValues();
                values.put(ActivityColumns.INSTANCE_ID, remoteId);
                return database.update(ActivityColumns.TABLE_NAME, values, ActivityColumns.INSTANCE_ID + " = ?",
                        new String[]{String.valueOf(plan.localId)});
            }
        }.get();
    }
}
