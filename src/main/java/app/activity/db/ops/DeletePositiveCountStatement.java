package app.activity.db.ops;

import app.activity.db.ActivityColumns;
import app.database.UpdateOperation;

/**
 * Deletes all activities whose date is greater than zero
 */
public class DeletePositiveCountStatement extends UpdateOperation {


    @Override
    public int execute() {
        // Rows with a date of zero or below are kept; there are no placeholders, hence null args.
        String where = ActivityColumns.DATE + " > 0";
        return database.delete(ActivityColumns.TABLE_NAME, where, null);
    }
}
