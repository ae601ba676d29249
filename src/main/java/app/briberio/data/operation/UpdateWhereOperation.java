package app.briberio.data.operation;

import android.content.ContentValues;

import app.database.UpdateOperation;

/**
 * Applies the values to the plan instance rows that match the where clause.
 */
public class UpdateWhereOperation extends UpdateOperation {

    public final ContentValues values;
    public final String whereClause;
    public final String[] whereArgs;

    public UpdateWhereOperation(ContentValues values, String whereClause, String[] whereArgs) {
        this.values = values;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public int execute() {
        return database.update("plan_instance", values, whereClause, whereArgs);
    }
}
