package velrato.android.common.structure.data.db.operation;

import android.database.Cursor;

import app.android.common.structure.data.db.SelectOperation;
import app.android.common.structure.data.db.SqlQueryBuilder;
import rx.Single;

/**
 * Runs a built select statement with its parameters on the app's database; the cursor is handed on
 * and closed by the mapping step.
 */
public class SelectDatabaseOperation extends SelectOperation<Cursor> {

    private final SqlQueryBuilder.SqlQuery query;

    public SelectDatabaseOperation(SqlQueryBuilder.SqlQuery query) {
        this.query = query;
    }

    public Single<Cursor> execute() {
        return Single.fromCallable(() -> database.rawQuery(query.sql, query.args));
    }
}
