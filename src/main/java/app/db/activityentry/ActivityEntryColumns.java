/*
 * Holds the column names of the activity_definition table as string constants and creates that
 * table with all of them in one statement. Several constants repeat the same string under an
 * upper-case and a camel-case name (NAME and name, TYPE and type, ID, id and idColumn, and the
 * table name under TABLE, TABLE_NAME and tableName), so either spelling reaches the same column.
 * The Companion gives further column names as methods, each of which also appears in create, plus
 * the SQL of an index on club_id. Upgrade changes nothing at any version.
 */
package app.db.activityentry;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseMigration;

/**
 * The columns of the "activity_definition" table, under the names the code reads them by, and its creation.
 */
public class ActivityEntryColumns implements DatabaseMigration {

    public static final String ACTIVE = "active";
    public static final String ADDABLE = "addable";
    public static final String AVAILABLE_ON_KIOSK = "available_on_kiosk";
    /**
     * avatar_scale and met are the only REAL columns in create; all others are INTEGER or TEXT.
     */
    public static final String AVATAR_SCALE = "avatar_scale";
    public static final String CLUB_ID = "club_id";
    public static final String CREATED_AT = "created_at";
    public static final String DIFFICULTY = "difficulty";
    public static final String DURATION = "duration";
    /**
     * equipment, equipment_id, equipment_keys and equipment_name are four separate columns, and
     * equipment_names (equipmentNames below) is yet another, distinct from equipment_name.
     */
    public static final String EQUIPMENT = "equipment";
    public static final String EQUIPMENT_ID = "equipment_id";
    public static final String EQUIPMENT_KEYS = "equipment_keys";
    public static final String EQUIPMENT_NAME = "equipment_name";
    public static final String GPS_TRACKABLE = "gps_trackable";
    public static final String HAS_DISTANCE = "has_distance";
    /**
     * A plain INTEGER column, separate from the local row key _id that create adds as
     * autoincrementing primary key; remote_id is a third id column.
     */
    public static final String ID = "id";
    public static final String IMAGE = "image";
    public static final String IMAGE_FEMALE = "image_female";
    public static final String INTENSITY = "intensity";
    public static final String IS_CLASS = "is_class";
    public static final String KIOSK_ROTATION = "kiosk_rotation";
    public static final String MET = "met";
    public static final String NAME = "name";
    /**
     * The column is called sort_order; a column named order would clash with the SQL keyword ORDER
     * and need quoting in every query.
     */
    public static final String ORDER = "sort_order";
    public static final String PRIMARY_MUSCLE_GROUPS = "primary_muscle_groups";
    public static final String PRIMARY_MUSCLE_GROUPS_KEYS = "primary_muscle_groups_keys";
    public static final String PRO = "pro";
    public static final String READ_ONLY = "read_only";
    public static final String REPS = "reps";
    public static final String REST_AFTER_EXERCISE = "rest_after_exercise";
    public static final String REST_SETS = "rest_sets";
    public static final String SEARCH_FIELD = "search_field";
    public static final String SECONDARY_MUSCLE_GROUPS = "secondary_muscle_groups";
    public static final String SECONDARY_MUSCLE_GROUPS_KEYS = "secondary_muscle_groups_keys";
    public static final String SET_TYPE = "set_type";
    public static final String STANDING_ANIMATION = "standing_animation";
    /**
     * TABLE, TABLE_NAME, tableName and Companion.getTableName() all give activity_definition,
     * while create writes the name out literally.
     */
    public static final String TABLE = "activity_definition";
    public static final String TABLE_NAME = "activity_definition";
    public static final String THUMB = "thumb";
    public static final String THUMB_FEMALE = "thumb_female";
    public static final String TIME_REPS = "time_reps";
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String URL_ID = "url_id";
    public static final String USES_WEIGHTS = "uses_weights";
    public static final String USE_DISTANCE = "use_distance";
    public static final String VIDEO = "video";
    public static final String VIDEO_FEMALE = "video_female";
    public static final String WEIGHT_VISIBLE = "weight_visible";
    public static final String YOGA_EXERCISE = "yoga_exercise";
    public static final String YOUTUBE_ID = "youtube_id";
    public static final String YOUTUBE_ID_FEMALE = "youtube_id_female";
    /**
     * From here on the names are camel-case. Those matching an upper-case constant above hold the
     * same string; the rest (entry_date, equipment_names, is_deleted, is_enabled,
     * muscle_group_keys and muscle_group_names, notes, priority, remote_id, search_name,
     * still_image_url, tags, thumbnail_url) name columns that only they cover.
     */
    public static final String clubId = "club_id";
    public static final String difficulty = "difficulty";
    public static final String entryDate = "entry_date";
    public static final String equipmentKeys = "equipment_keys";
    public static final String equipmentNames = "equipment_names";
    /**
     * id and idColumn both give the same id column as ID.
     */
    public static final String id = "id";
    public static final String idColumn = "id";
    public static final String isDeleted = "is_deleted";
    public static final String isEnabled = "is_enabled";
    public static final String muscleGroupKeys = "muscle_group_keys";
    public static final String muscleGroupNames = "muscle_group_names";
    public static final String name = "name";
    public static final String notes = "notes";
    public static final String priority = "priority";
    public static final String remoteId = "remote_id";
    public static final String searchName = "search_name";
    public static final String stillImageUrl = "still_image_url";
    public static final String tableName = "activity_definition";
    public static final String tags = "tags";
    public static final String thumbnailUrl = "thumbnail_url";
    public static final String type = "type";

