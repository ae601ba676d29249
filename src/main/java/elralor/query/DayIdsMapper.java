/*
 * Collects the activity id column of each cursor row, in cursor order, into a list of Integers,
 * then closes the cursor. One shared stateless INSTANCE serves all callers.
 */
package elralor.query;

import android.database.Cursor;

import app.activity.db.ActivityColumns;

import java.util.ArrayList;

import rx.functions.Func1;

public final class DayIdsMapper<T, R> implements Func1<T, R> {
    public static final DayIdsMapper INSTANCE = new DayIdsMapper<>();

    @Override
    public Object call(Object object) {
        Cursor cursor = (Cursor) object;
        ArrayList dayIds = new ArrayList<>();

        // A fresh cursor sits before its first row, so moveToNext visits every row and an empty
        // cursor gives an empty list.
        while (cursor.moveToNext()) {
            dayIds.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow(ActivityColumns.ID))));
        }

        cursor.close();
        return dayIds;
    }
}
