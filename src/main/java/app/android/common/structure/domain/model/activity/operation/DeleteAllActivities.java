package app.android.common.structure.domain.model.activity.operation;

import app.activity.db.ActivityColumns;
import app.database.UpdateOperation;

/**
 * Deletes every row of the activities table; gives the number of rows deleted.
 */
public class DeleteAllActivities extends UpdateOperation {

    @Override
    public int execute() {
        return database.delete(ActivityColumns.TABLE_NAME, null, null);
    }
}
