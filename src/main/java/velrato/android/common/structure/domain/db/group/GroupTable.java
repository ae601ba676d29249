/*
 * Defines the "fitgroup" SQLite table and also serves as a LoganSquare JSON model with two fields,
 * name and groupId. create registers each column on a TableBuilder, putting that column's
 * constraints into the builder's map under the column name just before addColumn, and calls build
 * last. The generated JSON mapper reads and writes only these two fields, under keys that match
 * the group_id and name columns. upgrade applies no change for any old version.
 */
package velrato.android.common.structure.domain.db.group;

import android.database.sqlite.SQLiteDatabase;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import app.db.DatabaseMigration;
import app.db.TableDefinitions;

import static app.db.TableDefinitions.ColumnType.INTEGER;
import static app.db.TableDefinitions.ColumnType.TEXT;
import static app.db.TableDefinitions.ColumnConstraint.NOTNULL;
import static app.db.TableDefinitions.ColumnConstraint.PRIMARY_KEY;
import static app.db.TableDefinitions.createTable;

/**
 * The naming policy maps groupId to the JSON key group_id, which is the key the generated mapper
 * reads and writes.
 */
@JsonObject(fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public class GroupTable implements DatabaseMigration {
    @JsonField public String name;
    @JsonField public int groupId;

    @Override
    public void create(SQLiteDatabase db) {
        TableDefinitions.TableBuilder table = createTable(db, "fitgroup");
        // Constraints are keyed by column name in the builder's map, so the key must match the
        // name passed to addColumn.
        table.constraints.put("group_id", new TableDefinitions.ColumnConstraint[]{PRIMARY_KEY});
        table.addColumn("group_id", INTEGER);
        table.autoIncrement();
        table.constraints.put("name", new TableDefinitions.ColumnConstraint[]{NOTNULL});
        table.addColumn("name", TEXT);
        // Every column from here through pending_invitation is registered as NOTNULL.
        table.constraints.put("descr", new TableDefinitions.ColumnConstraint[]{NOTNULL});
        table.addColumn("descr", TEXT);
        table.constraints.put("language", new TableDefinitions.ColumnConstraint[]{NOTNULL});
        table.addColumn("language", TEXT);
        table.constraints.put("joinable", new TableDefinitions.ColumnConstraint[]{NOTNULL});
        table.addColumn("joinable", INTEGER);
        table.constraints.put("allowed_to_comment", new TableDefinitions.ColumnConstraint[]{NOTNULL});
        table.addColumn("allowed_to_comment", INTEGER);
        table.constraints.put("allowed_to_post", new TableDefinitions.ColumnConstraint[]{NOTNULL});
        table.addColumn("allowed_to_post", INTEGER);
        table.constraints.put("nr_members", new TableDefinitions.ColumnConstraint[]{NOTNULL});
        table.addColumn("nr_members", INTEGER);
        table.constraints.put("joined", new TableDefinitions.ColumnConstraint[]{NOTNULL});
        table.addColumn("joined", INTEGER);
        table.constraints.put("pending_invitation", new TableDefinitions.ColumnConstraint[]{NOTNULL});
        table.addColumn("pending_invitation", INTEGER);
        // club_id, avatar and header_image are added without any constraints.
        table.addColumn("club_id", INTEGER);
        table.addColumn("avatar", TEXT);
        table.addColumn("header_image", TEXT);
        // Called after every column has been registered.
        table.build();
    }

    /**
     * Empty, so no schema change is made to this table for any oldVersion.
     */
    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion) {

    }
}
