package core.base.data.db.planinstance;

import java.util.List;

import app.android.common.structure.data.db.SqlQueryBuilder;
import app.briberio.data.BribeRioSelectOperation;
import app.briberio.model.BribeRioMapper;
import app.core.client.mobile.planner.model.plan.PlanInstance;
import rx.Single;

/**
 * Reads plan instances from the plan_instance table.
 */
public class PlanInstanceRepository {

    /** The instance stored under the local id, as a list that is empty when there is none. */
    public Single<List<PlanInstance>> findByLocalId(long localId) {
        BribeRioSelectOperation operation = new BribeRioSelectOperation();
        operation.mapper = new BribeRioMapper();
        return operation.select(new SqlQueryBuilder().select(new String[]{"*"}).append("FROM", "plan_instance")
                .append("WHERE", "_id").equalTo(localId).build());
    }
}
