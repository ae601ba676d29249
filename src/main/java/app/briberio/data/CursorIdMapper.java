/*
 * Maps a query cursor to the long "_id" of its first row and closes the cursor before returning;
 * INSTANCE is a shared instance with no state, so it can be passed to any map call.
 */
package app.briberio.data;

import android.database.Cursor;
import android.database.DatabaseUtils;

import d2.e.a.e.d0.e;

import rx.functions.Func1;

// Reads the "_id" of the first row and closes the cursor
public final class CursorIdMapper<T, R> implements Func1<T, R> {
    public static final CursorIdMapper INSTANCE = new CursorIdMapper<>();

    @Override
    public Object call(Object cursorObject) {
        Cursor cursor = (Cursor) cursorObject;
        e.b(DatabaseUtils.dumpCursorToString(cursor));
        cursor.moveToFirst();
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        cursor.close();
        return id;
    }
}
