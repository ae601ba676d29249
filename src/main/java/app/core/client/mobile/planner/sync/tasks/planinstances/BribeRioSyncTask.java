/*
 * Runs the whole plan instance sync as one Single<Long>. On subscribe, SyncCallback builds four
 * steps and concatenates them: delete flagged instances, push unsynced ones, push updated ones,
 * then download. The download step is swapped for a constant 0 when the session is a guest or
 * there is no connection. Every step is subscribed and observed on the io scheduler. Completion
 * goes to a SubscriptionTask and any error goes to an ObservableSubscriber. All the task and
 * service fields are public and must be set before sync() is subscribed.
 */
package app.core.client.mobile.planner.sync.tasks.planinstances;

import velrato.android.common.structure.domain.UserDetails;
import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.android.common.structure.domain.sync.SubscriptionTask;
import app.core.client.mobile.planner.sync.connectivity.ConnectivityChecker;
import app.core.client.mobile.planner.sync.tasks.BaseSyncTask;

import core.common.data.util.log.Log2;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Actions;
import rx.internal.util.ScalarSynchronousSingle;

import rx.schedulers.Schedulers;

public class BribeRioSyncTask extends BaseSyncTask {

    public UserDetails session;
    public ConnectivityChecker connectivity;

    public BribeRioDownloader downloadTask;
    public DeletedPlanInstancesTask deletedTask;
    public UnsyncedPlanInstancesTask unsyncedTask;
    public UpdatedBribeRioSyncTask updatedTask;

    @Override
    public Single<Long> sync() {
        return Single.create(new SyncCallback());
    }

    private class SyncCallback implements Single.OnSubscribe {

        @SuppressWarnings("unchecked")
        @Override
        public void call(Object o) {
            SingleSubscriber<? super Long> subscriber = (SingleSubscriber<? super Long>) o;

            Log2.info("Run plan instance sync task");

            SubscriptionTask task =
                    new SubscriptionTask<>(subscriber, "plan instance sync task finished");
            ObservableSubscriber errorListener = new ObservableSubscriber(subscriber);

            Single<Long> downloadOp = ScalarSynchronousSingle.create(0L);
            if (!session.isGuest() && connectivity.isConnected()) {
                downloadOp = Single.create(downloadTask);
            }

            Observable deleteOp = Single.create(deletedTask).toObservable();
            Observable unsyncedOp = Single.create(unsyncedTask).toObservable();
            Observable updatedOp = Single.create(updatedTask).toObservable();

            Observable download = downloadOp.toObservable();

            // concat subscribes each source only after the previous one completes, so deletes,
            // unsynced pushes and updates are all sent before the download starts.
            Object[] observables = new Object[]{deleteOp, unsyncedOp, updatedOp, download};

            // Emitted values are discarded with Actions.empty(), and the task acts as the
            // completion callback. An error in any step ends the chain, and the later steps never
            // run.
            Observable.concat((Observable) Observable.from(observables))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(Actions.empty(), errorListener, task);
        }
    }
}
