/*
 * Ignores the upstream value and marks the captured instance clean through the writer on the sync
 * task. BribeRioUpdateMapper chains it after each update request, so it runs only once that
 * request has emitted.
 */
package app.core.client.mobile.planner.sync.tasks.planinstances;

import app.core.client.mobile.planner.model.plan.PlanInstance;

import rx.Single;
import rx.functions.Func1;

/** Clear dirty flag after update */
public final class MarkCleanMapper implements Func1<Object, Single<Integer>> {

    public final UpdatedBribeRioSyncTask syncTask;
    public final PlanInstance bribeRio;

    public MarkCleanMapper(UpdatedBribeRioSyncTask syncTask, PlanInstance bribeRio) {
        this.syncTask = syncTask;
        this.bribeRio = bribeRio;
    }

    @Override
    public Single<Integer> call(Object it) {
        return syncTask.dataMapper.markClean(bribeRio);
    }
}
