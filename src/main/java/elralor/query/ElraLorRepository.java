/*
 * Stores and queries plan definitions (ElraLor rows), with each method returning an RxJava Single.
 * Lookups by local or remote id build a select-all query and keep only the first mapped row.
 * Filtered queries build an origin set from the filter and the club feature flags.
 * WorkoutQueryBuilder then produces SQL for either the definitions or their count. Writes go
 * through upsert, update and delete operation objects. The mapper, activity repository, club
 * features and subscribed-content fields must be assigned before the methods that read them run.
 */
package elralor.query;

import android.content.ContentValues;
import android.database.Cursor;
import app.activity.db.ActivityColumns;
import app.activity.mapper.Activity2;
import app.briberio.operation.BribeRioUpsertOperation;
import app.briberio.operation.DeleteLocalIdOperation;
import app.briberio.operation.UpdateValuesOperation;
import app.database.UpdateOperation;
import java.util.Collections;

import app.android.common.structure.data.db.MapEntitiesFunction;
import velrato.android.common.structure.data.db.Repository;
import app.android.common.structure.data.db.SqlQueryBuilder;
import velrato.android.common.structure.data.db.operation.RawDatabaseOperation;
import velrato.android.common.structure.data.db.operation.SelectDatabaseOperation;
import velrato.android.common.structure.data.workout.WorkoutFilter;
import velrato.android.common.structure.domain.db.activity.ActivityRepository;
import velrato.android.common.structure.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository;
import velrato.android.common.structure.domain.model.club.ClubFeatures;
import velrato.android.common.structure.domain.model.clubsubscribedcontent.ClubSubscribedContentType;
import app.model.difficulty.Difficulty;
import app.velrato.goal.filter.Goal;
import app.workout.privacy.ElraLor;
import velrato.android.common.structure.domain.model.elralor.ElraLorMapper;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.SetsKt;

import rx.Single;
import rx.functions.Func1;

public final class ElraLorRepository extends Repository<ElraLor> {
    public ElraLorMapper elraLorMapper;
    public ActivityRepository activityRepository;
    /**
     * Decides whether platform and club workouts join the origins in createFilteredWorkoutsQuery.
     */
    public ClubFeatures clubFeatures;
    public ClubSubscribedContentRepository subscribedContentRepository;

    public final Single<ElraLor> findByLocalId(long definitionLocalId) {
        SqlQueryBuilder builder = new SqlQueryBuilder().select(new String[]{"*"});
        builder.append("FROM", new String[]{ElraLorTable.TABLE});
        builder.append("WHERE", ElraLorTable.LOCAL_ID);
        builder.equalTo(Long.valueOf(definitionLocalId));
        SqlQueryBuilder.SqlQuery query = builder.build();
        // FirstItemMapper yields null when no row matches, so the Single emits null instead of an
        // ElraLor.
        return select(query).map(FirstItemMapper.INSTANCE);
    }

    public final Single<ElraLor> findByRemoteId(long definitionRemoteId) {
        SqlQueryBuilder builder = new SqlQueryBuilder().select(new String[]{"*"});
        builder.append("FROM", new String[]{ElraLorTable.TABLE});
        builder.append("WHERE", ElraLorTable.REMOTE_ID);
        builder.equalTo(Long.valueOf(definitionRemoteId));
        SqlQueryBuilder.SqlQuery query = builder.build();
        return select(query).map(FirstItemMapper.INSTANCE);
    }

    /**
     * A null maxAmountOfItems leaves the builder's own limit setting untouched.
     */
    public final Single<List<ElraLor>> findFilteredWorkouts(WorkoutFilter workoutFilter, Integer maxAmountOfItems) {
        String query = createFilteredWorkoutsQuery(workoutFilter, maxAmountOfItems, WorkoutQueryBuilder.ResultType.PLAN_DEFINITION);
        Single single = new RawDatabaseOperation(query).execute();
        return single.map(new MapEntitiesFunction(elraLorMapper));
    }

    public final Single<Integer> findFilteredWorkoutsCount(WorkoutFilter workoutFilter, Integer maxAmountOfItems) {
        String query = createFilteredWorkoutsQuery(workoutFilter, maxAmountOfItems, WorkoutQueryBuilder.ResultType.COUNT);
        // This builds its SQL from the same filter logic as findFilteredWorkouts, but with a COUNT
        // result type, so both agree on which rows match. CountMapper gives 0 when the cursor has
        // no row.
        return new RawDatabaseOperation(query).execute().map(new CountMapper(this));
    }

