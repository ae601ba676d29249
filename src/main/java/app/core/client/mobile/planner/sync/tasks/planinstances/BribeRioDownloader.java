/*
 * Downloads the plan instance list from the server and imports it into local storage, reporting
 * the outcome to the subscriber as a Single<Long>. call() fetches the list through the requester,
 * and DownloadResultMapper splits it by each instance's dirty flag and passes each part to its own
 * writer import. The two import Singles are combined into one PlanInstanceResultList. Success goes
 * to the PlanInstanceRequestTask built by createDownloadObserver, and errors go to an
 * ObservableSubscriber on the same subscriber. Both public fields must be set before the Single is
 * subscribed.
 */
package app.core.client.mobile.planner.sync.tasks.planinstances;

import androidx.annotation.NonNull;

import app.core.client.mobile.framework.PlanInstanceResultList;
import app.briberio.data.BribeRioWriter;
import app.core.client.mobile.planner.model.plan.PlanInstance;
import app.core.client.mobile.planner.remote.api.plans.PlanInstanceRequester;
import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.core.client.mobile.planner.sync.PlanInstanceRequestTask;
import app.android.common.structure.domain.sync.SyncType;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func1;

public class BribeRioDownloader implements Single.OnSubscribe {

    public PlanInstanceRequester requester;
    public BribeRioWriter dataMapper;

    public Single<List<PlanInstance>> getInstances() {
        return requester.get();
    }

    @Override
    public void call(Object o) {
        @SuppressWarnings("unchecked") SingleSubscriber<? super Long> subscriber = (SingleSubscriber<? super Long>) o;
        // The success action is a PlanInstanceRequestTask that carries the PLAN_INSTANCE sync type
        // and a log message.
        rx.functions.Action1<Long> observer = createDownloadObserver(subscriber);
        ObservableSubscriber errorListener = new ObservableSubscriber(subscriber);
        ((Single) getInstances())
                .flatMap(new DownloadResultMapper())
                .subscribe(observer, errorListener);
    }

    @NonNull
    public rx.functions.Action1<Long> createDownloadObserver(SingleSubscriber<? super Long> subscriber) {
        return new PlanInstanceRequestTask(subscriber,
                "plan instances downloaded", SyncType.PLAN_INSTANCE);
    }

    /**
     * Turns the downloaded list into one Single that completes once both imports have run.
     */
    private class DownloadResultMapper implements Func1<Object, Single> {

        @SuppressWarnings("unchecked")
        @Override
        public Single call(Object o) {
            List<PlanInstance> instances = (List<PlanInstance>) o;

            List<PlanInstance> dirtyPlans = new ArrayList<>();
            List<PlanInstance> cleanPlans = new ArrayList<>();

            // Example: [A dirty, B clean, C dirty] gives dirty [A, C] and clean [B]. An empty
            // download gives two empty lists, and both are still handed to the writer.
            for (int i = 0; i < instances.size(); i++) {
                PlanInstance instance = instances.get(i);
                if (instance.dirty) {
                    dirtyPlans.add(instance);
                } else {
                    cleanPlans.add(instance);
                }
            }

            List<Single<Integer>> results = new ArrayList<>();

            // Dirty instances take a separate import path from clean ones. The dirty import is
            // listed first in the combined result.
            results.add(dataMapper.importDirtyInstances(dirtyPlans));
            results.add(dataMapper.importCleanInstances(cleanPlans));

            PlanInstanceResultList resultList = new PlanInstanceResultList<>(results);
            return Single.create(resultList);
        }
    }
}
