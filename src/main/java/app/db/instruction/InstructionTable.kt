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

        /**
         * Built once when the companion initializes, so later changes to tableName are not
         * reflected here. The primary key column is "_id", separate from idColumn.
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
        // Must run after the table exists. The index is named instructions_<entry id column>_idx.
        db.execSQL(createIndexSql)
    }

    override fun upgrade(db: SQLiteDatabase, toVersion: Int) {
        // No update statements yet
    }
}
