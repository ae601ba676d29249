package velrato.android.common.structure.domain.db.activity;

import java.util.List;

import app.activity.db.ActivityColumns;
import app.activity.mapper.Activity2;
import app.activity.mapper.ActivityMapper;
import app.android.common.structure.data.db.MapEntitiesFunction;
import app.android.common.structure.data.db.SqlQueryBuilder;
import rx.Single;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.data.db.operation.SelectDatabaseOperation;

/**
 * Reads stored activities.
 */
public class ActivityRepository {

    public ActivityMapper activityMapper;

    public UserDetails userDetails;

    /** The activities a built query selects; a query that starts at FROM selects whole rows. */
    public Single<List<Activity2>> findAll(SqlQueryBuilder.SqlQuery query) {
        SqlQueryBuilder.SqlQuery select = query.sql.startsWith("FROM") ? new SqlQueryBuilder.SqlQuery("SELECT * " + query.sql, query.args) : query;
        return new SelectDatabaseOperation(select).execute().map(new MapEntitiesFunction<>(activityMapper));
    }

    /** The activities of a workout (plan definition), by day and then by their order in the day. */
    public Single<List<Activity2>> findByPlanDefinition(long planDefinitionLocalId) {
        SqlQueryBuilder.SqlQuery query = new SqlQueryBuilder().select(new String[]{"*"})
                .append("FROM", ActivityColumns.TABLE_NAME)
                .append("WHERE", ActivityColumns.PLAN_DEFINITION_LOCAL_ID).equalTo(planDefinitionLocalId)
                .append("ORDER BY", new String[]{ActivityColumns.Companion.getPLAN_DAY_INDEX(), ActivityColumns.Companion.getSORTING()})
                .build();
        return new SelectDatabaseOperation(query).execute().map(new MapEntitiesFunction<>(activityMapper));
    }
}
