package app.user.elralor.sync;

import app.android.common.structure.data.db.SqlQueryBuilder;
import app.client.common.structure.domain.db.plandefinition.PlanDefinitionTable;
import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.android.common.structure.domain.sync.SubscriptionTask;

import kotlin.jvm.internal.Intrinsics;

import elralor.query.ElraLorRepository;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Sends dirty, not deleted plan definitions that already have a remote id. They are read with
 * their activities and passed to a new ElraLorBatchSender.
 */
public class UpdatedPlanDefinitionsSync implements Single.OnSubscribe {

    public ElraLorRepository elraLorTable;

    @Override
    public void call(Object value) {
        SingleSubscriber<Integer> singleSubscriber = (SingleSubscriber<Integer>) value;
        SubscriptionTask obs = new SubscriptionTask<>(singleSubscriber, "user updated plan definitions synced");
        ObservableSubscriber subscriber = new ObservableSubscriber(singleSubscriber);

        ElraLorRepository dbStore = elraLorTable;
        SqlQueryBuilder query = d2.a.c.a.a.a();
        query.append("FROM", new String[]{PlanDefinitionTable.TABLE});
        query.append("WHERE", PlanDefinitionTable.REMOTE_ID);

        Intrinsics.checkExpressionValueIsNotNull(query, "SqlQueryBuilder()\n      …efinitionTable.REMOTE_ID)");
        // already known on the server: has a remote id
        query.isNotNull();
        d2.a.c.a.a.a(query, "AND", PlanDefinitionTable.DIRTY, 1);
        // Rows flagged deleted are left to DeletedPlanDefinitionsSync.
        query.append("AND", PlanDefinitionTable.DELETED);
        query.equalTo(Integer.valueOf(0));

        ((Single) dbStore.selectWithActivities(query.build()).flatMap(new ElraLorBatchSender())).subscribe(obs, subscriber);
    }
}
