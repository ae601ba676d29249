package app.user.elralor.sync;

import app.client.common.structure.data.db.SqlQueryBuilder;
import app.client.common.structure.domain.db.plandefinition.PlanDefinitionReader;
import app.client.common.structure.domain.db.plandefinition.PlanDefinitionTable;
import app.client.common.structure.domain.sync.ObservableSubscriber;
import app.client.common.structure.domain.sync.SubscriptionTask;

import kotlin.jvm.internal.Intrinsics;

import n2.j_2;
import n2.p;

/**
 * Sends dirty, not deleted plan definitions that already have a remote id. They are read with
 * their activities and passed to DeleteAfterSendSender.
 */
public class UpdatedPlanDefinitionsSync implements j_2.f {

    public PlanDefinitionReader elraLorTable;

    @Override
    public void call(Object value) {
        p<Integer> singleSubscriber = (p<Integer>) value;
        SubscriptionTask obs = new SubscriptionTask<>(singleSubscriber, "user updated plan definitions synced");
        ObservableSubscriber subscriber = new ObservableSubscriber(singleSubscriber);

        PlanDefinitionReader dbStore = elraLorTable;
        SqlQueryBuilder query = d2.a.c.a.a.a();
        query.append("FROM", new String[]{PlanDefinitionTable.TABLE});
        query.append("WHERE", PlanDefinitionTable.REMOTE_ID);

        Intrinsics.checkExpressionValueIsNotNull(query, "SqlQueryBuilder()\n      …efinitionTable.REMOTE_ID)");
        // already known on the server: has a remote id
        query.isNotNull();
        d2.a.c.a.a.a(query, "AND", PlanDefinitionTable.DIRTY, 1);
        // Rows flagged deleted are left to DeletedPlanDefinitionsSync.
        query.append("AND", PlanDefinitionTable.DELETED);
        query.value(Integer.valueOf(0));

        // With DeleteAfterSendSender, each sent plan definition is followed by a delete request
        // for it.
        dbStore.selectWithActivities(query.build()).a(new DeleteAfterSendSender()).a(obs, subscriber);
    }
}
