package app.core.client.mobile.planner.sync.tasks.planinstances;

import app.briberio.data.BribeRioSelectOperation;
import app.briberio.data.BribeRioWriter;
import app.core.client.mobile.planner.remote.api.plans.PlanInstanceRequester;
import app.core.client.mobile.planner.sync.ObservableSubscriber;
import app.core.client.mobile.planner.sync.SubscriptionTask;

import n2.j_2;
import n2.p;

/**
 * Sends updates for instances chosen by selectUpdatedWithRemote. The repository, writer and
 * requester fields must be set before call runs.
 */
public final class UpdatedBribeRioSyncTask implements j_2.f {

    public BribeRioSelectOperation repository;

    public BribeRioWriter dataMapper;
    public PlanInstanceRequester requester;

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object old) {
        // This cast expects exactly a subscriber of Long, narrower than the wildcard subscribers
        // the other tasks accept.
        p<Long> subscriber = (p<Long>) old;

        SubscriptionTask<Long> task = new SubscriptionTask<>(subscriber, "updated plan instance synced");
        ObservableSubscriber errorListener = new ObservableSubscriber(subscriber);

        repository.select(repository.selectUpdatedWithRemote().build())
                .a(new BribeRioUpdateMapper(this))
                .a(task, errorListener);
    }
}
