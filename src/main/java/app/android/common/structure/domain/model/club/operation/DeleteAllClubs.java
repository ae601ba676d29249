package app.android.common.structure.domain.model.club.operation;

import extension.feature.data.db.version69.Version69Table;
import app.database.UpdateOperation;

/**
 * Deletes every row of the clubs table; gives the number of rows deleted.
 */
public class DeleteAllClubs extends UpdateOperation {

    @Override
    public int execute() {
        return database.delete(Version69Table.TABLE_NAME, null, null);
    }
}
