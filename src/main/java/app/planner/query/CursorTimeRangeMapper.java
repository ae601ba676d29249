/*
 * Reads a start and end Timestamp from a cursor into a Pair, then closes the cursor.
 */
package app.planner.query;

import android.database.Cursor;

import androidx.core.util.Pair;

import app.unit.Timestamp;
import shared.util.android.helper.AndroidHelpers;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

public final class CursorTimeRangeMapper<T, R> implements Func1<Cursor, Pair<Timestamp, Timestamp>> {
    public final BribeRioDataSource dataSource;

    public CursorTimeRangeMapper(BribeRioDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Pair<Timestamp, Timestamp> call(Cursor cursor) {
        Timestamp minTimestamp = new Timestamp(0L, TimeUnit.MILLISECONDS);
        Timestamp maxTimestamp = new Timestamp(0L, TimeUnit.MILLISECONDS);

        // Every row overwrites both values, so the pair comes from the last row only. An empty
        // cursor leaves both at 0 ms, which BribeRioUpdater treats as its reset case.
        while (cursor.moveToNext()) {
            minTimestamp = AndroidHelpers.getTimestamp(cursor, "start", Timestamp.factory);
            maxTimestamp = AndroidHelpers.getTimestamp(cursor, "end", Timestamp.factory);
        }
        // The cursor is closed here, so callers must not use it afterwards.
        cursor.close();
        return Pair.create(minTimestamp, maxTimestamp);
    }
}
