/*
 * Describes the heart rate session table as a DatabaseMigration. create declares its columns on
 * the TableDefinitions builder, linking each session to an activity by both a local and a remote
 * activity id, and upgrade makes no changes.
 */
package app.db.heartratesession

import android.database.sqlite.SQLiteDatabase
import app.db.DatabaseMigration
import app.db.TableDefinitions
import app.db.TableDefinitions.ColumnConstraint
import app.db.TableDefinitions.ColumnType

class ActivityHeartRateSessionTable : DatabaseMigration {

    companion object {
        var tableName = "activity_heart_rate_session"
        var idColumn = "_id"
        var localActivityIdColumn = "activity_local_id"
        var remoteActivityIdColumn = "activity_remote_id"
        var heartRateValuesColumn = "heart_rate_values"
        var dirtyColumn = "dirty"
    }

    override fun create(db: SQLiteDatabase) {
        val table = TableDefinitions.createTable(db, tableName)
        table.primaryKey()
        table.addColumn(localActivityIdColumn, ColumnType.INTEGER)
        table.separator()
        table.addColumn(remoteActivityIdColumn, ColumnType.INTEGER)
        table.separator()
        table.addColumn(heartRateValuesColumn, ColumnType.TEXT)
        // dirty is NOT NULL, so every insert must supply a value for it.
        table.addColumn(dirtyColumn, ColumnType.INTEGER, ColumnConstraint.NOTNULL)
        table.build()
    }

    override fun upgrade(db: SQLiteDatabase, toVersion: Int) {
        //No update statements yet.
    }
}
