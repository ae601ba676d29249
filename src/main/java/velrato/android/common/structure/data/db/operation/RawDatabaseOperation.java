package velrato.android.common.structure.data.db.operation;

import android.database.Cursor;

import app.android.common.structure.injection.component.DataComponent;
import rx.Single;

/**
 * Runs one read query, given as complete SQL, on the app's database when subscribed.
 */
public class RawDatabaseOperation {

    public final String query;

    public RawDatabaseOperation(String query) {
        this.query = query;
    }

    public Single<Cursor> execute() {
        return Single.fromCallable(() -> DataComponent.getCurrent().database().rawQuery(query, null));
    }
}
