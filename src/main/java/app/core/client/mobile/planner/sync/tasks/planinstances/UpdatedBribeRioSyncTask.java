/*
 * Selects instances through the query built by selectUpdatedWithRemote and passes the list to
 * BribeRioUpdateMapper. That mapper sends an update for each one and marks it clean. The mapper
 * reads this task's requester and dataMapper, so both must be set before subscription. Completion
 * goes to a SubscriptionTask, and errors go to an ObservableSubscriber on the same subscriber.
 */
package app.core.client.mobile.planner.sync.tasks.planinstances;

import app.briberio.data.BribeRioSelectOperation;
import app.briberio.data.BribeRioWriter;
import app.core.client.mobile.planner.remote.api.plans.PlanInstanceRequester;
import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.android.common.structure.domain.sync.SubscriptionTask;

import rx.Single;
import rx.SingleSubscriber;

public final class UpdatedBribeRioSyncTask implements Single.OnSubscribe {

    public BribeRioSelectOperation repository;

    public BribeRioWriter dataMapper;
    public PlanInstanceRequester requester;

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object old) {
        SingleSubscriber<Long> subscriber = (SingleSubscriber<Long>) old;

        SubscriptionTask<Long> task = new SubscriptionTask<>(subscriber, "updated plan instance synced");
        ObservableSubscriber errorListener = new ObservableSubscriber(subscriber);

        repository.select(repository.selectUpdatedWithRemote().build())
                .flatMap(new BribeRioUpdateMapper(this))
                .subscribe((rx.functions.Action1) task, errorListener);
    }
}
