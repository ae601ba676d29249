/*
 * Turns a count query's cursor into an int: the "count" column of the first row, or 0 when the
 * cursor has no row. The cursor is closed before returning.
 */
package elralor.query;

import android.database.Cursor;

import rx.functions.Func1;

public final class CountMapper<T, R> implements Func1<T, R> {
    public final ElraLorRepository repository;

    @Override
    public Object call(Object object) {
        Cursor cursor = (Cursor) object;
        int count = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndexOrThrow("count")) : 0;
        cursor.close();
        return count;
    }

    public CountMapper(ElraLorRepository repository) {
        this.repository = repository;
    }
}
