package app.db.syvevio;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collections;
import java.util.List;

import app.android.common.structure.injection.component.DataComponent;
import app.syvevio.model.SyveVio;
import rx.Single;

/**
 * Writes body metric values to the bodymetrics table. A value with a server id replaces the stored
 * row of that id; a value without one is a new local row, marked dirty until the server has it.
 */
public class SyveVioDataMapper {

    public SQLiteDatabase database = DataComponent.getCurrent().database();

    public Single<Integer> insert(SyveVio syveVio) {
        return insert(Collections.singletonList(syveVio));
    }

    public Single<Integer> insert(List<SyveVio> syveVios) {
        return Single.fromCallable(() -> {
            int count = 0;
            for (SyveVio syveVio : syveVios) {
                ContentValues values = new ContentValues();
                values.put(SyveVioTable.Companion.getMetricIdColumn(), syveVio.remoteId);
                values.put(SyveVioTable.Companion.getUserIdColumn(), syveVio.userId);
                values.put(SyveVioTable.Companion.getTypeColumn(), syveVio.type);
                values.put(SyveVioTable.Companion.getValueColumn(), syveVio.value);
                values.put(SyveVioTable.Companion.getUnitColumn(), syveVio.unit);
                values.put(SyveVioTable.Companion.getTimestampColumn(), syveVio.timestamp.getMillis());
                values.put(SyveVioTable.Companion.getModifiedColumn(), syveVio.modified.getMillis());
                values.put(SyveVioTable.Companion.getDeletedColumn(), syveVio.deleted ? 1 : 0);
                values.put(SyveVioTable.Companion.getDirtyColumn(), syveVio.remoteId == null ? 1 : 0);
                values.put(SyveVioTable.Companion.getManualColumn(), syveVio.manual ? 1 : 0);
                int updated = 0;
                if (syveVio.remoteId != null) {
                    updated = database.update(SyveVioTable.Companion.getTableName(), values, SyveVioTable.Companion.getMetricIdColumn() + " = ?",
                            new String[]{String.valueOf(syveVio.remoteId)});
                }
                if (updated == 0) {
                    syveVio.localId = database.insert(SyveVioTable.Companion.getTableName(), null, values);
                }
                count++;
            }
            return count;
        });
    }

    /** Removes the value's local row. */
    public Single<Integer> delete(SyveVio syveVio) {
        return Single.fromCallable(() -> database.delete(SyveVioTable.Companion.getTableName(),
                SyveVioTable.Companion.getIdColumn() + " = ?", new String[]{String.valueOf(syveVio.localId)}));
    }
}
