/*
 * Names the columns of the SQLite activity table and creates the table. Each column name is a
 * string constant, and many have more than one name: upper-case constants, lower-case aliases, and
 * the getters of the nested Companion, reached through its one static instance. An alias that
 * references another constant follows it if that constant changes. One that repeats the literal
 * must be edited by hand. create runs a single CREATE TABLE statement, and the index statements
 * are only held as strings for a caller to run.
 */
package app.activity.db;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseMigration;

/**
 * The columns of the "activity" table, under the names the code reads them by, and its creation.
 */
public class ActivityColumns implements DatabaseMigration {

    public static final String ACTIVITY_DEFINITION_ID = "activity_definition_id";
    /**
     * One column under five names. PARENT_ID and entryId reference this constant, but activityId
     * and Companion.getACTIVITY_ID repeat its literal, so renaming the column means editing those
     * two as well.
     */
    public static final String ACTIVITY_ID = "activity_id";
    /** The activity's parent: its exercise definition. */
    public static final String PARENT_ID = ACTIVITY_ID;
    /**
     * A TEXT column, indexed by UPGRADE_28_FIRST_SQL; the millisecond time is kept separately in
     * TIMESTAMP.
     */
    public static final String DATE = "date";
    /**
     * The only column that create gives a default, 0. The is_deleted column (isDeleted) is a
     * separate column, not an alias of this one.
     */
    public static final String DELETED = "deleted";
    public static final String DISTANCE = "distance";
    /** Whether the activity is done: the column the mapper writes (FINISHED). */
    public static final String DONE = "finished";
    /** The activity's duration in seconds: the mapper's TIME. */
    public static final String DURATION = "time";
    /**
     * SQLite's integer primary key, and the only AUTOINCREMENT column, so a deleted row's id is
     * never handed out again. Companion.getID returns this constant.
     */
    public static final String ID = "_id";
    public static final String INSTANCE_ID = "instance_id";
    public static final String LAST_UPDATED = "last_updated";
    /**
     * A column of its own, apart from _id; nothing here keeps the two equal. CopyActivities writes
     * a copy's new _id into it itself.
     */
    public static final String LOCAL_ID = "local_id";
    public static final String ORDER = "sort_order";
    public static final String OWNER_ID = "owner_id";
    public static final String PLAN_DEFINITION_LOCAL_ID = "plan_definition_local_id";
    public static final String POSITION = "position";
    public static final String REMOTE_ID = "remote_id";
    public static final String REPS = "reps";
    /** The seconds of each set of a timed activity: the mapper's TIME_BASED_REPS. */
    public static final String SECONDS = "time_based_reps";
    public static final String SESSION_ID = "session_id";
    public static final String SETS = "sets";
    public static final String SOURCE = "source";
    public static final String SOURCE_TYPE = "source_type";
    public static final String SPEED = "speed";
    /** The activity's steps: the mapper stores the server's steps as its REPETITIONS. */
    public static final String STEPS = "repetitions";
    /**
     * Every row that CopyActivities.toDay builds sets this to 0, both for copies and for moves.
     */
    public static final String SYNCED = "synced";
    /**
     * TABLE, TABLE_NAME, tableName and Companion.getTableName all hold the same literal, and
     * create and the index statements spell it out too, so the table name lives in several
     * separate places.
     */
    public static final String TABLE = "activity";
    public static final String TABLE_NAME = "activity";
    /**
     * An INTEGER column holding milliseconds, which CopyActivities reads through
     * Timestamp.ofMillis. Companion.getTIMESTAMP_START returns this constant.
     */
    public static final String TIMESTAMP = "timestamp";
    /** The activity's set type: the mapper's SET_METHOD. */
    public static final String TYPE = "set_method";
    public static final String USER_ID = "user_id";
    public static final String WEIGHTS = "weights";
    /** The local plan instance an activity belongs to: the mapper's PLAN_TYPE_INSTANCE_ID. */
    public static final String WORKOUT_PLAN_ID = "plan_type_instance_id";
    public static final String activityId = "activity_id";
    /**
     * Reads finished through DONE. The table's own done and completed columns are separate and are
     * not what this name points to.
     */
    public static final String completed = DONE;
    public static final String date = "date";
    /**
     * The definition_id column is separate from activity_definition_id (ACTIVITY_DEFINITION_ID);
     * the two names are not aliases.
     */
    public static final String definitionId = "definition_id";
    public static final String distance = "distance";
    /**
     * Points at time, not at the table's own duration column.
     */
    public static final String duration = DURATION;
    /** The exercise (activity definition) of the activity. */
    public static final String entryId = ACTIVITY_ID;
    public static final String isDeleted = "is_deleted";
    public static final String lastUsedAt = "last_used_at";
    /** The activity's one count (steps or repetitions): the mapper's REPETITIONS. */
    public static final String reps = "repetitions";
    /**
     * Points at reps, not at the table's reps_per_set column.
     */
    public static final String repsPerSet = REPS;
    /**
     * Points at time_based_reps, not at the table's seconds_per_set column.
     */
    public static final String secondsPerSet = SECONDS;
    /**
     * Points at set_method, not at the table's set_type column.
     */
    public static final String setType = TYPE;
    public static final String tableName = "activity";
    public static final String userId = "user_id";
    /**
     * A REAL column separate from weights (WEIGHTS, weightsPerSet), not a singular alias of it.
     */
    public static final String weight = "weight";
    /**
     * Points at weights, not at the table's weights_per_set column.
     */
    public static final String weightsPerSet = WEIGHTS;
    /**
     * An index on date. Because of IF NOT EXISTS, running this again on a database that already
     * has the index does not fail; the same holds for every index statement here.
     */
    public static final String UPGRADE_28_FIRST_SQL = "CREATE INDEX IF NOT EXISTS activity_date_idx ON activity (date)";
    public static final String UPGRADE_28_SECOND_SQL = "CREATE INDEX IF NOT EXISTS activity_user_id_idx ON activity (user_id)";

