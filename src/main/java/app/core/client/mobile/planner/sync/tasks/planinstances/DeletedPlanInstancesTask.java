package app.core.client.mobile.planner.sync.tasks.planinstances;

import app.android.common.structure.data.api.response.ApiResponse;
import app.briberio.data.BribeRioSelectOperation;
import app.briberio.data.BribeRioWriter;
import app.core.client.mobile.planner.model.plan.PlanInstance;
import app.core.client.mobile.planner.remote.api.plans.PlanInstanceRequester;
import app.core.client.mobile.planner.sync.ObservableSubscriber;
import app.core.client.mobile.planner.sync.SubscriptionTask;

import java.util.ArrayList;
import java.util.List;

import n2.j_2;
import n2.p;
import n2.t.o;

/**
 * Send delete requests for plan instances flagged as deleted
 */
public class DeletedPlanInstancesTask implements j_2.f {

    public BribeRioSelectOperation repository;

    public PlanInstanceRequester requester;
    public BribeRioWriter dataMapper;

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        p<? super Long> subscriber = (p<? super Long>) o;

        SubscriptionTask task = new SubscriptionTask<>(subscriber, "deleted plan instances deleted");
        ObservableSubscriber errorListener = new ObservableSubscriber(subscriber);

        // Sends one delete request for each instance returned by selectDeletedWithRemote.
        repository.selectDeletedWithRemote().a(new DeleteBatchMapper()).a(task, errorListener);
    }

    /**
     * An empty selection gives an empty list to executeMultipleRequests.
     */
    public class DeleteBatchMapper implements o<List<PlanInstance>, j_2<Number>> {

        @Override
        public j_2<Number> call(List<PlanInstance> plans) {
            List<j_2<Integer>> deleteResponses = new ArrayList<>();
            for (int i = 0; i < plans.size(); i++) {
                PlanInstance bribeRio = plans.get(i);
                // Each result mapper holds its own instance, because the delete response is not
                // used to pick the local row.
                deleteResponses.add(requester.delete(bribeRio)
                        .a(new DeleteResultMapper(bribeRio)));
            }
            return requester.executeMultipleRequests(deleteResponses);
        }
    }

    /**
     * The local row is removed only after its delete request yields a response.
     */
    public class DeleteResultMapper implements o<ApiResponse, j_2<Integer>> {

        public PlanInstance plan;

        public DeleteResultMapper(PlanInstance plan) {
            this.plan = plan;
        }

        @Override
        public j_2<Integer> call(ApiResponse plan) {
            return dataMapper.deleteLocal(this.plan);
        }
    }
}
