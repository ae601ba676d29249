package app.sync.task.syvevio;

import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.android.common.structure.domain.sync.SubscriptionTask;
import app.android.common.structure.domain.sync.task.SyncTask;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;


import rx.Observable;
import rx.functions.Actions;
import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import core.common.data.util.log.Log2;

@Metadata(bv = {1, 0, 3}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0010\u0004\n\u0002\b\u0002\u0018\u00002\u00020\u0001:\u0001\u0012B\u0007\b\u0007\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u00110\u0010H\u0016R\u001e\u0010\u0003\u001a\u00020\u00048\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001e\u0010\t\u001a\u00020\n8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000e\u00a8\u0006\u0013", d2 = {"Ldigifit/android/common/structure/domain/sync/task/syvevio/SendSyveVioSyncTask;", "Ldigifit/android/common/structure/domain/sync/task/SyncTask;", "()V", "sendDeletedBodyMetrics", "Ldigifit/android/common/structure/domain/sync/task/syvevio/SendDeletedBodyMetrics;", "getSendDeletedBodyMetrics", "()Ldigifit/android/common/structure/domain/sync/task/syvevio/SendDeletedBodyMetrics;", "setSendDeletedBodyMetrics", "(Ldigifit/android/common/structure/domain/sync/task/syvevio/SendDeletedBodyMetrics;)V", "sendUnSyncedBodyMetrics", "Ldigifit/android/common/structure/domain/sync/task/syvevio/SendUnSyncedBodyMetrics;", "getSendUnSyncedBodyMetrics", "()Ldigifit/android/common/structure/domain/sync/task/syvevio/SendUnSyncedBodyMetrics;", "setSendUnSyncedBodyMetrics", "(Ldigifit/android/common/structure/domain/sync/task/syvevio/SendUnSyncedBodyMetrics;)V", "sync", "Lrx/Single;", "", "SendBodyMetrics", "common_release"}, k = 1, mv = {1, 1, 16})
public final class SendSyveVioSyncTask extends SyncTask {
    public SendDeletedBodyMetrics sendDeletedBodyMetrics;
    public SendUnSyncedBodyMetrics sendUnSyncedBodyMetrics;

    public Single<Number> sync() {
        SendSyveVioSyncAction sync = new SendSyveVioSyncAction();
        return Single.create(sync);
    }

    public final class SendSyveVioSyncAction implements Single.OnSubscribe {
        public void call(Object o) {
            SingleSubscriber singleSubscriber = (SingleSubscriber) o;

            if (singleSubscriber == null) {
                Intrinsics.checkParameterIsNotNull(null, "singleSubscriber");
                throw null;
            }

            Log2.info("Run send bodymetrics sync task");
            SubscriptionTask task = new SubscriptionTask<>(singleSubscriber, "send bodymetrics sync task finished");
            ObservableSubscriber observer = new ObservableSubscriber(singleSubscriber);

            Single.OnSubscribe synced = sendDeletedBodyMetrics;
            if (synced == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sendDeletedBodyMetrics");
                throw null;
            }

            // The Single creation hook is applied to each upload, as creating a Single does
            synced = RxJavaHooks.onCreate(synced);

            Single.OnSubscribe unsynced = sendUnSyncedBodyMetrics;
            if (unsynced == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sendUnSyncedBodyMetrics");
                throw null;
            }

            unsynced = RxJavaHooks.onCreate(unsynced);

            Observable.concat((Observable) Observable.from(new Observable[]{Single.create(synced).toObservable(), Single.create(unsynced).toObservable()})).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(Actions.empty(), observer, task);
        }
    }
}
