/*
 * Gives the migration framework the SQLite schema of the plan definition table, and create builds
 * the columns through TableDefinitions' builder. Its public column constants and Companion getters
 * let other code reuse the same names. ElraLorTable reuses TABLE_NAME, LOCAL_ID, REMOTE_ID and
 * COLUMN_TARGET_FLAG. WorkoutQueryBuilder filters on deleted, is_user_plan, club_id and
 * sort_order.
 */
package elralor.query;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseMigration;
import app.db.TableDefinitions;
import app.db.TableDefinitions.ColumnConstraint;
import app.db.TableDefinitions.ColumnType;

/**
 * The plan definitions table: the user's own, club and platform plans with their sync flags.
 */
public class BribeRioTable implements DatabaseMigration {

    public static final String TABLE_NAME = "plan_definition";
    public static final String LOCAL_ID = "_id";
    public static final String REMOTE_ID = "id";
    public static final String COLUMN_FIRST_INTEGER_V25 = "is_custom";
    public static final String COLUMN_SECOND_INTEGER_V25 = "is_public";
    public static final String COLUMN_TEXT_V80 = "equipment_keys";
    public static final String COLUMN_INTEGER_V86 = "is_circuit_training";
    public static final String COLUMN_SOURCE_FLAG = "is_template";
    public static final String COLUMN_TARGET_FLAG = "is_user_plan";

    /**
     * A single shared instance. Its getters return the same literal names that create uses for
     * club_id and sort_order, so renaming either column means changing both places.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public String getTableName() {
            return TABLE_NAME;
        }

        public String getIndexedColumnV32() {
            return "club_id";
        }

        public String getIntegerColumnV41() {
            return "sort_order";
        }
    }

    @Override
    public void create(SQLiteDatabase db) {
        TableDefinitions.TableBuilder table = TableDefinitions.createTable(db, TABLE_NAME);
        table.primaryKey();
        // The server id is declared unique, so no two rows can carry the same remote id.
        table.addColumn(REMOTE_ID, ColumnType.INTEGER, ColumnConstraint.UNIQUE);
        table.separator();
        table.addColumn("name", ColumnType.TEXT);
        table.addColumn("club_id", ColumnType.INTEGER);
        table.separator();
        table.addColumn("thumb", ColumnType.TEXT);
        table.addColumn("goal", ColumnType.INTEGER);
        table.addColumn("duration", ColumnType.INTEGER);
        table.addColumn("difficulty", ColumnType.INTEGER);
        table.addColumn("description", ColumnType.TEXT);
        table.addColumn("repeat_nr", ColumnType.INTEGER);
        table.addColumn("is_pro", ColumnType.INTEGER);
        table.addColumn("days_per_week", ColumnType.INTEGER);
        // The flag columns named through constants are the ones other classes read too.
        // is_user_plan, via COLUMN_TARGET_FLAG, is what WorkoutQueryBuilder tests with = 1 or IS
        // NOT 1.
        table.addColumn(COLUMN_FIRST_INTEGER_V25, ColumnType.INTEGER);
        table.addColumn(COLUMN_SECOND_INTEGER_V25, ColumnType.INTEGER);
        table.addColumn(COLUMN_SOURCE_FLAG, ColumnType.INTEGER);
        table.addColumn(COLUMN_INTEGER_V86, ColumnType.INTEGER);
        table.addColumn(COLUMN_TARGET_FLAG, ColumnType.INTEGER);
        table.addColumn("privacy_level", ColumnType.INTEGER);
        table.addColumn("equipment", ColumnType.TEXT);
        table.addColumn(COLUMN_TEXT_V80, ColumnType.TEXT);
        table.addColumn("day_names", ColumnType.TEXT);
        table.addColumn("sort_order", ColumnType.INTEGER);
        table.separator();
        table.addColumn("timestamp", ColumnType.INTEGER);
        table.separator();
        table.addColumn("modified", ColumnType.INTEGER);
        table.separator();
        table.addColumn("lastused", ColumnType.INTEGER);
        table.separator();
        // synced, dirty and deleted hold the row's sync flags. WorkoutQueryBuilder lists only rows
        // with deleted = 0, so a row marked deleted stays stored but is left out of the workout
        // list.
        table.addColumn("synced", ColumnType.INTEGER);
        table.addColumn("dirty", ColumnType.INTEGER);
        table.addColumn("deleted", ColumnType.INTEGER);
        table.build();
    }

    @Override
    public void upgrade(SQLiteDatabase db, int toVersion) {
    }
}
