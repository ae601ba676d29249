package app.android.common.structure.domain.model.memberpermission.operation;

import common.structure.data.db.version74.Version74Table;
import app.database.UpdateOperation;

/**
 * Deletes every row of the member permissions table; gives the number of rows deleted.
 */
public class DeleteAllMemberPermissions extends UpdateOperation {

    @Override
    public int execute() {
        return database.delete(Version74Table.TABLE_NAME, null, null);
    }
}
