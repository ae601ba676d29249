/*
 * Selects instances with selectDeletedWithRemote and sends a delete request for each one. Each
 * instance's local row is removed only after its request returns. The per-instance Singles are
 * combined with executeMultipleRequests. The combined result goes to a SubscriptionTask, and
 * errors go to an ObservableSubscriber. The repository, requester and dataMapper fields must be
 * set before subscription.
 */
package app.core.client.mobile.planner.sync.tasks.planinstances;

import app.android.common.structure.data.api.response.ApiResponse;
import app.briberio.data.BribeRioSelectOperation;
import app.briberio.data.BribeRioWriter;
import app.core.client.mobile.planner.model.plan.PlanInstance;
import app.core.client.mobile.planner.remote.api.plans.PlanInstanceRequester;
import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.android.common.structure.domain.sync.SubscriptionTask;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func1;

/**
 * Send delete requests for plan instances flagged as deleted
 */
public class DeletedPlanInstancesTask implements Single.OnSubscribe {

    public BribeRioSelectOperation repository;

    public PlanInstanceRequester requester;
    public BribeRioWriter dataMapper;

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        SingleSubscriber<? super Long> subscriber = (SingleSubscriber<? super Long>) o;

        SubscriptionTask task = new SubscriptionTask<>(subscriber, "deleted plan instances deleted");
        ObservableSubscriber errorListener = new ObservableSubscriber(subscriber);

        // The select, the remote deletes and the local deletes all run inside one chain, and the
        // subscriber is told only once all of it finishes.
        repository.selectDeletedWithRemote().flatMap(new DeleteBatchMapper()).subscribe(task, errorListener);
    }

    /**
     * Builds one delete request per selected instance. The local removal is chained after each
     * request, and all requests go out together through the requester.
     */
    public class DeleteBatchMapper implements Func1<List<PlanInstance>, Single<Number>> {

        @Override
        public Single<Number> call(List<PlanInstance> plans) {
            List<Single<Integer>> deleteResponses = new ArrayList<>();
            for (int i = 0; i < plans.size(); i++) {
                PlanInstance bribeRio = plans.get(i);
                // Each DeleteResultMapper captures its own instance, so each response removes the
                // matching local row. A failed remote delete leaves that row in place.
                deleteResponses.add(requester.delete(bribeRio)
                        .flatMap(new DeleteResultMapper(bribeRio)));
            }
            return requester.executeMultipleRequests(deleteResponses);
        }
    }

    public class DeleteResultMapper implements Func1<ApiResponse, Single<Integer>> {

        public PlanInstance plan;

        public DeleteResultMapper(PlanInstance plan) {
            this.plan = plan;
        }

        @Override
        public Single<Integer> call(ApiResponse plan) {
            return dataMapper.deleteLocal(this.plan);
        }
    }
}
