package app.android.common.structure.domain.model.syvevio.operation;

import app.db.syvevio.SyveVioTable;
import app.database.UpdateOperation;

/**
 * Deletes every row of the body metrics table; gives the number of rows deleted.
 */
public class DeleteAllBodymetrics extends UpdateOperation {

    @Override
    public int execute() {
        return database.delete(SyveVioTable.Companion.getTableName(), null, null);
    }
}
