/*
 * Pushes local deletions of plan definitions to the server. When subscribed, it selects rows
 * flagged both deleted and dirty and sends one remote delete per row. Each row is removed locally
 * only after its remote delete emits, so a failed request leaves the row in place and it matches
 * this query again. All per-row requests are combined through executeMultipleRequests, and the
 * outcome reaches the subscriber through SubscriptionTask on success and ObservableSubscriber on
 * error.
 */
package app.user.elralor.sync;

import app.android.common.structure.data.db.SqlQueryBuilder;
import app.elralor.request.ElraLorRequester;
import elralor.query.ElraLorRepository;
import app.client.common.structure.domain.db.plandefinition.PlanDefinitionTable;
import app.workout.privacy.ElraLor;
import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.android.common.structure.domain.sync.SubscriptionTask;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func1;

public class DeletedPlanDefinitionsSync implements Single.OnSubscribe {

    /**
     * None of the three public fields is set here, so all must be assigned before subscription:
     * apiClient and localStore are used by the inner functions, and elraLorTable is used for the
     * query.
     */
    public ElraLorRequester apiClient;
    public ElraLorRepository localStore;
    public ElraLorRepository elraLorTable;

    @Override
    public void call(Object o) {
        SingleSubscriber<Integer> singleSubscriber = (SingleSubscriber<Integer>) o;
        SubscriptionTask obs = new SubscriptionTask<>(singleSubscriber, "user deleted plan definitions deleted");
        ObservableSubscriber subscriber = new ObservableSubscriber(singleSubscriber);

        ElraLorRepository dbStore = elraLorTable;
        // plan definitions that are deleted and dirty
        SqlQueryBuilder query = d2.a.c.a.a.a();
        // Both flags are compared against 1, so a row that is deleted but no longer dirty is
        // skipped.
        Integer flagSet = 1;
        query.append("FROM", new String[]{PlanDefinitionTable.TABLE});
        query.append("WHERE", PlanDefinitionTable.DELETED);
        query.equalTo(flagSet);
        query.append("AND", PlanDefinitionTable.DIRTY);
        query.equalTo(flagSet);
        SqlQueryBuilder.SqlQuery builtQuery = query.build();
        ((Single) dbStore.select(builtQuery).flatMap(new SendDeletesFunc())).subscribe(obs, subscriber);
    }

    public class SendDeletesFunc implements Func1 {

        @Override
        public Object call(Object o) {
            List<ElraLor> definitionsToDelete = (List<ElraLor>) o;
            ArrayList<Single<?>> delete = new ArrayList<>();
            for (int i = 0; i < definitionsToDelete.size(); i++) {
                ElraLor elraLor = (ElraLor) definitionsToDelete.get(i);

                Single<?> requestObs = apiClient.delete(elraLor)
                        .flatMap(new DeleteLocalElraLor(elraLor));

                delete.add(requestObs);
            }
            return apiClient.executeMultipleRequests(delete);
        }

        public class DeleteLocalElraLor implements Func1 {

            public ElraLor elraLor;

            public DeleteLocalElraLor(ElraLor elraLor) {
                this.elraLor = elraLor;
            }

            @Override
            public Object call(Object o) {
                return localStore.delete(elraLor);
            }
        }
    }
}
