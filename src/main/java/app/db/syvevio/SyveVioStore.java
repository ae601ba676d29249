/*
 * Reads body metric values back from the table that SyveVioTable names. Every read goes through
 * query, which runs raw SQL on the inherited database lazily inside a Single and turns each row
 * into a SyveVio with the shared MAPPER. getLatestForType builds one such query and keeps only its
 * first row.
 */
package app.db.syvevio;

import android.database.Cursor;

import java.util.List;

import app.android.common.structure.data.db.MapEntitiesFunction;
import app.android.common.structure.data.db.SelectOperation;
import app.android.common.structure.data.db.SqlQueryBuilder;
import app.syvevio.model.SyveVio;
import app.unit.Timestamp;
import rx.Single;

/**
 * Reads stored body metric values from the bodymetrics table.
 */
public class SyveVioStore extends SelectOperation<SyveVio> {

    /** Reads one stored value from the cursor's current row. */
    public static final MapEntitiesFunction.CursorMapper<SyveVio> MAPPER = new MapEntitiesFunction.CursorMapper<SyveVio>() {
        @Override
        public SyveVio fromCursor(Cursor cursor) {
            // The constructor gets the type column plus fixed placeholder arguments; each other
            // field is then set from its own column.
            SyveVio syveVio = new SyveVio(cursor.getString(cursor.getColumnIndexOrThrow(SyveVioTable.Companion.getTypeColumn())), "", "", 0, true);
            syveVio.localId = cursor.getLong(cursor.getColumnIndexOrThrow(SyveVioTable.Companion.getIdColumn()));
            int remoteIdIndex = cursor.getColumnIndexOrThrow(SyveVioTable.Companion.getMetricIdColumn());
            // isNull is checked first because getLong alone cannot tell NULL from a number, and a
            // null remoteId is how the data mapper marks a value the server lacks.
            syveVio.remoteId = cursor.isNull(remoteIdIndex) ? null : cursor.getLong(remoteIdIndex);
            syveVio.userId = cursor.getInt(cursor.getColumnIndexOrThrow(SyveVioTable.Companion.getUserIdColumn()));
            syveVio.value = cursor.getFloat(cursor.getColumnIndexOrThrow(SyveVioTable.Companion.getValueColumn()));
            syveVio.unit = cursor.getString(cursor.getColumnIndexOrThrow(SyveVioTable.Companion.getUnitColumn()));
            // Both times are stored as epoch milliseconds, the same form the data mapper writes
            // with getMillis.
            syveVio.timestamp = Timestamp.Factory.ofMillis(cursor.getLong(cursor.getColumnIndexOrThrow(SyveVioTable.Companion.getTimestampColumn())));
            syveVio.modified = Timestamp.Factory.ofMillis(cursor.getLong(cursor.getColumnIndexOrThrow(SyveVioTable.Companion.getModifiedColumn())));
            // Flags are stored as 1 or 0, and any value other than 1 reads as false.
            syveVio.deleted = cursor.getInt(cursor.getColumnIndexOrThrow(SyveVioTable.Companion.getDeletedColumn())) == 1;
            syveVio.manual = cursor.getInt(cursor.getColumnIndexOrThrow(SyveVioTable.Companion.getManualColumn())) == 1;
            return syveVio;
        }
    };

    /** The latest value of this type that is not deleted, or null when there is none. */
    public Single<SyveVio> getLatestForType(String type) {
        // Deleted rows are skipped, and the descending timestamp sort with limit 1 keeps only the
        // newest row. The query does not decide between rows with equal timestamps.
        SqlQueryBuilder query = new SqlQueryBuilder().select(new String[]{"*"})
                .append("FROM", SyveVioTable.Companion.getTableName())
                .append("WHERE", SyveVioTable.Companion.getTypeColumn()).equalTo(type)
                .append("AND", SyveVioTable.Companion.getDeletedColumn()).equalTo(0)
                .append("ORDER BY", SyveVioTable.Companion.getTimestampColumn() + " DESC").limit(1);
        // An empty result gives null rather than an error, so subscribers must expect a null
        // value.
        return query(query.build()).map(syveVios -> syveVios.isEmpty() ? null : syveVios.get(0));
    }

    public Single<List<SyveVio>> query(SqlQueryBuilder.SqlQuery query) {
        // The cursor is opened only on subscription and handed to MapEntitiesFunction, which reads
        // each row with MAPPER.
        return Single.fromCallable(() -> database.rawQuery(query.sql, query.args)).map(new MapEntitiesFunction<>(MAPPER));
    }
}
