package shared.data.sqlite.cursor.ext;

import android.database.Cursor;

/**
 * Reads of cursor columns by name.
 */
public final class CursorExtensions {

    private CursorExtensions() {
    }

    /** A column that holds a non-zero number is true; an empty column is false. */
    public static boolean getBoolean(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column)) != 0;
    }
}
