/*
 * Deletes rows from the activity table whose id column equals the localId of each Activity2 given
 * to executeFor, and returns the row count from the delete call.
 */
package app.activity.db.ops;

import app.activity.db.ActivityColumns;
import app.activity.mapper.Activity2;
import app.database.DatabaseOperation;

import java.util.List;

/**
 * Deletes an Activity with the given id
 */
public class DeleteByIdOperation extends DatabaseOperation {

    public DeleteByIdOperation(List<?> modelObjects) {
        super(modelObjects);
    }

    @Override
    public int executeFor(Object object) {

        // The cast throws ClassCastException for any other model type.
        Activity2 activity = (Activity2) object;
        Long id = activity.localId;

        return database.delete(ActivityColumns.TABLE_NAME,
                whereEquals(ActivityColumns.ID, id),
                whereArgs(id));

    }

}
