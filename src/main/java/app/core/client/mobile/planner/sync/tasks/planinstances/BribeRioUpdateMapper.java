/*
 * Sends an update request for each instance in the list and then marks that instance clean through
 * MarkCleanMapper. All the requests are combined with executeMultipleRequests. It reads the
 * requester and writer from the given UpdatedBribeRioSyncTask.
 */
package app.core.client.mobile.planner.sync.tasks.planinstances;

import app.core.client.mobile.planner.model.plan.PlanInstance;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.functions.Func1;

/** Update instances not flagged for deletion */
public final class BribeRioUpdateMapper implements Func1<List<PlanInstance>, Single<Number>> {

    public final UpdatedBribeRioSyncTask syncTask;

    public BribeRioUpdateMapper(UpdatedBribeRioSyncTask syncTask) {
        this.syncTask = syncTask;
    }

    @Override
    public Single<Number> call(List<PlanInstance> it) {
        List<Single<Integer>> putRequests = new ArrayList<>(it.size());
        for (PlanInstance bribeRio : it) {
            // markClean is reached only after the update emits a result. If the update fails,
            // flatMap skips the mapper.
            putRequests.add(syncTask.requester.update(bribeRio).flatMap(new MarkCleanMapper(syncTask, bribeRio)));
        }
        return syncTask.requester.executeMultipleRequests(putRequests);
    }
}
