package velrato.android.common.structure.data.db.operation;

import android.database.Cursor;

import app.android.common.structure.data.db.SelectOperation;
import rx.Single;

/**
 * Runs a complete SQL select statement (built by a query builder) on the app's database.
 */
public class RawDatabaseOperation extends SelectOperation<Cursor> {

    private final String query;

    public RawDatabaseOperation(String query) {
        this.query = query;
    }

    public Single<Cursor> execute() {
        return Single.fromCallable(() -> database.rawQuery(query, null));
    }
}
