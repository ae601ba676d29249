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

    /**
     * Stores the value as the user's only one of its type on its day: a stored value of that type,
     * user and day that the server has is marked deleted (the sync deletes it there and uploads the
     * new one), one it hasn't is changed to it, else it is inserted.
     */
    public Single<Integer> insertUniquelyByTypeForDay(SyveVio syveVio) {
        return Single.fromCallable(() -> {
            ContentValues deleted = new ContentValues();
            deleted.put(SyveVioTable.Companion.getDeletedColumn(), 1);
            database.update(SyveVioTable.Companion.getTableName(), deleted,
                    SyveVioTable.Companion.getTypeColumn() + " = ? AND " + SyveVioTable.Companion.getUserIdColumn() + " = ? AND "
                            + SyveVioTable.Companion.getMetricIdColumn() + " IS NOT NULL AND " + SyveVioTable.Companion.getTimestampColumn() + " BETWEEN ? AND ?",
                    new String[]{syveVio.type, String.valueOf(syveVio.userId), String.valueOf(syveVio.timestamp.getStartOfDay().getMillis()),
                            String.valueOf(syveVio.timestamp.getEndOfDay().getMillis())});
            ContentValues values = new ContentValues();
            values.put(SyveVioTable.Companion.getValueColumn(), syveVio.value);
            values.put(SyveVioTable.Companion.getUnitColumn(), syveVio.unit);
            values.put(SyveVioTable.Companion.getTimestampColumn(), syveVio.timestamp.getMillis());
            values.put(SyveVioTable.Companion.getModifiedColumn(), syveVio.modified.getMillis());
            values.put(SyveVioTable.Companion.getDirtyColumn(), 1);
            return database.update(SyveVioTable.Companion.getTableName(), values,
                    SyveVioTable.Companion.getTypeColumn() + " = ? AND " + SyveVioTable.Companion.getUserIdColumn() + " = ? AND "
                            + SyveVioTable.Companion.getDeletedColumn() + " = 0 AND " + SyveVioTable.Companion.getTimestampColumn() + " BETWEEN ? AND ?",
                    new String[]{syveVio.type, String.valueOf(syveVio.userId), String.valueOf(syveVio.timestamp.getStartOfDay().getMillis()),
                            String.valueOf(syveVio.timestamp.getEndOfDay().getMillis())});
        }).flatMap(updated -> updated > 0 ? Single.just(updated) : insert(syveVio));
    }

    /**
     * Deletes the values: one the server has is marked deleted, so that the sync sends its
     * deletion; one it hasn't is removed.
     */
    public Single<Integer> markDeleted(List<SyveVio> syveVios) {
        return Single.fromCallable(() -> {
            int count = 0;
            for (SyveVio syveVio : syveVios) {
                String[] id = new String[]{String.valueOf(syveVio.localId)};
                if (syveVio.remoteId == null) {
                    count += database.delete(SyveVioTable.Companion.getTableName(), SyveVioTable.Companion.getIdColumn() + " = ?", id);
                } else {
                    ContentValues values = new ContentValues();
                    values.put(SyveVioTable.Companion.getDeletedColumn(), 1);
                    count += database.update(SyveVioTable.Companion.getTableName(), values, SyveVioTable.Companion.getIdColumn() + " = ?", id);
                }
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