    /**
     * The single instance through which the getters are called, as
     * ActivityColumns.Companion.getX().
     */
    public static final Companion Companion = new Companion();

    /**
     * Getters for column names. Each returns a literal except getID, getPLAN_TYPE_ID and
     * getTIMESTAMP_START, which return outer constants and so follow them when those change.
     */
    public static final class Companion {
        public String getACTIVITY_ID() {
            return "activity_id";
        }

        public String getACTIVITY_INSTANCE_ID() {
            return "activity_instance_id";
        }

        public String getClubIdColumn() {
            return "club_id";
        }

        public String getDISTANCE() {
            return "distance";
        }

        public String getENERGY_CONSUMPTION() {
            return "energy_consumption";
        }

        public String getEXTERNAL_ID() {
            return "external_id";
        }

        public String getEXTERNAL_ORIGIN() {
            return "external_origin";
        }

        /**
         * Same column as DONE and completed, but written as a literal, so all three must change
         * together.
         */
        public String getFINISHED() {
            return "finished";
        }

        public String getFLAG_HIGHINTENSITYACTIVITY() {
            return "flag_highintensityactivity";
        }

        public String getFirstIntegerColumnV70() {
            return "first_integer_v70";
        }

        public String getFirstIntegerColumnV72() {
            return "first_integer_v72";
        }

        public String getFirstTextColumnV65() {
            return "first_text_v65";
        }

        public String getFirstTextColumnV76() {
            return "first_text_v76";
        }

        public String getGUID() {
            return "guid";
        }

        public String getID() {
            return ID;
        }

        public String getIS_DEMO_DATA() {
            return "is_demo_data";
        }

        public String getIntegerColumnV28() {
            return "integer_v28";
        }

        public String getIntegerColumnV76() {
            return "integer_v76";
        }

        public String getIntegerColumnV77() {
            return "integer_v77";
        }

        public String getNOTE() {
            return "note";
        }

        public String getPERSONAL_NOTE() {
            return "personal_note";
        }

        public String getPLAN_DAY_INDEX() {
            return "plan_day_index";
        }

        /** The plan definition (workout) an activity belongs to: its local id, the column the workout's lists read. */
        public String getPLAN_TYPE_ID() {
            return PLAN_DEFINITION_LOCAL_ID;
        }

        /**
         * Same column as WORKOUT_PLAN_ID, written as a literal.
         */
        public String getPLAN_TYPE_INSTANCE_ID() {
            return "plan_type_instance_id";
        }

        public String getPROGRAM_SPECIFIC_PLAN_ID() {
            return "program_specific_plan_id";
        }

        public String getPROGRAM_SPECIFIC_PLAN_INSTANCE_ID() {
            return "program_specific_plan_instance_id";
        }

        /**
         * Same column as STEPS and reps, written as a literal.
         */
        public String getREPETITIONS() {
            return "repetitions";
        }

        public String getREPS() {
            return "reps";
        }

        public String getRESTTIME() {
            return "resttime";
        }

        public String getREST_AFTER_SET_TIMES() {
            return "rest_after_set_times";
        }

        /**
         * Same column as TYPE and setType, written as a literal.
         */
        public String getSET_METHOD() {
            return "set_method";
        }

        public String getSORTING() {
            return "sorting";
        }

        public String getSPEED() {
            return "speed";
        }

        public String getSUPERSET_WITH_NEXT() {
            return "superset_with_next";
        }

        public String getSecondIntegerColumnV70() {
            return "second_integer_v70";
        }

        public String getSecondIntegerColumnV72() {
            return "second_integer_v72";
        }

        public String getSecondTextColumnV65() {
            return "second_text_v65";
        }

        public String getSecondTextColumnV76() {
            return "second_text_v76";
        }

        /**
         * Returns source, the same column as SOURCE.
         */
        public String getSourceColumnV76() {
            return "source";
        }

