/*
 * Runs a full body metric sync as one lazy Single. On subscription it sends local deletions, then
 * unsent metrics, then downloads from the server, each step starting after the previous one
 * completes. For guests or without a connection, the download is replaced by a constant 0.
 * Completion goes through a SubscriptionTask and errors through an ObservableSubscriber. The
 * emitted number then passes through SyveVioTrackingMapper, which marks SyncType.SYVEVIO as
 * synced.
 */
package app.sync.task.syvevio;

import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.sync.SyveVioTracker;
import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.android.common.structure.domain.sync.SubscriptionTask;
import app.android.common.structure.domain.sync.SyncType;
import app.core.client.mobile.planner.sync.connectivity.ConnectivityChecker;
import app.android.common.structure.domain.sync.task.SyncTask;


import rx.Observable;
import rx.functions.Actions;
import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func1;
import rx.internal.util.ScalarSynchronousSingle;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import core.common.data.util.log.Log2;

public class SyveVioSyncTask extends SyncTask {
    public SyveVioDownloader downloader;
    public SyveVioTracker tracker;
    public UserDetails settings;
    public SendUnSyncedBodyMetrics unsyncedUploader;
    public SendDeletedBodyMetrics deletedUploader;
    public ConnectivityChecker connectivity;

    public Single<Number> sync() {
        SyveVioSyncAction sync = new SyveVioSyncAction();
        // The mapper runs only on success, which includes runs where the download was skipped.
        return Single.create(sync).map(new SyveVioTrackingMapper());
    }

    public final class SyveVioSyncAction implements Single.OnSubscribe {
        public final void call(Object o) {
            SingleSubscriber subscriber = (SingleSubscriber) o;
            Log2.info("Run syvevio sync task");
            Single downloadList;
            // Guest status and connectivity are checked at subscription time; the uploads are
            // attempted either way.
            if (!settings.isGuest() && connectivity.isConnected()) {
                SyveVioDownloader syveVioDownloader = downloader;
                downloadList = Single.create(syveVioDownloader);
            } else {
                // The placeholder fills the third slot of the concat; it emits 0 and completes at
                // once.
                downloadList = ScalarSynchronousSingle.create(0L);
            }

            // The Single creation hook is applied to each upload, as creating a Single does
            Single.OnSubscribe delete = deletedUploader;
            delete = RxJavaHooks.onCreate(delete);
            Single.OnSubscribe unsynced = unsyncedUploader;
            unsynced = RxJavaHooks.onCreate(unsynced);

            // concat stops at the first error, so a failed deletion step skips both the upload and
            // the download; values emitted along the way are discarded by Actions.empty().
            Observable.concat((Observable) Observable.from(new Observable[]{Single.create(delete).toObservable(), Single.create(unsynced).toObservable(),
                    downloadList.toObservable()})).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(Actions.empty(), new ObservableSubscriber(subscriber), new SubscriptionTask(subscriber, "syvevio" +
                    " sync task finished"));
        }
    }

    /**
     * Marks SyncType.SYVEVIO as synced and passes the number on untouched.
     */
    public final class SyveVioTrackingMapper implements Func1 {
        public final Object call(Object obj) {
            Number number = (Number)obj;
            tracker.markSynced(SyncType.SYVEVIO);
            return number;
        }
    }

}
