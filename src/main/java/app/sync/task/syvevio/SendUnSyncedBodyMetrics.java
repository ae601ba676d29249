/*
 * Uploads body metrics that have no metric id yet, then records the outcome locally. call()
 * selects those rows, and UnsyncedSyveVioPoster posts each one and combines the requests with
 * executeMultipleRequests. A successful post goes to SyveVioMarkSynced, which stores the id from
 * the response or deletes the row. A failure goes to FetchOnPostFailure, which deletes the row on
 * a client error and otherwise yields 0.
 */
package app.sync.task.syvevio;

import app.android.common.structure.data.api.error.HttpError;
import app.android.common.structure.data.api.response.ApiResponse;
import app.android.common.structure.data.db.SqlQueryBuilder;
import app.android.common.structure.domain.api.syvevio.requester.SyveVioProvider;
import app.db.syvevio.SyveVioDataMapper;
import app.db.syvevio.SyveVioStore;
import app.db.syvevio.SyveVioTable;
import app.android.common.structure.domain.db.bodymetricsync.operation.SyveVioRemoteIdUpdate;
import app.syvevio.model.SyveVio;
import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.android.common.structure.domain.sync.SubscriptionTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func1;
import rx.internal.util.ScalarSynchronousSingle;

import core.common.data.util.log.Log2;

public class SendUnSyncedBodyMetrics implements Single.OnSubscribe {
    public SyveVioStore store;
    public SyveVioProvider provider;
    public SyveVioDataMapper repository;

    /**
     * Turns a failed post, or a failure in the mark step, into a Single so that one metric's error
     * does not escape its own chain.
     */
    public class FetchOnPostFailure implements Func1 {
        public SyveVio metric;

        public FetchOnPostFailure(SyveVio metric) {
            this.metric = metric;
        }

        @Override
        public Object call(Object o) {
            Single observable;

            // A rejected body metric is removed locally instead of being retried
            if(((HttpError) o).isClientError()){
                observable = SendUnSyncedBodyMetrics.this.repository.delete(metric);
            } else {
                // Any other error keeps the row, still without a metric id, so the next run posts
                // it again.
                observable = ScalarSynchronousSingle.create(0);
            }

            return observable;
        }
    }

    /**
     * Reads the server id from the post response and stores it on the row.
     */
    public class SyveVioMarkSynced implements Func1 {
        public SyveVio metric;

        public SyveVioMarkSynced(SyveVio syveVio) {
            this.metric = syveVio;
        }

        @Override
        public Object call(Object o) {
            ApiResponse response = (ApiResponse)o;
            Long remoteId = null;
            try {
                String action = response.body;
                Log2.debug(response.requestUrl);
                Log2.debug(action);
                // For a body such as {"result":{"id":42}} this yields 42. A body that is not JSON,
                // or that lacks result or id, throws JSONException and leaves remoteId null.
                remoteId = new JSONObject(action).getJSONObject("result").getLong("id");
            } catch (JSONException exc) {
                Log2.error(exc);
            }

            Single<Integer> callback;
            if (remoteId == null) {
                // Without an id the local row is deleted rather than posted again.
                callback = repository.delete(metric);
            } else {
                long longValue = remoteId;
                callback = new SyveVioRemoteIdUpdate(metric, longValue).execute();
            }

            return callback;
        }
    }

    public class UnsyncedSyveVioPoster implements Func1 {
        @Override
        public Object call(Object object) {
            List<SyveVio> unsyncedMetrics = (List<SyveVio>)object;
            ArrayList<Single<ApiResponse>> requests = new ArrayList<>();

            for (int i = 0; i < unsyncedMetrics.size(); i++) {
                SyveVio metric = unsyncedMetrics.get(i);
                Single<ApiResponse> request = provider.post(metric);

                // onErrorResumeNext comes after flatMap, so it also catches errors raised by the
                // mark step's update or delete, not only those of the post.
                requests.add(
                        request.flatMap(new SyveVioMarkSynced(metric))
                                .onErrorResumeNext(new FetchOnPostFailure(metric))
                );
            }

            return provider.executeMultipleRequests(requests);
        }
    }

    @Override @SuppressWarnings("unchecked")
    public void call(Object object) {
        final SingleSubscriber singleSubscriber = (SingleSubscriber)object;
        final SubscriptionTask send = new SubscriptionTask<>(singleSubscriber, "unsynced bodymetrics synced");
        final ObservableSubscriber observer = new ObservableSubscriber(singleSubscriber);

        SyveVioStore provider = this.store;

        SqlQueryBuilder query = new SqlQueryBuilder().select(new String[]{"*"});
        query.appendAll("FROM", new String[]{SyveVioTable.Companion.getTableName()});
        // The deleted flag is not part of this filter; rows are picked by a null metric id alone.
        query.append("WHERE", SyveVioTable.Companion.getMetricIdColumn());
        query.isNull();
        provider.query(query.build()).flatMap(new UnsyncedSyveVioPoster()).subscribe(send, observer);
    }
}
