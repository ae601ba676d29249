/*
 * Writes plan_instance rows, mostly by setting the dirty, deleted and server id columns of one row
 * chosen by its local _id. markDeleted and markClean drive the sync state that the select queries
 * read: a row with dirty 1, deleted 1 and a server id is picked up as a deletion, and dirty 0
 * takes a row out of every dirty query. Downloaded lists go through importInstances, which matches
 * rows by server id instead. Each method returns a Single of the affected row count.
 */
package app.briberio.data;

import android.content.ContentValues;

import java.util.List;

import app.briberio.model.BribeRioMapper;
import app.common.database.WriteOperation;
import app.briberio.data.operation.UpdateWhereOperation;
import app.core.client.mobile.planner.model.plan.PlanInstance;
import app.database.UpdateOperation;

import rx.Single;

public class BribeRioWriter extends WriteOperation {

    public BribeRioMapper mapper = new BribeRioMapper();

    public final Single<Integer> updateWhere(ContentValues values, String whereClause, String[] whereArgs) {
        return new UpdateWhereOperation(values, whereClause, whereArgs).get();
    }

    /**
     * The row is kept rather than removed, so a query on dirty, deleted rows can still find it.
     */
    public Single<Integer> markDeleted(Long localId) {
        ContentValues values = new ContentValues();
        values.put("dirty", 1);
        values.put("deleted", 1);
        return updateWhere(values, selection("_id", localId), selectionArgs(localId));
    }

    public Single<Integer> markClean(PlanInstance bribeRio) {
        ContentValues values = new ContentValues();
        values.put("dirty", 0);
        return updateWhere(values, selection("_id", bribeRio.localId), selectionArgs(bribeRio.localId));
    }

    /** Stores the id the server gave the instance. */
    public Single<Integer> importRemoteId(Long remoteId, PlanInstance bribeRio) {
        ContentValues values = new ContentValues();
        values.put("plan_inst_id", remoteId);
        return updateWhere(values, selection("_id", bribeRio.localId), selectionArgs(bribeRio.localId));
    }

    /** Removes the instance's row. */
    public Single<Integer> deleteLocal(PlanInstance bribeRio) {
        return new UpdateOperation() {
            @Override
            public int execute() {
                return database.delete("plan_instance", selection("_id", bribeRio.localId), selectionArgs(bribeRio.localId));
            }
        }.get();
    }

    /**
     * Stores downloaded instances that the server marks as still changing: a row that already
     * has local changes is kept as it is, other rows take the server's values and stay dirty.
     */
    public Single<Integer> importDirtyInstances(List<PlanInstance> instances) {
        return importInstances(instances, true);
    }

    /** Stores downloaded instances in the server's state: inserted, or replacing the row with that server id. */
    public Single<Integer> importCleanInstances(List<PlanInstance> instances) {
        return importInstances(instances, false);
    }

    private Single<Integer> importInstances(List<PlanInstance> instances, boolean keepLocalChanges) {
        return new UpdateOperation() {
            @Override
            public int execute() {
                int count = 0;
                for (PlanInstance instance : instances) {
                    // With keepLocalChanges the extra dirty = 0 term makes both the delete and the
                    // update skip rows that have unsent local changes.
                    String where = selection("plan_inst_id", instance.remoteId) + (keepLocalChanges ? " AND dirty = 0" : "");
                    if (instance.deleted) {
                        count += database.delete("plan_instance", where, selectionArgs(instance.remoteId));
                        continue;
                    }
                    ContentValues values = mapper.toContentValues(instance);
                    int updated = database.update("plan_instance", values, where, selectionArgs(instance.remoteId));
                    // Nothing updated means either no row has this server id, so the instance is
                    // inserted, or a dirty row was skipped, so it is left alone. Example: server
                    // id 7 whose row has dirty 1, in a dirty import: the update matches 0 rows,
                    // exists(7) is true, nothing is inserted and the count does not grow.
                    if (updated == 0 && !exists(instance.remoteId)) {
                        // insert returns the new row id or -1 on failure, so this adds 1 or 0.
                        updated = database.insert("plan_instance", null, values) > 0 ? 1 : 0;
                    }
                    count += updated;
                }
                return count;
            }

            // Checks by server id alone, ignoring the dirty flag, so a skipped dirty row still
            // counts as present.
            private boolean exists(Long remoteId) {
                try (android.database.Cursor cursor = database.query("plan_instance", new String[]{"_id"},
                        selection("plan_inst_id", remoteId), selectionArgs(remoteId), null, null, null)) {
                    return cursor.moveToFirst();
                }
            }
        }.get();
    }
}
