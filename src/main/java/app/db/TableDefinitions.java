package app.db;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds the SQL of the schema: tables column by column, indexes, drops and clears.
 */
public final class TableDefinitions {

    public enum ColumnType {
        INTEGER, TEXT, REAL, BLOB
    }

    public enum ColumnConstraint {
        PRIMARY_KEY("PRIMARY KEY"), NOTNULL("NOT NULL"), UNIQUE("UNIQUE");

        public final String sql;

        ColumnConstraint(String sql) {
            this.sql = sql;
        }
    }

    private TableDefinitions() {
    }

    public static TableBuilder createTable(SQLiteDatabase db, String tableName) {
        return new TableBuilder(db, tableName);
    }

    public static void dropTable(SQLiteDatabase db, String tableName) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    public static void clearTable(SQLiteDatabase db, String tableName) {
        db.execSQL("DELETE FROM " + tableName);
    }

    public static void createIndex(SQLiteDatabase db, String tableName, String[] columns) {
        db.execSQL("CREATE INDEX IF NOT EXISTS " + tableName + "_" + String.join("_", columns) + "_idx ON "
                + tableName + " (" + String.join(", ", columns) + ")");
    }

    /** The text with its quotes doubled, for use inside a quoted SQL literal. */
    public static String escape(String text) {
        String quoted = DatabaseUtils.sqlEscapeString(text);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Collects the columns of one table. A column's constraints come from {@link #constraints}
     * (put before its addColumn) and from the addColumn call; {@link #separator()} indexes the
     * column added last; {@link #build()} creates the table and then its indexes.
     */
    public static final class TableBuilder {
        public final Map<String, ColumnConstraint[]> constraints = new HashMap<>();
        private final SQLiteDatabase db;
        private final String tableName;
        private final List<String> columns = new ArrayList<>();
        private final List<String> indexed = new ArrayList<>();
        private String lastColumn;

        TableBuilder(SQLiteDatabase db, String tableName) {
            this.db = db;
            this.tableName = tableName;
        }

        /** The local row id "_id". */
        public TableBuilder primaryKey() {
            columns.add("_id INTEGER PRIMARY KEY AUTOINCREMENT");
            lastColumn = "_id";
            return this;
        }

        public TableBuilder addColumn(String name, ColumnType type, ColumnConstraint... columnConstraints) {
            Set<ColumnConstraint> all = new LinkedHashSet<>();
            ColumnConstraint[] put = constraints.get(name);
            if (put != null) {
                all.addAll(Arrays.asList(put));
            }
            all.addAll(Arrays.asList(columnConstraints));
            StringBuilder column = new StringBuilder(name).append(' ').append(type.name());
            for (ColumnConstraint constraint : all) {
                column.append(' ').append(constraint.sql);
            }
            columns.add(column.toString());
            lastColumn = name;
            return this;
        }

        /** Makes the primary key added last count up by itself. */
        public TableBuilder autoIncrement() {
            int last = columns.size() - 1;
            columns.set(last, columns.get(last) + " AUTOINCREMENT");
            return this;
        }

        /** Indexes the column added last. */
        public TableBuilder separator() {
            if (!indexed.contains(lastColumn)) {
                indexed.add(lastColumn);
            }
            return this;
        }

        public void build() {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" + String.join(", ", columns) + ")");
            for (String column : indexed) {
                createIndex(db, tableName, new String[]{column});
            }
        }
    }
}
