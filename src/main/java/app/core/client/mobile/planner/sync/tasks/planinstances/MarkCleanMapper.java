package app.core.client.mobile.planner.sync.tasks.planinstances;

import app.core.client.mobile.planner.model.plan.PlanInstance;

import n2.j_2;
import n2.t.o;

/** Clear dirty flag after update */
public final class MarkCleanMapper implements o<Object, j_2<Integer>> {

    public final UpdatedBribeRioSyncTask syncTask;
    public final PlanInstance bribeRio;

    public MarkCleanMapper(UpdatedBribeRioSyncTask syncTask, PlanInstance bribeRio) {
        this.syncTask = syncTask;
        this.bribeRio = bribeRio;
    }

    /**
     * The update result is ignored; any value reaching here marks the captured instance clean.
     */
    @Override
    public j_2<Integer> call(Object it) {
        return syncTask.dataMapper.markClean(bribeRio);
    }
}
