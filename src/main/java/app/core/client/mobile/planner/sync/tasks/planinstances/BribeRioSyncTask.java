package app.core.client.mobile.planner.sync.tasks.planinstances;

import velrato.android.common.structure.domain.UserDetails;
import app.core.client.mobile.planner.sync.ObservableSubscriber;
import app.core.client.mobile.planner.sync.SubscriptionTask;
import app.core.client.mobile.planner.sync.connectivity.ConnectivityChecker;
import app.core.client.mobile.planner.sync.tasks.BaseSyncTask;

import common.tools.runtime.debug.logging.Log2;

import n2.f;
import n2.j_2;
import n2.p;
import n2.t.m;
import n2.u.a.l0;
import n2.u.e.l;

import rx.schedulers.Schedulers;

/**
 * Runs the whole plan instance sync on the io scheduler: deletions, unsynced pushes, updates and
 * the download.
 */
public class BribeRioSyncTask extends BaseSyncTask {

    public UserDetails session;
    public ConnectivityChecker connectivity;

    public BribeRioDownloader downloadTask;
    public DeletedPlanInstancesTask deletedTask;
    public UnsyncedPlanInstancesTask unsyncedTask;
    public UpdatedBribeRioSyncTask updatedTask;

    private class SyncCallback implements j_2.f {

        @SuppressWarnings("unchecked")
        @Override
        public void call(Object o) {
            p<? super Long> subscriber = (p<? super Long>) o;

            Log2.info("Run plan instance sync task");

            SubscriptionTask task =
                    new SubscriptionTask<>(subscriber, "plan instance sync task finished");
            ObservableSubscriber errorListener = new ObservableSubscriber(subscriber);

            // Guests and offline devices keep the 0L placeholder instead of the download task.
            j_2<Long> downloadOp = new l<>(0L);
            if (!session.isGuest() && connectivity.isConnected()) {
                downloadOp = new j_2<>(downloadTask);
            }

            f deleteOp = f.a(new l0(new j_2<>(deletedTask).a_5));
            f unsyncedOp = f.a(new l0(new j_2<>(unsyncedTask).a_5));
            f updatedOp = f.a(new l0(new j_2<>(updatedTask).a_5));

            f download = f.a(new l0(downloadOp.a_5));

            // Listed as deletions, unsynced pushes, updates, then the download.
            Object[] observables = new Object[]{deleteOp, unsyncedOp, updatedOp, download};

            // The error listener and the finishing task wrap the same subscriber passed into this
            // callback.
            f.a(f.a(observables))
                    .b(Schedulers.io())
                    .a(Schedulers.io())
                    .a(m.a, errorListener, task);
        }
    }
}
