/*
 * Checks the workout repository's queries on the app's Robolectric database. setUp builds a plain
 * activity, an AppComponent over the application's component and a fresh DataComponent, then takes
 * the database and the repository from them. store and storeActivity insert rows through the real
 * mappers. The tests cover filtering, the club content flag, reading a workout with its activities
 * grouped by day, ordering by a given list of local ids, and the count mapper closing its cursor.
 */
package elralor.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.content.ContentValues;

import app.activity.db.ActivityColumns;
import app.activity.mapper.Activity2;
import app.activitydefinition.settype.SetEntry;
import app.activitydefinition.settype.SetType;
import app.android.common.structure.data.db.SqlQueryBuilder;
import app.android.common.structure.injection.component.DataComponent;
import app.unit.Distance;
import app.unit.DistanceUnit;
import app.unit.Speed;
import app.unit.SpeedUnit;
import app.unit.Weight;
import app.unit.WeightUnit;
import app.util.units.Duration;
import java.util.concurrent.TimeUnit;
import app.model.difficulty.Difficulty;
import app.unit.Timestamp;
import app.velrato.goal.filter.GoalOption;
import app.workout.privacy.ElraLor;
import app.workout.privacy.PrivacyLevel;
import common.AppBase;
import velrato.android.common.structure.data.workout.WorkoutFilter;
import velrato.android.common.structure.domain.model.elralor.ElraLorMapper;
import velrato.android.virtuagym.injection.component.AppComponent;

