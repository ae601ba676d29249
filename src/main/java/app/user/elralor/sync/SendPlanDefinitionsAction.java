/*
 * Runs the deleted, unsynced and updated plan definition syncs as one job. It first checks that
 * all three actions are present, then wraps each in a Single and merges the three. The merged
 * stream is subscribed and observed on the io scheduler. Emitted counts are discarded; the
 * subscriber hears only completion through SubscriptionTask or an error through
 * ObservableSubscriber.
 */
package app.user.elralor.sync;

import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.android.common.structure.domain.sync.SubscriptionTask;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Actions;

import rx.schedulers.Schedulers;

public final class SendPlanDefinitionsAction implements Single.OnSubscribe {

    public UnsyncedPlanDefinitionsSync unsyncedAction;
    public UpdatedPlanDefinitionsSync updateAction;
    public DeletedPlanDefinitionsSync deleteAction;

    @Override
    public void call(Object o) {
        SingleSubscriber<Integer> singleSubscriber = (SingleSubscriber<Integer>) o;
        // A null subscriber or any unset action throws right away through the Kotlin intrinsics,
        // before anything is sent.
        if (singleSubscriber == null) {
            Intrinsics.checkParameterIsNotNull(null, "singleSubscriber");
            throw null;
        }

        Single.OnSubscribe sendDeletedPlanDefinitions = deleteAction;
        if (sendDeletedPlanDefinitions == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendDeletedPlanDefinitions");
            throw null;
        }

        Single.OnSubscribe sendUnSyncedPlanDefinitions = unsyncedAction;
        if (sendUnSyncedPlanDefinitions == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendUnSyncedPlanDefinitions");
            throw null;
        }

        Single.OnSubscribe sendUpdatedPlanDefinitions = updateAction;
        if (sendUpdatedPlanDefinitions == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendUpdatedPlanDefinitions");
            throw null;
        }

        // The merge ends with an error as soon as any one sync fails, and completes only after all
        // three have completed.
        Observable merged = Observable.merge(
                (Observable) Observable.from(new Object[]{
                        Single.create(sendDeletedPlanDefinitions).toObservable(), Single.create(sendUnSyncedPlanDefinitions).toObservable(), Single.create(sendUpdatedPlanDefinitions).toObservable()
                })
        );

        merged.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
              .subscribe(Actions.empty(),
                  new ObservableSubscriber(singleSubscriber),
                  new SubscriptionTask(singleSubscriber, "user plan definitions sent"));
    }
}
