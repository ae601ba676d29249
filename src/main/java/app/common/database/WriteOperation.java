package app.common.database;

/**
 * Base of the writers: the where clause and arguments that pick one row by a column value.
 */
public class WriteOperation {

    public String selection(String column, Object value) {
        return column + " = ?";
    }

    public String[] selectionArgs(Object value) {
        return new String[]{String.valueOf(value)};
    }
}