/**
 * The workout list queries as the screens' component creates them, on workouts stored in the
 * app's database.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutQueriesTest {

    private Activity activity;
    private AppComponent component;
    private ElraLorRepository repository;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        // get() without setup() builds the activity without running its lifecycle, because only
        // its resources and application are used.
        activity = Robolectric.buildActivity(Activity.class).get();
        component = new AppComponent(activity, ((AppBase) activity.getApplication()).applicationComponent);
        // A new DataComponent is installed for each test, and the database used below comes from
        // it.
        DataComponent.setCurrent(new DataComponent(activity.getApplication()));
        db = DataComponent.getCurrent().database();
        repository = component.elraLorRepository();
    }

    /**
     * Only name, goal, difficulty, club id, deleted flag and order vary, and all other fields are
     * fixed. Returns the row id from SQLiteDatabase.insert, which the later tests use as the
     * workout's local id, or -1 if the insert fails.
     */
    private long store(String name, GoalOption goal, Difficulty difficulty, Long clubId, boolean deleted, long order) {
        ElraLor workout = new ElraLor(null, null, name, Timestamp.Factory.ofMillis(1_700_000_000_000L), order, null, "",
                difficulty, 1800, goal.toGoal(activity.getResources()), PrivacyLevel.MYSELF, "dumbbell",
                Collections.emptyList(), Collections.singletonList("Day 1"), 1, false, 3, false, true, false,
                false, clubId, deleted, true, new ArrayList<>());
        // Using the repository's own mapper keeps the stored columns in the form the repository
        // reads.
        ElraLorMapper mapper = repository.elraLorMapper;
        return db.insert(ElraLorTable.TABLE, null, mapper.toContentValues(workout));
    }

    /**
     * Only the activity id, day index, order and sets vary. The row is linked to its workout only
     * by the plan definition local id.
     */
    private void storeActivity(long workoutLocalId, int dayIndex, int order, long activityId, List<SetEntry> sets) {
        Activity2 activity = new Activity2(null, null, activityId, 1, 60, 0, new Duration(90, TimeUnit.SECONDS), false, 0,
                new Speed(0, SpeedUnit.KPH), new Distance(0, DistanceUnit.KM), null, 0L, null, 0L, dayIndex, order, null,
                Timestamp.Factory.ofMillis(1_700_000_000_000L), sets, SetType.REPS, null, null, null, null, false, null,
                false, false);
        ContentValues values = component.activityMapper().toContentValues(activity);
        // Put after mapping, so it replaces any value the mapper set for this column.
        values.put(ActivityColumns.PLAN_DEFINITION_LOCAL_ID, workoutLocalId);
        db.insert(ActivityColumns.TABLE_NAME, null, values);
    }


    /**
     * Keeps the result order, so the assertions also check the sorting.
     */
    private List<String> names(WorkoutFilter filter) {
        List<String> names = new ArrayList<>();
        for (ElraLor workout : repository.findFilteredWorkouts(filter, null).toBlocking().value()) {
            names.add(workout.name);
        }
        return names;
    }

    @Test
    public void filterNarrowsTheStoredWorkouts() {
        store("Full body", GoalOption.LOSE_WEIGHT, Difficulty.BEGINNER, null, false, 2);
        store("Core strength", GoalOption.BUILD_MUSCLE, Difficulty.ADVANCED, null, false, 1);
        // A deleted workout must not appear in any of the results below.
        store("Old plan", GoalOption.BUILD_MUSCLE, Difficulty.ADVANCED, null, true, 3);

        // The default filter sorts by the stored order, so Core strength (order 1) comes before
        // Full body (order 2).
        assertEquals(List.of("Core strength", "Full body"), names(new WorkoutFilter()));
        WorkoutFilter byGoal = new WorkoutFilter();
        byGoal.goals = Collections.singletonList(GoalOption.BUILD_MUSCLE.toGoal(activity.getResources()));
        assertEquals(List.of("Core strength"), names(byGoal));
        WorkoutFilter bySearch = new WorkoutFilter();
        bySearch.searchQuery = "body";
        assertEquals(List.of("Full body"), names(bySearch));
        WorkoutFilter byLevel = new WorkoutFilter();
        byLevel.difficulty = Difficulty.BEGINNER;
        // The count query is checked alongside the list: one beginner workout is stored.
        assertEquals(1, (int) repository.findFilteredWorkoutsCount(byLevel, null).toBlocking().value());
    }

    @Test
    public void clubWorkoutsShowOnlyWhenTheClubOffersClubContent() {
        store("Platform plan", GoalOption.GET_FIT, Difficulty.NOVICE, null, false, 1);
        // The workout with club id 44 is hidden until the club-content preference is turned on.
        store("Club plan", GoalOption.GET_FIT, Difficulty.NOVICE, 44L, false, 2);

        assertEquals(List.of("Platform plan"), names(new WorkoutFilter()));
        AppBase.prefs.sharedPreferences.edit().putBoolean("feature.enable_club_content", true).commit();
        // With the flag on, both workouts are listed by their order, 1 then 2.
        assertEquals(List.of("Platform plan", "Club plan"), names(new WorkoutFilter()));
    }

    @Test
    public void workoutIsReadWithItsActivitiesPerDay() {
        // The activities are inserted out of order: day 1 first, then day 0 with order 1, then day
        // 0 with order 0.
        long localId = store("Split", GoalOption.BUILD_MUSCLE, Difficulty.EXPERT, null, false, 1);
        Weight twenty = new Weight(20f, WeightUnit.KG);
        storeActivity(localId, 1, 0, 300, List.of(new SetEntry(8, twenty, SetType.REPS, 45)));
        storeActivity(localId, 0, 1, 200, List.of(new SetEntry(12, twenty, SetType.REPS, 30), new SetEntry(10, twenty, SetType.REPS, 30)));
        storeActivity(localId, 0, 0, 100, List.of(new SetEntry(15, twenty, SetType.REPS, 60)));

        // The query selects only this workout's row by its local id.
        SqlQueryBuilder.SqlQuery query = new SqlQueryBuilder().select(new String[]{"*"}).append("FROM", ElraLorTable.TABLE)
                .append("WHERE", ElraLorTable.LOCAL_ID).equalTo(localId).build();
        ElraLor workout = repository.selectWithActivities(query).toBlocking().value().get(0);

        assertEquals("Split", workout.name);
        assertEquals(2, workout.activityDays.size());
        // The activities come back grouped by day index and sorted by order within each day, so
        // day 0 holds ids 100 then 200, and day 1 holds 300.
        List<Activity2> firstDay = workout.activityDays.get(0);
        assertEquals(100L, firstDay.get(0).activityId);
        assertEquals(200L, firstDay.get(1).activityId);
        // The sets are read back as well: activity 200 keeps both entries, and the first has 12
        // reps at 20 kg.
        assertEquals(2, firstDay.get(1).setEntries.size());
        assertEquals(12, firstDay.get(1).setEntries.get(0).amount);
        assertEquals(20f, firstDay.get(1).setEntries.get(0).weight.getValue(), 0.01f);
        assertEquals(300L, ((Activity2) workout.activityDays.get(1).get(0)).activityId);
    }

    @Test
    public void workoutsAreSortedInTheOrderOfTheGivenLocalIds() {
        long fullBody = store("Full body", GoalOption.LOSE_WEIGHT, Difficulty.BEGINNER, null, false, 1);
        long core = store("Core strength", GoalOption.BUILD_MUSCLE, Difficulty.ADVANCED, null, false, 2);

        // The default query returns Full body first, since its order is 1. Sorting by the local id
        // list "core,fullBody" must put Core strength first.
        List<ElraLor> sorted = (List<ElraLor>) new SortByIdOrder(null, core + "," + fullBody).call(repository.findFilteredWorkouts(new WorkoutFilter(), null).toBlocking().value());

        assertEquals("Core strength", sorted.get(0).name);
    }

    @Test
    public void theWorkoutCountClosesItsCursor() {
        store("Full body", GoalOption.LOSE_WEIGHT, Difficulty.BEGINNER, null, false, 1);
        // The COUNT result type builds a count query over the same filter, and it is run here as
        // raw SQL.
        Cursor cursor = db.rawQuery(repository.createFilteredWorkoutsQuery(new WorkoutFilter(), null, WorkoutQueryBuilder.ResultType.COUNT), null);

        // CountMapper reads the one stored workout and must close the cursor it was given.
        assertEquals(1, new CountMapper(repository).call(cursor));
        assertTrue(cursor.isClosed());
    }
}
