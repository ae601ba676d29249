package app.user.elralor.sync;

import app.client.common.structure.data.db.SqlQueryBuilder;
import app.elralor.request.ElraLorRequester;
import app.client.common.structure.domain.db.plandefinition.PlanDefinitionReader;
import elralor.query.ElraLorRepository;
import app.client.common.structure.domain.db.plandefinition.PlanDefinitionTable;
import app.workout.privacy.ElraLor;
import app.client.common.structure.domain.sync.ObservableSubscriber;
import app.client.common.structure.domain.sync.SubscriptionTask;

import java.util.ArrayList;
import java.util.List;

import n2.j_2;
import n2.p;
import n2.t.o;

/**
 * Sends a delete request for every plan definition flagged both deleted and dirty, then removes it
 * from the local database.
 */
public class DeletedPlanDefinitionsSync implements j_2.f {

    public ElraLorRequester apiClient;
    public ElraLorRepository localStore;
    public PlanDefinitionReader elraLorTable;

    @Override
    public void call(Object o) {
        p<Integer> singleSubscriber = (p<Integer>) o;
        SubscriptionTask obs = new SubscriptionTask<>(singleSubscriber, "user deleted plan definitions deleted");
        ObservableSubscriber subscriber = new ObservableSubscriber(singleSubscriber);

        PlanDefinitionReader dbStore = elraLorTable;
        // plan definitions that are deleted and dirty
        SqlQueryBuilder query = d2.a.c.a.a.a();
        // The same value 1 is used for both the deleted and the dirty condition.
        Integer flagSet = 1;
        query.append("FROM", new String[]{PlanDefinitionTable.TABLE});
        query.append("WHERE", PlanDefinitionTable.DELETED);
        query.value(flagSet);
        query.append("AND", PlanDefinitionTable.DIRTY);
        query.value(flagSet);
        SqlQueryBuilder.Query builtQuery = query.build();
        dbStore.select(builtQuery).a(new SendDeletesFunc()).a(obs, subscriber);
    }

    public class SendDeletesFunc implements o {

        @Override
        public Object call(Object o) {
            List<ElraLor> definitionsToDelete = (List<ElraLor>) o;
            ArrayList<j_2<Integer>> delete = new ArrayList<>();
            // Unlike the send path, plan definitions are not filtered by activities. An empty
            // selection gives an empty batch.
            for (int i = 0; i < definitionsToDelete.size(); i++) {
                ElraLor elraLor = (ElraLor) definitionsToDelete.get(i);

                // The local row is removed only by the step chained after its own delete request.
                j_2<Integer> requestObs = apiClient.delete(elraLor)
                        .a(new DeleteLocalElraLor(elraLor));

                delete.add(requestObs);
            }
            return apiClient.executeMultipleRequests(delete);
        }

        public class DeleteLocalElraLor implements o {

            public ElraLor elraLor;

            public DeleteLocalElraLor(ElraLor elraLor) {
                this.elraLor = elraLor;
            }

            @Override
            public Object call(Object o) {
                // Deletes the whole plan definition locally, not just its flags.
                return localStore.delete(elraLor);
            }
        }
    }
}
