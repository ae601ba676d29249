/*
 * Saves the server id of an uploaded value in both the row and the SyveVio object, and clears the
 * dirty flag. All of this happens when execute's Single is subscribed.
 */
package app.android.common.structure.domain.db.bodymetricsync.operation;

import android.content.ContentValues;

import app.android.common.structure.injection.component.DataComponent;
import app.db.syvevio.SyveVioTable;
import app.syvevio.model.SyveVio;
import rx.Single;

/**
 * Stores the id the server gave a body metric value and marks the row clean.
 */
public class SyveVioRemoteIdUpdate {

    public final SyveVio syveVio;
    public final long remoteId;

    public SyveVioRemoteIdUpdate(SyveVio syveVio, long remoteId) {
        this.syveVio = syveVio;
        this.remoteId = remoteId;
    }

    public Single<Integer> execute() {
        return Single.fromCallable(() -> {
            ContentValues values = new ContentValues();
            values.put(SyveVioTable.Companion.getMetricIdColumn(), remoteId);
            // A dirty value of 0 keeps the row out of the next upload.
            values.put(SyveVioTable.Companion.getDirtyColumn(), 0);
            // The in-memory object is updated too, but only when the Single runs.
            syveVio.remoteId = remoteId;
            // The row is found by local id; the result is the number of rows changed, 0 if the row
            // is gone.
            return DataComponent.getCurrent().database().update(SyveVioTable.Companion.getTableName(), values,
                    SyveVioTable.Companion.getIdColumn() + " = ?", new String[]{String.valueOf(syveVio.localId)});
        });
    }
}
