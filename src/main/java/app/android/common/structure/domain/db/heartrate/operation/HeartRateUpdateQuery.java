/*
 * When subscribed, writes the same ContentValues into each given session's row, matched by row id,
 * and returns the total number of rows changed.
 */
package app.android.common.structure.domain.db.heartrate.operation;

import android.content.ContentValues;

import java.util.List;

import app.android.common.structure.injection.component.DataComponent;
import app.db.heartratesession.ActivityHeartRateSessionTable;
import app.heartrate.session.HeartRateRecord;
import rx.Single;

/**
 * Writes the given values into the stored rows of these sessions; gives the number of rows changed.
 */
public class HeartRateUpdateQuery {
    private final List<HeartRateRecord> records;
    private final ContentValues values;

    public HeartRateUpdateQuery(List<HeartRateRecord> records, ContentValues values) {
        this.records = records;
        this.values = values;
    }

    public Single<Integer> execute() {
        return Single.fromCallable(() -> {
            int changed = 0;
            for (HeartRateRecord record : records) {
                // Each record's row gets identical values; a record whose row no longer exists
                // adds 0. The updates run outside any transaction, so earlier ones stay if a later
                // one fails.
                changed += DataComponent.getCurrent().database().update(ActivityHeartRateSessionTable.Companion.getTableName(), values,
                        ActivityHeartRateSessionTable.Companion.getIdColumn() + " = ?", new String[]{String.valueOf(record.rowId)});
            }
            return changed;
        });
    }
}