    /**
     * One shared instance, so callers reach the getters as ActivityEntryColumns.Companion.getX().
     */
    public static final Companion Companion = new Companion();

    /**
     * Each getter returns a fixed literal, so repeated calls give the same name, and every
     * returned column is also declared in create; e.g. getIntegerColumnV35() gives integer_v35, an
     * INTEGER column there.
     */
    public static final class Companion {
        public String getFirstIndexedColumn() {
            return "first_indexed";
        }

        /**
         * The version suffixes are part of the literal column names; create declares first_text,
         * second_text and third_text_v45 and the two v76 text columns as TEXT.
         */
        public String getFirstTextColumnV45() {
            return "first_text_v45";
        }

        public String getFirstTextColumnV76() {
            return "first_text_v76";
        }

        public String getIntegerColumnV35() {
            return "integer_v35";
        }

        public String getIntegerColumnV76() {
            return "integer_v76";
        }

        public String getSecondIndexedColumn() {
            return "second_indexed";
        }

        public String getSecondTextColumnV45() {
            return "second_text_v45";
        }

        public String getSecondTextColumnV76() {
            return "second_text_v76";
        }

        /**
         * Returns name, the same column as NAME and name above, not a column of its own.
         */
        public String getSourceColumnV76() {
            return "name";
        }

        public String getTableName() {
            return "activity_definition";
        }

        public String getTextColumnV35() {
            return "text_v35";
        }

        public String getTextColumnV37() {
            return "text_v37";
        }

        public String getThirdTextColumnV45() {
            return "third_text_v45";
        }

        /**
         * With IF NOT EXISTS, running this SQL when activity_definition_club_id_idx already exists
         * does nothing; the index covers club_id only.
         */
        public String getUpgrade70Sql() {
            return "CREATE INDEX IF NOT EXISTS activity_definition_club_id_idx ON activity_definition (club_id)";
        }

    }

    @Override
    public void create(SQLiteDatabase db) {
        // Plain CREATE TABLE without IF NOT EXISTS, so it must run on a database without
        // activity_definition, or execSQL throws an SQLException. Apart from _id, no column has
        // NOT NULL or a default, so a row inserted without a value keeps null there.
        db.execSQL("CREATE TABLE activity_definition (_id INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", active INTEGER"
                + ", addable INTEGER"
                + ", available_on_kiosk INTEGER"
                + ", avatar_scale REAL"
                + ", club_id INTEGER"
                + ", created_at INTEGER"
                + ", difficulty INTEGER"
                + ", duration INTEGER"
                + ", equipment TEXT"
                + ", equipment_id INTEGER"
                + ", equipment_keys TEXT"
                + ", equipment_name TEXT"
                + ", gps_trackable INTEGER"
                + ", has_distance INTEGER"
                + ", id INTEGER"
                + ", image TEXT"
                + ", image_female TEXT"
                + ", intensity INTEGER"
                + ", is_class INTEGER"
                + ", kiosk_rotation INTEGER"
                + ", met REAL"
                + ", name TEXT"
                + ", sort_order INTEGER"
                + ", primary_muscle_groups TEXT"
                + ", primary_muscle_groups_keys TEXT"
                + ", pro INTEGER"
                + ", read_only INTEGER"
                + ", reps INTEGER"
                + ", rest_after_exercise INTEGER"
                + ", rest_sets INTEGER"
                + ", search_field TEXT"
                + ", secondary_muscle_groups TEXT"
                + ", secondary_muscle_groups_keys TEXT"
                + ", set_type INTEGER"
                + ", standing_animation TEXT"
                + ", thumb TEXT"
                + ", thumb_female TEXT"
                + ", time_reps INTEGER"
                + ", title TEXT"
                + ", type INTEGER"
                + ", url_id TEXT"
                + ", uses_weights INTEGER"
                + ", use_distance INTEGER"
                + ", video TEXT"
                + ", video_female TEXT"
                + ", weight_visible INTEGER"
                + ", yoga_exercise INTEGER"
                + ", youtube_id TEXT"
                + ", youtube_id_female TEXT"
                + ", entry_date TEXT"
                + ", equipment_names TEXT"
                + ", first_indexed INTEGER"
                + ", first_text_v45 TEXT"
                + ", first_text_v76 TEXT"
                + ", integer_v35 INTEGER"
                + ", integer_v76 INTEGER"
                + ", second_indexed INTEGER"
                + ", second_text_v45 TEXT"
                + ", second_text_v76 TEXT"
                + ", text_v35 TEXT"
                + ", text_v37 TEXT"
                + ", third_text_v45 TEXT"
                + ", is_deleted INTEGER"
                + ", is_enabled INTEGER"
                + ", muscle_group_keys TEXT"
                + ", muscle_group_names TEXT"
                + ", notes TEXT"
                + ", priority INTEGER"
                + ", remote_id INTEGER"
                + ", search_name TEXT"
                + ", still_image_url TEXT"
                + ", tags TEXT"
                + ", thumbnail_url TEXT"
                + ")");
    }

    /**
     * Leaves the table's columns and rows as they are for every toVersion.
     */
    @Override
    public void upgrade(SQLiteDatabase db, int toVersion) {
    }
}
