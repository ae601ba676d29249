/*
 * Deletes every row of DatabaseTable.TABLE through the operation's database handle and returns the
 * count that SQLiteDatabase.delete reports.
 */
package app.data.clear;

import android.database.sqlite.SQLiteDatabase;

import app.database.UpdateOperation;
import app.android.common.structure.domain.model.db.DatabaseTable;

public final class ClearDatabaseTable extends UpdateOperation {

    @Override
    public int execute() {
        SQLiteDatabase database = this.database;
        if (DatabaseTable.INSTANCE == null) {
            throw null;
        }
        return database.delete(DatabaseTable.TABLE, null, null);
    }
}
