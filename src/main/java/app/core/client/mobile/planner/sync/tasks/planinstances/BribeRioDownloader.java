package app.core.client.mobile.planner.sync.tasks.planinstances;

import androidx.annotation.NonNull;

import app.core.client.mobile.framework.PlanInstanceResultList;
import app.briberio.data.BribeRioWriter;
import app.core.client.mobile.planner.model.plan.PlanInstance;
import app.core.client.mobile.planner.remote.api.plans.PlanInstanceRequester;
import app.core.client.mobile.planner.sync.ObservableSubscriber;
import app.core.client.mobile.planner.sync.PlanInstanceRequestTask;
import app.core.client.mobile.planner.sync.SyncType;

import java.util.ArrayList;
import java.util.List;

import n2.j_2;
import n2.p;
import n2.t.o;

/**
 * Downloads plan instances and imports them locally, splitting them by the dirty flag so each
 * group goes through its own writer import.
 */
public class BribeRioDownloader implements j_2.f {

    public PlanInstanceRequester requester;
    public BribeRioWriter dataMapper;

    public j_2<List<PlanInstance>> getInstances() {
        return requester.get();
    }

    /**
     * The argument must be a subscriber of Long; anything else fails this unchecked cast.
     */
    @Override
    public void call(Object o) {
        @SuppressWarnings("unchecked") p<? super Long> subscriber = (p<? super Long>) o;
        n2.t.b<Long> observer = createDownloadObserver(subscriber);
        ObservableSubscriber errorListener = new ObservableSubscriber(subscriber);
        getInstances()
                .a(new DownloadResultMapper())
                .a(observer, errorListener);
    }

    /**
     * Completion is reported by a request task carrying the plan-instance sync type and a fixed
     * message.
     */
    @NonNull
    public n2.t.b<Long> createDownloadObserver(p<? super Long> subscriber) {
        return new PlanInstanceRequestTask(subscriber,
                "plan instances downloaded", SyncType.PLAN_INSTANCE);
    }

    private class DownloadResultMapper implements o<Object, j_2> {

        @SuppressWarnings("unchecked")
        @Override
        public j_2 call(Object o) {
            List<PlanInstance> instances = (List<PlanInstance>) o;

            List<PlanInstance> dirtyPlans = new ArrayList<>();
            List<PlanInstance> cleanPlans = new ArrayList<>();

            // Every instance lands in exactly one list, so an empty download still passes two
            // empty lists to the writer.
            for (int i = 0; i < instances.size(); i++) {
                PlanInstance instance = instances.get(i);
                if (instance.dirty) {
                    dirtyPlans.add(instance);
                } else {
                    cleanPlans.add(instance);
                }
            }

            List<j_2<Integer>> results = new ArrayList<>();

            // Dirty imports come first in the result list and clean imports second.
            results.add(dataMapper.importDirtyInstances(dirtyPlans));
            results.add(dataMapper.importCleanInstances(cleanPlans));

            PlanInstanceResultList resultList = new PlanInstanceResultList<>(results);
            return new j_2<>(resultList);
        }
    }
}
