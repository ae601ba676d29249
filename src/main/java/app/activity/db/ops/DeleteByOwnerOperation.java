/*
 * Deletes every activity row whose owner id column matches the ownerId of the given Activity2, so
 * one call can remove several rows that share that owner.
 */
package app.activity.db.ops;

import app.activity.db.ActivityColumns;
import app.activity.mapper.Activity2;
import app.database.DatabaseOperation;

import java.util.List;

public class DeleteByOwnerOperation extends DatabaseOperation {
    public DeleteByOwnerOperation(List<?> modelObjects) {
        super(modelObjects);
    }

    @Override
    public int executeFor(Object object) {
        Activity2 activity = (Activity2) object;
        Long ownerId = activity.ownerId;

        // Returns the number of rows deleted.
        return database.delete(ActivityColumns.TABLE_NAME, whereEquals(ActivityColumns.OWNER_ID, ownerId), whereArgs(ownerId));
    }
}
