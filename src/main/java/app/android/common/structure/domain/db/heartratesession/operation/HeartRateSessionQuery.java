/*
 * When subscribed, inserts one row per session with its local and remote activity ids, its samples
 * as JSON text and its dirty flag, and counts the successful inserts.
 */
package app.android.common.structure.domain.db.heartratesession.operation;

import android.content.ContentValues;

import java.util.List;

import app.android.common.structure.injection.component.DataComponent;
import app.db.heartratesession.ActivityHeartRateSessionTable;
import app.heartrate.session.HeartRateJsonConverter;
import app.heartrate.session.HeartRateRecord;
import rx.Single;

/**
 * Stores these sessions as new rows; gives the number of rows stored.
 */
public class HeartRateSessionQuery {
    private final List<HeartRateRecord> records;

    public HeartRateSessionQuery(List<HeartRateRecord> records) {
        this.records = records;
    }

    public Single<Integer> execute() {
        return Single.fromCallable(() -> {
            int stored = 0;
            for (HeartRateRecord record : records) {
                // A new ContentValues for each record, so no value carries over from the previous
                // row.
                ContentValues values = new ContentValues();
                values.put(ActivityHeartRateSessionTable.Companion.getLocalActivityIdColumn(), record.activityLocalId);
                values.put(ActivityHeartRateSessionTable.Companion.getRemoteActivityIdColumn(), record.activityRemoteId);
                values.put(ActivityHeartRateSessionTable.Companion.getHeartRateValuesColumn(),
                        new HeartRateJsonConverter().serialize(record.heartRateSamples));
                values.put(ActivityHeartRateSessionTable.Companion.getDirtyColumn(), record.dirty ? 1 : 0);
                // SQLiteDatabase.insert returns -1 on failure, so only rows that really went in
                // are counted; if one of three fails, the result is 2. There is no transaction, so
                // the other rows stay.
                if (DataComponent.getCurrent().database().insert(ActivityHeartRateSessionTable.Companion.getTableName(), null, values) > 0) {
                    stored++;
                }
            }
            return stored;
        });
    }
}
