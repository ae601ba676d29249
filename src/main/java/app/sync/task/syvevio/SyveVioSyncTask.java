package app.sync.task.syvevio;

import velrato.android.common.structure.domain.UserDetails;
import app.android.common.structure.domain.sync.SyveVioTracker;
import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.android.common.structure.domain.sync.SubscriptionTask;
import app.android.common.structure.domain.sync.SyncType;
import app.android.common.structure.domain.sync.connectivity.ConnectivityChecker;
import app.android.common.structure.domain.sync.task.SyncTask;

import n2.t.m;
import n2.u.a.l0;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func1;
import rx.internal.util.ScalarSynchronousSingle;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import support.logging.android.core.logger.Log2;
import support.tools.generated.outline.DatabaseQueries;

/**
 * Full body metric sync: sends local deletions and new metrics, downloads remote changes when
 * allowed, then records the body metric sync type as synced.
 */
public class SyveVioSyncTask extends SyncTask {
    public SyveVioDownloader downloader;
    public SyveVioTracker tracker;
    public UserDetails settings;
    public SendUnSyncedBodyMetrics unsyncedUploader;
    public SendDeletedBodyMetrics deletedUploader;
    public ConnectivityChecker connectivity;

    public Single<Number> sync() {
        SyveVioSyncAction sync = new SyveVioSyncAction();
        // Every successful result passes through the tracking mapper, which records the sync and
        // returns the count unchanged.
        return new Single<>(sync).b(new SyveVioTrackingMapper());
    }

    public final class SyveVioSyncAction implements Single.OnSubscribe {
        public final void call(Object o) {
            SingleSubscriber subscriber = (SingleSubscriber) o;
            Log2.info("Run syvevio sync task");
            Single downloadList;
            // For restricted users or with no connection the download is skipped. A ready 0L is
            // used instead, so the merge still has three sources. Uploads run either way.
            if (!settings.isRestricted() && connectivity.isConnected()) {
                SyveVioDownloader syveVioDownloader = downloader;
                downloadList = new Single<>(syveVioDownloader);
            } else {
                downloadList = new ScalarSynchronousSingle<>(0L);
            }

            // The Single creation hook is applied to each upload, as creating a Single does
            Single.OnSubscribe delete = deletedUploader;
            Func1<Single.OnSubscribe, Single.OnSubscribe> deleteHook = RxJavaHooks.c;
            delete = deleteHook != null ? deleteHook.call(delete) : delete;
            Single.OnSubscribe unsynced = unsyncedUploader;
            Func1<Single.OnSubscribe, Single.OnSubscribe> unsyncedHook = RxJavaHooks.c;
            unsynced = unsyncedHook != null ? unsyncedHook.call(unsynced) : unsynced;

            Observable.a(Observable.a(new Object[]{DatabaseQueries.toObservable(delete), DatabaseQueries.toObservable(unsynced),
                    Observable.a(new l0(downloadList.a_5))})).b(Schedulers.io()).a(Schedulers.io()).a(m.a, new ObservableSubscriber(subscriber), new SubscriptionTask(subscriber, "syvevio" +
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
