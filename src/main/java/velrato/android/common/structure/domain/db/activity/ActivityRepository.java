package velrato.android.common.structure.domain.db.activity;

import android.database.Cursor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.activity.db.ActivityColumns;
import app.activity.mapper.Activity2;
import app.activity.mapper.ActivityMapper;
import app.android.common.structure.data.db.MapEntitiesFunction;
import app.android.common.structure.data.db.SqlQueryBuilder;
import app.unit.Timestamp;
import rx.Single;
import rx.functions.Func1;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.data.db.operation.SelectDatabaseOperation;

/**
 * Reads stored activities.
 */
public class ActivityRepository {

    public ActivityMapper activityMapper;

    public UserDetails userDetails;

    /** The notes screen's names for the mapper and the user details. */
    public ActivityMapper getDataStore() {
        return activityMapper;
    }

    public void setDataStore(ActivityMapper dataStore) {
        activityMapper = dataStore;
    }

    public UserDetails getAppComponent() {
        return userDetails;
    }

    public void setAppComponent(UserDetails appComponent) {
        userDetails = appComponent;
    }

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

    /** The activity stored under the local id, or null. */
    public Single<Activity2> findById(long localId) {
        SqlQueryBuilder.SqlQuery query = new SqlQueryBuilder().select(new String[]{"*"})
                .append("FROM", ActivityColumns.TABLE_NAME)
                .append("WHERE", ActivityColumns.Companion.getID()).equalTo(localId)
                .build();
        return findFirst(query);
    }

    /** The activity stored under the local id if it is one of the definition, or null. */
    public Single<Activity2> find(long localId, long activityDefinitionRemoteId) {
        SqlQueryBuilder.SqlQuery query = new SqlQueryBuilder().select(new String[]{"*"})
                .append("FROM", ActivityColumns.TABLE_NAME)
                .append("WHERE", ActivityColumns.Companion.getID()).equalTo(localId)
                .append("AND", ActivityColumns.Companion.getACTIVITY_ID()).equalTo(activityDefinitionRemoteId)
                .build();
        return findFirst(query);
    }

    public Single<Activity2> loadByLocalId(long localId) {
        return findById(localId);
    }

    /** The user's last done activity of the definition, or null when they never did it. */
    public Single<Activity2> findLatest(long userId, long activityDefinitionId) {
        SqlQueryBuilder.SqlQuery query = new SqlQueryBuilder().select(new String[]{"*"})
                .append("FROM", ActivityColumns.TABLE_NAME)
                .append("WHERE", ActivityColumns.Companion.getUSER_ID()).equalTo(userId)
                .append("AND", ActivityColumns.Companion.getACTIVITY_ID()).equalTo(activityDefinitionId)
                .append("AND", ActivityColumns.Companion.getFINISHED()).equalTo(1)
                .append("ORDER BY", ActivityColumns.Companion.getTIMESTAMP_START() + " DESC")
                .limit(1)
                .build();
        return findFirst(query);
    }

    /** How many activities the user has on the day of the timestamp. */
    public Single<Integer> countForDay(long userId, Timestamp day) {
        return count(new SqlQueryBuilder.SqlQuery("SELECT COUNT(*) FROM " + ActivityColumns.TABLE_NAME
                + " WHERE " + ActivityColumns.Companion.getUSER_ID() + " = ? AND "
                + ActivityColumns.Companion.getTIMESTAMP_START() + " BETWEEN ? AND ?",
                new String[]{String.valueOf(userId), String.valueOf(day.getStartOfDay().toDbValue()),
                        String.valueOf(day.getEndOfDay().toDbValue())}));
    }

    /** How many activities a day of a workout (plan definition) holds. */
    public Single<Integer> loadActivities(long planDefinitionLocalId, int planDayIndex) {
        return count(new SqlQueryBuilder.SqlQuery("SELECT COUNT(*) FROM " + ActivityColumns.TABLE_NAME
                + " WHERE " + ActivityColumns.PLAN_DEFINITION_LOCAL_ID + " = ? AND "
                + ActivityColumns.Companion.getPLAN_DAY_INDEX() + " = ?",
                new String[]{String.valueOf(planDefinitionLocalId), String.valueOf(planDayIndex)}));
    }

    /**
     * The query for the user's activities of a plan day: those of the plan instance (by its local
     * or remote id) at the day index, on the days after the day.
     */
    public SqlQueryBuilder findActivity(int planDayIndex, Long planInstanceId, Long planInstanceRemoteId, Timestamp day) {
        return new SqlQueryBuilder().select(new String[]{"*"})
                .append("FROM", ActivityColumns.TABLE_NAME)
                .append("WHERE", ActivityColumns.Companion.getPLAN_DAY_INDEX()).equalTo(planDayIndex)
                .append("AND", "(" + ActivityColumns.Companion.getPLAN_TYPE_INSTANCE_ID()).equalTo(planInstanceId)
                .append("OR", ActivityColumns.Companion.getPROGRAM_SPECIFIC_PLAN_INSTANCE_ID()).equalTo(planInstanceRemoteId)
                .append(") AND", ActivityColumns.Companion.getTIMESTAMP_START()).greaterThanOrEqual(day.getEndOfDay().getMillis() + 1)
                .append("AND", "IFNULL(" + ActivityColumns.DELETED + ", 0) = 0");
    }

    public Single<Cursor> query(SqlQueryBuilder.SqlQuery query) {
        return new SelectDatabaseOperation(query).execute();
    }

    private Single<Activity2> findFirst(SqlQueryBuilder.SqlQuery query) {
        return new SelectDatabaseOperation(query).execute().map(new MapEntitiesFunction<>(activityMapper))
                .map(activities -> activities.isEmpty() ? null : activities.get(0));
    }

    private Single<Integer> count(SqlQueryBuilder.SqlQuery query) {
        return new SelectDatabaseOperation(query).execute().map(cursor -> {
            try {
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
            }
        });
    }

    /** The exercises' names by their ids, from rows of id and name; the cursor is closed. */
    public class DefinitionCursorMapper implements Func1<Cursor, Map<Long, String>> {
        @Override
        public Map<Long, String> call(Cursor cursor) {
            Map<Long, String> names = new HashMap<>();
            try {
                while (cursor.moveToNext()) {
                    names.put(cursor.getLong(0), cursor.getString(1));
                }
            } finally {
                cursor.close();
            }
            return names;
        }
    }
}
