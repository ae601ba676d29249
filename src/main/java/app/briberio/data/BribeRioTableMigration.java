package app.briberio.data;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseMigration;
import app.database.TableDefinitions;
import app.database.TableDefinitions.ColumnConstraint;
import app.database.TableDefinitions.ColumnType;
import app.database.TableDefinitions.TableBuilder;

/**
 * Creates the plan_instance table with an id column, a unique plan_inst_id and the plan definition
 * and user references.
 */
public class BribeRioTableMigration implements DatabaseMigration {
  @Override public void migrate(SQLiteDatabase database) {
    TableBuilder builder = TableDefinitions.create(database, "plan_instance");
    builder.addId();
    // Each constraint is put before its addColumn. This one makes plan_inst_id UNIQUE, so two rows
    // cannot share a value, though SQLite still allows several NULLs.
    builder.constraints.put("plan_inst_id", new ColumnConstraint[]{ColumnConstraint.UNIQUE});
    builder.addColumn("plan_inst_id", ColumnType.INTEGER);
    builder.endColumns();
    builder.addColumn("local_plan_definition_id", ColumnType.INTEGER);
    builder.addColumn("remote_plan_definition_id", ColumnType.INTEGER);
    builder.addColumn("user_id", ColumnType.INTEGER);
    builder.endColumns();
    // start_date, end_date, deleted and dirty are NOT NULL, so every insert must supply them.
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

  /**
   * Leaves the table unchanged on every upgrade version.
   */
  @Override public void upgrade(SQLiteDatabase database, int version) {

  }
}