        /**
         * Same column as DURATION and duration, written as a literal.
         */
        public String getTIME() {
            return "time";
        }

        public String getTIMESTAMP_EDIT() {
            return "timestamp_edit";
        }

        /** The activity's day: the one column that the diary, reminders and history read as TIMESTAMP. */
        public String getTIMESTAMP_START() {
            return TIMESTAMP;
        }

        /**
         * Same column as SECONDS and secondsPerSet, written as a literal.
         */
        public String getTIME_BASED_REPS() {
            return "time_based_reps";
        }

        public String getTableName() {
            return "activity";
        }

        public String getTextColumnV28() {
            return "text_v28";
        }

        public String getTextColumnV49() {
            return "text_v49";
        }

        public String getTextColumnV69() {
            return "text_v69";
        }

        public String getTimezoneColumn() {
            return "timezone";
        }

        public String getUSER_ID() {
            return "user_id";
        }

        public String getWEIGHTS() {
            return "weights";
        }

        /**
         * An index on activity_definition_id, the third statement alongside UPGRADE_28_FIRST_SQL
         * and UPGRADE_28_SECOND_SQL.
         */
        public String getUpgrade28ThirdSql() {
            return "CREATE INDEX IF NOT EXISTS activity_activity_definition_id_idx ON activity (activity_definition_id)";
        }

        /**
         * An index on timezone.
         */
        public String getUpgrade72Sql() {
            return "CREATE INDEX IF NOT EXISTS activity_timezone_idx ON activity (timezone)";
        }

    }

    /**
     * Creates the table in one statement without IF NOT EXISTS, so on a database that already has
     * an activity table, execSQL throws an SQLException. Besides the primary key, only deleted has
     * a default, and no column is declared NOT NULL.
     */
    @Override
    public void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE activity (_id INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", activity_definition_id INTEGER"
                + ", activity_id INTEGER"
                + ", date TEXT"
                + ", deleted INTEGER DEFAULT 0"
                + ", distance REAL"
                + ", done INTEGER"
                + ", duration INTEGER"
                + ", id INTEGER"
                + ", instance_id INTEGER"
                + ", last_updated INTEGER"
                + ", local_id INTEGER"
                + ", sort_order INTEGER"
                + ", owner_id INTEGER"
                + ", plan_definition_local_id INTEGER"
                + ", position INTEGER"
                + ", remote_id INTEGER"
                + ", reps INTEGER"
                + ", seconds INTEGER"
                + ", session_id INTEGER"
                + ", sets INTEGER"
                + ", source TEXT"
                + ", source_type INTEGER"
                + ", speed REAL"
                + ", steps INTEGER"
                + ", synced INTEGER"
                + ", timestamp INTEGER"
                + ", type INTEGER"
                + ", user_id INTEGER"
                + ", weights REAL"
                + ", workout_plan_id INTEGER"
                + ", completed INTEGER"
                + ", definition_id INTEGER"
                + ", entry_id INTEGER"
                + ", activity_instance_id INTEGER"
                + ", club_id INTEGER"
                + ", energy_consumption REAL"
                + ", external_id INTEGER"
                + ", external_origin TEXT"
                + ", finished INTEGER"
                + ", flag_highintensityactivity INTEGER"
                + ", first_integer_v70 INTEGER"
                + ", first_integer_v72 INTEGER"
                + ", first_text_v65 TEXT"
                + ", first_text_v76 TEXT"
                + ", guid TEXT"
                + ", is_demo_data INTEGER"
                + ", integer_v28 INTEGER"
                + ", integer_v76 INTEGER"
                + ", integer_v77 INTEGER"
                + ", note TEXT"
                + ", personal_note TEXT"
                + ", plan_day_index INTEGER"
                + ", plan_type_id INTEGER"
                + ", plan_type_instance_id INTEGER"
                + ", program_specific_plan_id INTEGER"
                + ", program_specific_plan_instance_id INTEGER"
                + ", repetitions INTEGER"
                + ", resttime INTEGER"
                + ", rest_after_set_times TEXT"
                + ", set_method INTEGER"
                + ", sorting INTEGER"
                + ", superset_with_next INTEGER"
                + ", second_integer_v70 INTEGER"
                + ", second_integer_v72 INTEGER"
                + ", second_text_v65 TEXT"
                + ", second_text_v76 TEXT"
                + ", time INTEGER"
                + ", timestamp_edit INTEGER"
                + ", time_based_reps INTEGER"
                + ", text_v28 TEXT"
                + ", text_v49 TEXT"
                + ", text_v69 TEXT"
                + ", timezone TEXT"
                + ", is_deleted INTEGER"
                + ", last_used_at INTEGER"
                + ", reps_per_set TEXT"
                + ", seconds_per_set TEXT"
                + ", set_type INTEGER"
                + ", weight REAL"
                + ", weights_per_set TEXT"
                + ")");
    }

    @Override
    public void upgrade(SQLiteDatabase db, int toVersion) {
    }
}
