/*
 * Sends deletions of body metrics to the server, then removes them locally. call() selects the
 * rows flagged deleted whose metric id column is set. DeletedSyveVioPoster issues a provider
 * delete for each row, chains a local delete through LocalSyveVioDeleter and combines all requests
 * with executeMultipleRequests. Success goes to a SubscriptionTask, errors to an
 * ObservableSubscriber.
 */
package app.sync.task.syvevio;

import app.android.common.structure.data.api.response.ApiResponse;
import app.android.common.structure.data.db.SqlQueryBuilder;
import app.android.common.structure.domain.api.syvevio.requester.SyveVioProvider;
import app.db.syvevio.SyveVioDataMapper;
import app.db.syvevio.SyveVioStore;
import app.db.syvevio.SyveVioTable;
import app.syvevio.model.SyveVio;
import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.android.common.structure.domain.sync.SubscriptionTask;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func1;


public class SendDeletedBodyMetrics implements Single.OnSubscribe {

    public SyveVioStore store;
    public SyveVioProvider provider;
    public SyveVioDataMapper repository;

    public class DeletedSyveVioPoster implements Func1 {
        @Override
        public Object call(Object object) {
            List<SyveVio> deletedMetrics = (List<SyveVio>)object;
            ArrayList<Single<ApiResponse>> requests = new ArrayList<>();

            for (int i = 0; i < deletedMetrics.size(); i++) {
                SyveVio metric = deletedMetrics.get(i);
                Single<ApiResponse> request = provider.delete(metric);
                // No error fallback follows the request, so a failed delete skips the local
                // removal and its error stays in that request's Single.
                requests.add(request.flatMap(new LocalSyveVioDeleter(metric)));
            }

            return provider.executeMultipleRequests(requests);
        }

        public class LocalSyveVioDeleter implements Func1 {
            public SyveVio metric;

            public LocalSyveVioDeleter(SyveVio syveVio) {
                this.metric = syveVio;
            }

            @Override
            public Object call(Object o) {
                ApiResponse response = (ApiResponse)o;
                // The server response is not inspected; reaching this step is enough to delete the
                // row.
                return repository.delete(metric);
            }
        }
    }

    @Override @SuppressWarnings("unchecked")
    public void call(Object object) {
        final SingleSubscriber singleSubscriber = (SingleSubscriber)object;
        final SubscriptionTask send = new SubscriptionTask<>(singleSubscriber, "deleted bodymetrics send");
        final ObservableSubscriber observer = new ObservableSubscriber(singleSubscriber);

        // This local named provider is the store, not the provider field used for the requests.
        SyveVioStore provider = this.store;

        SqlQueryBuilder query = new SqlQueryBuilder().select(new String[]{"*"});
        query.appendAll("FROM", new String[]{SyveVioTable.Companion.getTableName()});
        query.append("WHERE", SyveVioTable.Companion.getDeletedColumn());
        query.equalTo(1);
        // Rows without a metric id are the ones SendUnSyncedBodyMetrics selects, so they are not
        // sent here.
        query.append("AND", SyveVioTable.Companion.getMetricIdColumn());
        query.isNotNull();
        provider.query(query.build()).flatMap(new DeletedSyveVioPoster()).subscribe(send, observer);
    }
}
