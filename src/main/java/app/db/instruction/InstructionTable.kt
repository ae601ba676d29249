/*
 * Creates the instructions table with raw SQL: a base table, an index on the remote id column,
 * then one ALTER TABLE per entry of addedColumns. The CREATE strings are built once, when the
 * companion is first initialized, while the ALTER statements read tableName on each call. The two
 * therefore agree only while tableName keeps its initial value. The const names give the same
 * column names for compile-time use.
 */
package app.db.instruction

import android.database.sqlite.SQLiteDatabase
import app.db.DatabaseMigration
import app.db.activityentry.ActivityEntryColumns

class InstructionTable : DatabaseMigration {

    companion object {
        @JvmStatic
        var tableName = "instructions"

        @JvmStatic
        var idColumn = ActivityEntryColumns.idColumn

        @JvmStatic
        var descriptionColumn = "description"

        const val TABLE_NAME = "instructions"
        const val COLUMN_LOCAL_ID = "_id"
        const val COLUMN_REMOTE_ID = ActivityEntryColumns.idColumn
        const val COLUMN_KEY_VALUE = "key_value"
        const val COLUMN_TITLE = "title"
        const val COLUMN_SUBTITLE = "subtitle"
        const val COLUMN_DESCRIPTION_SHORT = "description_short"
        const val COLUMN_DESCRIPTION_LONG = "description_long"
        const val COLUMN_IMAGE_URLS = "image_urls"
        const val COLUMN_LAST_UPDATED = "last_updated"
        const val COLUMN_BRAND_ID = "brand_id"
        const val COLUMN_LANGUAGE_CODE = "language_code"
        const val COLUMN_TIME_ESTIMATED = "time_estimated"
        const val COLUMN_FAVORITE_CLUB_ID = "favorite_club_id"
        const val COLUMN_VIRTUAL_CLASS_TIME = "virtual_class_time"

        // The columns the upgrade steps add, named by the step that adds them.
        val textColumnV30 = COLUMN_KEY_VALUE
        val firstTextColumnV42 = COLUMN_TITLE
        val secondTextColumnV42 = COLUMN_SUBTITLE
        val thirdTextColumnV42 = COLUMN_DESCRIPTION_SHORT
        val fourthTextColumnV42 = COLUMN_DESCRIPTION_LONG
        val fifthTextColumnV42 = COLUMN_IMAGE_URLS
        val integerColumnV48 = COLUMN_LAST_UPDATED
        val integerColumnV49 = COLUMN_BRAND_ID
        val firstTextColumnV54 = COLUMN_LANGUAGE_CODE
        val secondTextColumnV54 = COLUMN_TIME_ESTIMATED
        val integerColumnV68 = COLUMN_FAVORITE_CLUB_ID
        val textColumnV69 = COLUMN_VIRTUAL_CLASS_TIME

        /**
         * Each entry is a column name followed by its SQLite type, ordered by the version in the
         * field name. create appends each one to an ADD COLUMN statement, so the first becomes
         * ALTER TABLE instructions ADD COLUMN key_value TEXT.
         */
        private val addedColumns = arrayOf(
            "$textColumnV30 TEXT", "$firstTextColumnV42 TEXT", "$secondTextColumnV42 TEXT", "$thirdTextColumnV42 TEXT",
            "$fourthTextColumnV42 TEXT", "$fifthTextColumnV42 TEXT", "$integerColumnV48 INTEGER", "$integerColumnV49 INTEGER",
            "$firstTextColumnV54 TEXT", "$secondTextColumnV54 TEXT", "$integerColumnV68 INTEGER", "$textColumnV69 TEXT"
        )

        /**
         * The remote id and description columns are TEXT NOT NULL, so a row lacking either is
         * rejected.
         */
        private var createTableSql: String = String.format(
            "CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT NOT NULL, %s TEXT NOT NULL);",
            tableName,
            "_id",
            ActivityEntryColumns.idColumn,
            descriptionColumn
        )

        private var createIndexSql: String = String.format(
            "CREATE INDEX %s_%s_idx ON %s (%s);", tableName, ActivityEntryColumns.idColumn, tableName, ActivityEntryColumns.idColumn
        )
    }

    override fun create(db: SQLiteDatabase) {
        db.execSQL(createTableSql)
        db.execSQL(createIndexSql)
        // A fresh table gets the columns that the upgrade steps add to older ones.
        for (column in addedColumns) {
            db.execSQL("ALTER TABLE $tableName ADD COLUMN $column")
        }
    }

    override fun upgrade(db: SQLiteDatabase, toVersion: Int) {
        // No update statements yet
    }
}
