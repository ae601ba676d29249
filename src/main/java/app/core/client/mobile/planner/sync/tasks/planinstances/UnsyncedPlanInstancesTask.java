/*
 * Pushes instances returned by the selectUnsyncedWithRemote query to the server. Each push stores
 * the server's id locally and marks the instance clean. Per instance the chain is put, then
 * PushBribeRioMapper, then MarkSyncedMapper. PushBribeRioMapper reads plan_instance_id from the
 * response body and combines two Singles: importing that id into the instance and updating session
 * state with it. The per-instance chains are combined with executeMultipleRequests. The result
 * goes to a SubscriptionTask, and errors go to an ObservableSubscriber. The repository, requester,
 * dataMapper and bribeRioStore fields must be set before subscription.
 */
package app.core.client.mobile.planner.sync.tasks.planinstances;

import app.core.client.mobile.framework.PlanInstanceResultList;
import app.android.common.structure.data.api.response.ApiResponse;
import app.briberio.data.BribeRioSelectOperation;
import app.briberio.data.BribeRioWriter;
import app.core.client.mobile.planner.data.sessions.PlanInstanceContext;
import app.core.client.mobile.planner.model.plan.PlanInstance;
import app.core.client.mobile.planner.remote.api.plans.PlanInstanceRequester;
import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.android.common.structure.domain.sync.SubscriptionTask;

import core.common.data.util.log.Log2;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func1;

import org.json.JSONException;
import org.json.JSONObject;

public class UnsyncedPlanInstancesTask implements Single.OnSubscribe {

    public BribeRioSelectOperation repository;

    public PlanInstanceRequester requester;
    public BribeRioWriter dataMapper;
    public PlanInstanceContext bribeRioStore;

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        SingleSubscriber<? super Long> subscriber = (SingleSubscriber<? super Long>) o;

        SubscriptionTask task =
                new SubscriptionTask<>(subscriber, "user unsynced plan instances synced");
        ObservableSubscriber errorListener = new ObservableSubscriber(subscriber);

        // The query built by selectUnsyncedWithRemote is passed to select, which yields the list
        // that PushBatchMapper sends.
        repository.select(repository.selectUnsyncedWithRemote().build())
                .flatMap(new PushBatchMapper()).subscribe(task, errorListener);
    }

    private class PushBatchMapper implements Func1<List<PlanInstance>, Single<Number>> {

        @Override
        public Single<Number> call(List<PlanInstance> saved) {

            List<Single<Integer>> requests = new ArrayList<>();

            for (int i = 0; i < saved.size(); i++) {
                PlanInstance bribeRio = saved.get(i);
                // The order matters. The remote id and session updates only run after the put
                // responds, and markClean only runs after both updates emit. A failure at any
                // stage stops that instance before it is marked clean.
                Single<Integer> request = requester.put(bribeRio)
                        .flatMap(new PushBribeRioMapper(bribeRio))
                        .flatMap(new MarkSyncedMapper(bribeRio));
                requests.add(request);
            }

            return requester.executeMultipleRequests(requests);
        }
    }

    /**
     * Final step per instance. The count from the previous step is ignored, and the instance is
     * marked clean.
     */
    public class MarkSyncedMapper implements Func1<Integer, Single<Integer>> {

        public PlanInstance plan;

        public MarkSyncedMapper(PlanInstance plan) {
            this.plan = plan;
        }

        @Override
        public Single<Integer> call(Integer result) {
            return dataMapper.markClean(plan);
        }
    }

    /**
     * Maps the put response to local updates for the captured instance.
     */
    public class PushBribeRioMapper implements Func1<ApiResponse, Single<Integer>> {

        public PlanInstance plan;

        public PushBribeRioMapper(PlanInstance plan) {
            this.plan = plan;
        }

        @Override
        public Single<Integer> call(ApiResponse response) {
            Long remoteId = null;
            // A body that is not JSON, or lacks result or plan_instance_id, is logged and fails
            // this instance's request.
            try {
                String result = response.body;

                // The status message and raw body are logged at debug level before parsing, so a
                // failed parse can be matched with what the server sent.
                Log2.debug(response.statusMessage);
                Log2.debug(result);

                JSONObject json = new JSONObject(result);
                // Example: a body of {"result":{"plan_instance_id":42}} gives remoteId 42. A
                // missing key or a non-numeric value throws JSONException and is handled below.
                remoteId = json.getJSONObject("result").getLong("plan_instance_id");
            } catch (JSONException e) {
                Log2.error(e);
                return Single.<Integer>error(e);
            }

            if (remoteId == null) {
                return dataMapper.deleteLocal(plan);
            } else {

                List<Single<Integer>> updates = new ArrayList<>();

                // Two updates for the same id: one writes the remote id onto the local instance,
                // the other updates session state linked to the plan. They are combined into one
                // PlanInstanceResultList.
                Single<Integer> remoteIdUpdate = dataMapper.importRemoteId(remoteId, plan);
                Single<Integer> sessionCleanup = bribeRioStore.updateStateSessions(plan, remoteId);

                updates.add(remoteIdUpdate);
                updates.add(sessionCleanup);

                PlanInstanceResultList resultList = new PlanInstanceResultList<>(updates);
                return Single.create(resultList);
            }
        }
    }
}