    public final String createFilteredWorkoutsQuery(WorkoutFilter workoutFilter, Integer maxAmountOfItems, WorkoutQueryBuilder.ResultType resultType) {
        // LinkedHashSet keeps insertion order, so origins reach the builder as user, then
        // platform, then club. For example, if onlyUserWorkouts is false, platform content is
        // enabled and club content is disabled, the set is {CREATED_BY_USER, PLATFORM}.
        Set<WorkoutQueryBuilder.Origin> origins = new LinkedHashSet<>();
        origins.add(WorkoutQueryBuilder.Origin.CREATED_BY_USER);
        // Stays empty unless club content is enabled and the filter allows it; then it holds the
        // subscribed workout content ids.
        Set subscribedContentIds = SetsKt.emptySet();
        // Platform and club content are only included when the filter is not limited to user workouts.
        if (!workoutFilter.onlyUserWorkouts) {
            if (clubFeatures.isPlatformContentEnabled()) {
                origins.add(WorkoutQueryBuilder.Origin.PLATFORM);
            }
            if (clubFeatures.isClubContentEnabled()) {
                origins.add(WorkoutQueryBuilder.Origin.CLUB);
                subscribedContentIds = subscribedContentRepository.findSubscribedContentIds(ClubSubscribedContentType.WORKOUTS);
            }
        }
        WorkoutQueryBuilder builder = new WorkoutQueryBuilder(resultType);
        builder.searchQuery = workoutFilter.searchQuery;
        builder.equipmentNames = workoutFilter.excludedEquipment;
        builder.setOrigins(origins, subscribedContentIds);
        List<Goal> goals = workoutFilter.goals;
        // Null goals or difficulty leave the builder's defaults in place rather than clearing
        // them.
        if (goals != null) {
            builder.goals = goals;
        }
        Difficulty difficulty = workoutFilter.difficulty;
        if (difficulty != null) {
            builder.difficulty = difficulty;
        }
        if (maxAmountOfItems != null) {
            builder.maxAmountOfItems = maxAmountOfItems.intValue();
        }
        return builder.build();
    }

    public final Single<List<ElraLor>> selectWithActivities(SqlQueryBuilder.SqlQuery query) {
        // The mapped list is handed to AddActivitiesToPlans with the activity repository; flatMap
        // lets that step return its own Single.
        return select(query).flatMap(new AddActivitiesToPlans(activityRepository));
    }

    public final Single<Integer> findNextOrderForUserWorkouts() {
        SqlQueryBuilder builder = new SqlQueryBuilder();
        builder.select(new String[]{String.format("max(%s)", ElraLorTable.ORDER)});
        builder.append("FROM", new String[]{ElraLorTable.TABLE});
        // Only undeleted user plans without a club are counted, so club rows and deleted rows
        // never raise the next order.
        builder.append("WHERE", ElraLorTable.IS_USER_PLAN);
        builder.equalTo(1);
        builder.append("AND", ElraLorTable.CLUB_ID);
        builder.isNull();
        builder.append("AND", ElraLorTable.DELETED);
        builder.equalTo(0);
        SqlQueryBuilder.SqlQuery query = builder.build();
        // If the highest stored order is 4, the result is 5. When no row matches, max still yields
        // one row holding NULL, which getInt reads as 0 on Android's SQLite cursor, so the result
        // is 1.
        return new SelectDatabaseOperation(query).execute().map(new GetNextElraLorOrder());
    }

    /**
     * Shared by the id lookups and selectWithActivities; elraLorMapper must be set before this is
     * called.
     */
    public final Single<List<ElraLor>> select(SqlQueryBuilder.SqlQuery query) {
        Single single = new SelectDatabaseOperation(query).execute();
        return single.map(new MapEntitiesFunction(elraLorMapper));
    }

    /** Inserts or updates the plan definitions with their activities; gives the rows written. */
    public final Single<Integer> saveAll(List<ElraLor> elraLors) {
        BribeRioUpsertOperation operation = new BribeRioUpsertOperation(elraLors);
        // Both mappers must be assigned before execute: elraLorMapper handles the plan rows and
        // the activity repository's mapper handles the activity rows.
        operation.mapper = elraLorMapper;
        operation.itemMapper = activityRepository.activityMapper;
        return operation.execute();
    }

    public final Single<Integer> update(ContentValues values, long localId) {
        // The local id is passed as a bound argument for the "= ?" clause rather than written into
        // the SQL text.
        return new UpdateValuesOperation(values, ElraLorTable.LOCAL_ID + " = ?", new String[]{String.valueOf(localId)}).get();
    }

    public final Single<Integer> delete(ElraLor elraLor) {
        // Wraps the single definition in a one-element list so it shares the list delete path.
        return delete(Collections.singletonList(elraLor));
    }

    public final Single<Integer> delete(List<ElraLor> elraLors) {
        return new DeleteLocalIdOperation(elraLors).execute();
    }

    /** Writes the values into the row of this activity of a plan definition. */
    public final Single<Integer> updateActivity(Activity2 activity, ContentValues values) {
        return new UpdateOperation() {
            @Override
            public int execute() {
                // Returns the row count from database.update, matching the activity by its local
                // id through a bound argument.
                return database.update(ActivityColumns.TABLE_NAME, values, ActivityColumns.ID + " = ?",
                        new String[]{String.valueOf(activity.localId)});
            }
        }.get();
    }

    /**
     * Returns the highest stored order plus one, or 1 when the cursor has no row.
     */
    public final class GetNextElraLorOrder implements Func1 {
        @Override
        public Object call(Object object) {
            Cursor cursor = (Cursor) object;
            int nextOrder = 1;
            if (cursor.moveToFirst()) {
                // This name must match the select expression built in findNextOrderForUserWorkouts
                // exactly, or getColumnIndexOrThrow throws.
                String column = String.format("max(%s)", ElraLorTable.ORDER);
                nextOrder = 1 + cursor.getInt(cursor.getColumnIndexOrThrow(column));
            }
            cursor.close();
            return nextOrder;
        }
    }
}
