/*
 * Wraps the heart-rate upload in a lazy Single. Subscribing logs the run and subscribes the
 * caller's subscriber straight to UnsyncedHeartRateUploader, so the uploader's result and errors
 * pass through unchanged.
 */
package app.sync.task.heartrate;

import app.android.common.structure.domain.sync.task.SyncTask;

import rx.Single;
import rx.SingleSubscriber;

import core.common.data.util.log.Log2;

public class HeartRateSyncTask extends SyncTask {
    public UnsyncedHeartRateUploader heartRateUploader;

    public HeartRateSyncTask() {
    }

    @Override
    public Single<? extends Number> sync() {
        return Single.create(new HeartRateSyncAction());
    }

    public final class HeartRateSyncAction implements Single.OnSubscribe {
        public final void call(Object o1) {
            SingleSubscriber subscriber = (SingleSubscriber)o1;
            Log2.info("Run activity heart rate sync task");
            UnsyncedHeartRateUploader uploader = heartRateUploader;
            Single.create(uploader).subscribe(subscriber);
        }
    }
}
