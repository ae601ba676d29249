package app.core.client.mobile.planner.sync.tasks.planinstances;

import app.core.client.mobile.planner.model.plan.PlanInstance;

import java.util.ArrayList;
import java.util.List;

import n2.j_2;
import n2.t.o;

/** Update instances not flagged for deletion */
public final class BribeRioUpdateMapper implements o<List<PlanInstance>, j_2<Number>> {

    public final UpdatedBribeRioSyncTask syncTask;

    public BribeRioUpdateMapper(UpdatedBribeRioSyncTask syncTask) {
        this.syncTask = syncTask;
    }

    /**
     * Sends one update per instance and marks it clean after the response. The list is sized to
     * the input, and empty input gives an empty batch.
     */
    @Override
    public j_2<Number> call(List<PlanInstance> it) {
        List<j_2<Integer>> putRequests = new ArrayList<>(it.size());
        for (PlanInstance bribeRio : it) {
            putRequests.add(syncTask.requester.update(bribeRio).a(new MarkCleanMapper(syncTask, bribeRio)));
        }
        return syncTask.requester.executeMultipleRequests(putRequests);
    }
}
