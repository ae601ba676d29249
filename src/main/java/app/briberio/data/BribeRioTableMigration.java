/*
 * Creates the plan_instance table that the select and write code read and change. It holds an auto
 * key and a unique server id, links to a plan definition by local and remote id, and a user id. It
 * also holds required start and end dates and two required flags, deleted and dirty, which drive
 * syncing.
 */
package app.briberio.data;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseMigration;
import app.db.TableDefinitions;
import app.db.TableDefinitions.ColumnConstraint;
import app.db.TableDefinitions.ColumnType;
import app.db.TableDefinitions.TableBuilder;

public class BribeRioTableMigration implements DatabaseMigration {
  @Override public void create(SQLiteDatabase database) {
    TableBuilder builder = TableDefinitions.createTable(database, "plan_instance");
    builder.primaryKey();
    // The server id stays null until the instance is synced; SQLite lets several rows share NULL
    // in a UNIQUE column, so any number of unsynced rows fit while each server id appears at most
    // once.
    builder.constraints.put("plan_inst_id", new ColumnConstraint[]{ColumnConstraint.UNIQUE});
    builder.addColumn("plan_inst_id", ColumnType.INTEGER);
    builder.separator();
    builder.addColumn("local_plan_definition_id", ColumnType.INTEGER);
    builder.addColumn("remote_plan_definition_id", ColumnType.INTEGER);
    builder.addColumn("user_id", ColumnType.INTEGER);
    builder.separator();
    builder.constraints.put("start_date", new ColumnConstraint[]{ColumnConstraint.NOTNULL});
    builder.addColumn("start_date", ColumnType.INTEGER);
    builder.constraints.put("end_date", new ColumnConstraint[]{ColumnConstraint.NOTNULL});
    builder.addColumn("end_date", ColumnType.INTEGER);
    builder.constraints.put("deleted", new ColumnConstraint[]{ColumnConstraint.NOTNULL});
    builder.addColumn("deleted", ColumnType.INTEGER);
    builder.constraints.put("dirty", new ColumnConstraint[]{ColumnConstraint.NOTNULL});
    builder.addColumn("dirty", ColumnType.INTEGER);
    builder.build();
  }

  @Override public void upgrade(SQLiteDatabase database, int version) {

  }
}
