/*
 * Creates the bodymetrics table from SQL strings kept in the companion. create runs the table
 * statement and three index statements, then adds the timezone column. The strings are assembled
 * once, when the companion is initialized, from the column names current at that point. upgrade
 * makes no changes.
 */
package app.db.syvevio

import android.database.sqlite.SQLiteDatabase
import app.db.DatabaseMigration

class SyveVioTable : DatabaseMigration {

    companion object {
        var tableName: String = "bodymetrics"

        var idColumn: String = "_id"
        var metricIdColumn: String = "metricid"
        var userIdColumn: String = "user_id"
        var typeColumn: String = "type"
        var valueColumn: String = "value"
        var unitColumn = "unit"
        var manualColumn: String = "manual"
        var dirtyColumn: String = "dirty"
        var deletedColumn: String = "deleted"
        var timestampColumn = "timestamp"
        var modifiedColumn = "modified"
        var timezoneColumn = "timezone"
        var integerColumnV55 = manualColumn
        /**
         * The if not exists clause makes this statement do nothing when the timezone index is
         * already there.
         */
        var upgrade72Sql = "create index if not exists ${tableName}_timezone_idx on $tableName ($timezoneColumn);"

        /**
         * With the initial names this resolves to create index bodymetrics_idx on bodymetrics
         * (metricid);, which fails if that index already exists.
         */
        var metricIdIndexSql = "create index ${tableName}_idx on $tableName ($metricIdColumn);"
        var typeIndexSql = "create index ${tableName}_type_idx on $tableName ($typeColumn);"
        /**
         * This index covers userIdColumn alone.
         */
        var typeUserIdIndexSql = "create index ${tableName}_type_user_id on $tableName ($userIdColumn);"

        /**
         * manual defaults to 1, so a row inserted without it counts as manual. type, value,
         * modified, timestamp and deleted must always be given.
         */
        private var createTableSql: String = "create table $tableName (" +
                "_id integer primary key autoincrement," +
                "${metricIdColumn} text," +
                "${userIdColumn} integer," +
                "${typeColumn} text not null," +
                "${valueColumn} real not null," +
                "${unitColumn} text," +
                "${modifiedColumn} integer not null," +
                "${timestampColumn} integer not null," +
                "${deletedColumn} integer not null," +
                "${dirtyColumn} integer," +
                "$manualColumn INTEGER NOT NULL DEFAULT(1)" +
                ");"

    }

    override fun create(db: SQLiteDatabase) {
        db.execSQL(createTableSql)
        db.execSQL(metricIdIndexSql)
        db.execSQL(typeIndexSql)
        db.execSQL(typeUserIdIndexSql)
        // A fresh table gets the timezone column that upgrade step 72 adds to older ones.
        db.execSQL("alter table $tableName add column $timezoneColumn INTEGER")
    }

    override fun upgrade(db: SQLiteDatabase, toVersion: Int) {
    }
}
