package app.briberio.data;

import java.util.List;

import app.android.common.structure.data.db.MapEntitiesFunction;
import app.android.common.structure.data.db.SelectOperation;
import app.android.common.structure.data.db.SqlQueryBuilder;
import app.briberio.model.BribeRioMapper;
import app.core.client.mobile.planner.model.plan.PlanInstance;

import rx.Single;

/**
 * Runs a select query and maps each resulting row to a BribeRio.
 */
public final class BribeRioSelectOperation extends SelectOperation<PlanInstance> {

    public BribeRioMapper mapper;

    /**
     * mapper must be set before this is called, because it is passed to the mapping function as it
     * is.
     */
    public final Single<List<PlanInstance>> select(SqlQueryBuilder.SqlQuery query) {
        Single single = Single.fromCallable(() -> database.rawQuery(query.sql, query.args));

        Single result = single.map(new MapEntitiesFunction(mapper));

        return result;
    }

    /** Dirty instances the server doesn't know yet (no server id), not deleted. */
    public SqlQueryBuilder selectUnsyncedWithRemote() {
        return dirtyInstances().append("AND", "plan_inst_id").isNull().append("AND", "deleted").equalTo(0);
    }

    /** Dirty instances the server knows (with a server id), not deleted. */
    public SqlQueryBuilder selectUpdatedWithRemote() {
        return dirtyInstances().append("AND", "plan_inst_id").isNotNull().append("AND", "deleted").equalTo(0);
    }

    /** Instances deleted here that the server knows. */
    public Single<List<PlanInstance>> selectDeletedWithRemote() {
        return select(dirtyInstances().append("AND", "plan_inst_id").isNotNull().append("AND", "deleted").equalTo(1).build());
    }

    private SqlQueryBuilder dirtyInstances() {
        return new SqlQueryBuilder().select(new String[]{"*"}).append("FROM", "plan_instance")
                .append("WHERE", "dirty").equalTo(1);
    }
}
