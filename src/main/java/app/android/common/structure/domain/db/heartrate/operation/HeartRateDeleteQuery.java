/*
 * Removes each given session's row by its row id, one delete per record, and returns the sum of
 * the delete counts when subscribed.
 */
package app.android.common.structure.domain.db.heartrate.operation;

import java.util.List;

import app.android.common.structure.injection.component.DataComponent;
import app.db.heartratesession.ActivityHeartRateSessionTable;
import app.heartrate.session.HeartRateRecord;
import rx.Single;

/**
 * Removes the stored rows of these sessions; gives the number of rows removed.
 */
public class HeartRateDeleteQuery {
    private final List<HeartRateRecord> records;

    public HeartRateDeleteQuery(List<HeartRateRecord> records) {
        this.records = records;
    }

    public Single<Integer> execute() {
        return Single.fromCallable(() -> {
            int deleted = 0;
            for (HeartRateRecord record : records) {
                // The deletes are separate statements with no transaction, so rows deleted before
                // a failure stay deleted; two records whose rows both exist give 2.
                deleted += DataComponent.getCurrent().database().delete(ActivityHeartRateSessionTable.Companion.getTableName(),
                        ActivityHeartRateSessionTable.Companion.getIdColumn() + " = ?", new String[]{String.valueOf(record.rowId)});
            }
            return deleted;
        });
    }
}
