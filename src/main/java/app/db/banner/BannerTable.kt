/*
 * Defines the banner table's schema as a DatabaseMigration. The companion holds the table and
 * column names. create declares the columns on the builder that TableDefinitions.createTable
 * returns, then indexes the two validity columns. Column names are read from the mutable companion
 * fields when create runs, except deleted, modified and created, which are written as literals.
 * upgrade leaves existing tables unchanged for every target version.
 */
package app.db.banner

import android.database.sqlite.SQLiteDatabase
import app.db.DatabaseMigration
import app.db.TableDefinitions
import app.db.TableDefinitions.ColumnConstraint
import app.db.TableDefinitions.ColumnType

class BannerTable : DatabaseMigration {

    /**
     * Each name is a var exposed to Java as a static accessor, so reassigning one changes what
     * later readers, including create, see.
     */
    companion object {
        @JvmStatic
        var tableName = "banner"

        @JvmStatic
        var facebookColumn = "facebook"

        @JvmStatic
        var proColumn = "pro"

        @JvmStatic
        var idColumn = "id"

        @JvmStatic
        var titleColumn = "title"

        @JvmStatic
        var imageColumn = "image"

        @JvmStatic
        var linkColumn = "link"

        @JvmStatic
        var appLinkColumn = "app_link"

        @JvmStatic
        var appLinkDataColumn = "app_link_data"

        @JvmStatic
        var validFromColumn = "valid_from"

        @JvmStatic
        var validTillColumn = "valid_till"

        @JvmStatic
        var clubIdColumn = "club_id"

        @JvmStatic
        var targetColumn = "target"

        @JvmStatic
        var createdColumn = "created"

        @JvmStatic
        var modifiedColumn = "modified"

        @JvmStatic
        var deletedColumn = "deleted"
    }

    override fun create(db: SQLiteDatabase) {
        val table = TableDefinitions.createTable(db, tableName)
        table.primaryKey()
        // id is NOT NULL and UNIQUE, so inserting a row with a missing or repeated id fails.
        table.addColumn(idColumn, ColumnType.INTEGER, ColumnConstraint.NOTNULL, ColumnConstraint.UNIQUE)
        table.separator()
        table.addColumn(titleColumn, ColumnType.TEXT)
        table.addColumn(imageColumn, ColumnType.TEXT)
        table.addColumn(linkColumn, ColumnType.TEXT)
        table.addColumn(appLinkColumn, ColumnType.TEXT)
        table.addColumn(appLinkDataColumn, ColumnType.TEXT)
        table.addColumn(validFromColumn, ColumnType.TEXT)
        table.addColumn(validTillColumn, ColumnType.TEXT)
        table.addColumn(clubIdColumn, ColumnType.TEXT)
        table.addColumn(targetColumn, ColumnType.TEXT)
        // Because they are written as literals, these names match deletedColumn, modifiedColumn
        // and createdColumn only while those fields keep their initial values.
        table.addColumn("deleted", ColumnType.TEXT)
        table.addColumn("modified", ColumnType.TEXT)
        table.separator()
        table.addColumn("created", ColumnType.TEXT)
        table.build()
        // validFromColumn is passed before validTillColumn, so that is their order in the index.
        TableDefinitions.createIndex(db, tableName, arrayOf(validFromColumn, validTillColumn))
    }

    override fun upgrade(db: SQLiteDatabase, toVersion: Int) {
        // No update statements yet
    }
}
