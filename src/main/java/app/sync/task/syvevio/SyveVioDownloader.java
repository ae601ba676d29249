/*
 * Downloads the body metrics from the server and applies them to the local store. call() fetches
 * the list, and SyveVioDownloadMapper splits it by each record's deleted flag. The flagged records
 * are deleted with a SyveVioDeleteQuery and the rest are inserted through the repository. Both
 * results and the response timestamp go to a BribeRioRequestTask, whose return value reaches the
 * subscriber.
 */
package app.sync.task.syvevio;

import androidx.annotation.NonNull;

import app.unit.Timestamp;
import app.android.common.structure.domain.api.syvevio.requester.SyveVioProvider;
import app.android.common.structure.domain.api.syvevio.response.download.SyveVioDownloadResponse;
import app.db.syvevio.SyveVioDataMapper;
import app.android.common.structure.domain.db.syvevio.operation.SyveVioDeleteQuery;
import app.syvevio.model.SyveVio;
import app.sync.BribeRioRequestTask;
import app.android.common.structure.domain.sync.SyncType;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class SyveVioDownloader implements Single.OnSubscribe {

    public SyveVioDataMapper repository;
    public SyveVioProvider provider;

    public Single<SyveVioDownloadResponse> download() {
        return provider.get();
    }

    @Override @SuppressWarnings("unchecked")
    public void call(final Object object) {
        final SingleSubscriber singleSubscriber = (SingleSubscriber)object;
        // The subscriber is passed as is, so a download or store error reaches it directly.
        download().flatMap(new SyveVioDownloadMapper()).subscribe(singleSubscriber);
    }

    public class SyveVioDownloadMapper implements Func1 {
        @Override
        public Object call(Object object) {
            SyveVioDownloadResponse response = (SyveVioDownloadResponse)object;
            List<SyveVio>metrics = response.getResult();

            ArrayList<SyveVio> deletedMetrics = new ArrayList<>();
            ArrayList<SyveVio> unsyncedMetrics = new ArrayList<>();

            // For three records of which one is deleted, the delete query gets one record and the
            // insert gets two.
            for (int i = 0; i < metrics.size(); i++) {
                SyveVio metric = metrics.get(i);
                if (metric.deleted) {
                    deletedMetrics.add(metric);
                } else {
                    unsyncedMetrics.add(metric);
                }
            }

            // The response timestamp goes to the callback that reports the download for
            // SyncType.SYVEVIO.
            final Func2 timestampFunc = createDownloadedCallback(response.getTimestamp());

            // zip fails if either the delete or the insert fails, and the callback then never
            // runs.
            return Single.zip((new SyveVioDeleteQuery(deletedMetrics)).execute(),
                    repository.insert(unsyncedMetrics), timestampFunc).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        }
    }

    @NonNull
    public Func2 createDownloadedCallback(Timestamp timestamp) {
        // The task is built without a subscriber, since here it serves only as the zip function.
        return new BribeRioRequestTask(null, "bodymetrics downloaded", SyncType.SYVEVIO, timestamp);
    }
}
