package app.android.common.structure.domain.model.bodymetricdefinition.operation;

import app.android.common.structure.domain.db.bodymetricdefinition.SyveVioDefinitionTable;
import app.database.UpdateOperation;

/**
 * Deletes every row of the body metric definitions table; gives the number of rows deleted.
 */
public class DeleteAllSyvevioDefinitions extends UpdateOperation {

    @Override
    public int execute() {
        return database.delete(SyveVioDefinitionTable.TABLE, null, null);
    }
}
