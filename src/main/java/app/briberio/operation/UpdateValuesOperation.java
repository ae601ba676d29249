/*
 * Runs one update on the plan instance table with the values and where clause given at
 * construction and returns the number of rows changed; a null where clause makes SQLite update
 * every row.
 */
package app.briberio.operation;

import android.content.ContentValues;

import app.database.UpdateOperation;
import elralor.query.BribeRioTable;

public class UpdateValuesOperation extends UpdateOperation {

    public final ContentValues values;
    public final String whereClause;
    public final String[] whereArgs;

    public UpdateValuesOperation(ContentValues values, String whereClause, String[] whereArgs) {
        this.values = values;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public int execute() {
        return database.update(BribeRioTable.TABLE_NAME, values, whereClause, whereArgs);
    }
}
