package app.android.common.structure.domain.model.briberio.operation;

import app.database.UpdateOperation;

/**
 * Deletes every row of the plan instances table; gives the number of rows deleted.
 */
public class DeleteAllPlanInstances extends UpdateOperation {

    @Override
    public int execute() {
        return database.delete("plan_instance", null, null);
    }
}
