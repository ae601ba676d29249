package app.activity.db.ops;

import android.content.ContentValues;

import app.activity.db.ActivityColumns;
import app.database.UpdateOperation;
import app.briberio.model.BribeRio;

/**
 * Sets the given timestamp on all activities of a Plan Instance
 */
public class UpdateSessionStatement extends UpdateOperation {

    public final BribeRio session;
    public final long timestamp;

    public UpdateSessionStatement(BribeRio session, long timestamp) {
        this.session = session;
        this.timestamp = timestamp;
    }

    @Override
    public int execute() {

        // Matching rows get the new timestamp; deleted, synced and last-updated stay as
        // stored.
        ContentValues values = new ContentValues();
        values.put(ActivityColumns.TIMESTAMP, timestamp);

        // A null session throws NullPointerException here, at execute time rather than at
        // construction.
        Long sessionId = session.id;

        return database.update(ActivityColumns.TABLE_NAME,
                values,
                whereEquals(ActivityColumns.SESSION_ID, sessionId),
                whereArgs(sessionId));
    }
}
