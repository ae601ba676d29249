/*
 * Checks the plan definition (workout) task of SyncUseCase against a local BackendServer that has
 * only the workout endpoints. setUp points the API base URL at the server, installs clients built
 * on the stored session and prepares an injected ElraLorRepository. The helpers save a workout
 * through that repository, then mark its row dirty and attach activity rows directly in SQL. Each
 * test runs the task one or more times and compares the plan_definition and activity tables with
 * what WorkoutEndpoints holds.
 */
package app.sync.elralor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.activity.mapper.Activity2;
import app.activity.mapper.ActivityMapper;
import app.activitydefinition.settype.SetEntry;
import app.activitydefinition.settype.SetType;
import app.android.common.structure.injection.component.DataComponent;
import app.base.common.structure.domain.syncing.SyncUseCase;
import app.model.difficulty.Difficulty;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import app.unit.Distance;
import app.unit.DistanceUnit;
import app.unit.Speed;
import app.unit.SpeedUnit;
import app.unit.Timestamp;
import app.unit.Weight;
import app.unit.WeightUnit;
import app.util.units.Duration;
import app.velrato.goal.filter.GoalOption;
import app.workout.privacy.ElraLor;
import app.workout.privacy.PrivacyLevel;
import backend.BackendServer;
import backend.WorkoutEndpoints;
import common.AppBase;
import elralor.query.ElraLorRepository;
import rx.SingleSubscriber;
import velrato.android.common.structure.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository;
import velrato.android.common.structure.domain.model.clubsubscribedcontent.ClubSubscribedContentType;

/**
 * The plan definition (workout) sync as SyncUseCase chains it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanDefinitionSyncTest {

    private BackendServer server;
    /**
     * Kept to seed server-side definitions and to read uploaded ones back by server id.
     */
    private WorkoutEndpoints workouts;
    private SQLiteDatabase db;
    /**
     * Injected in setUp; used to save and reload workouts and to supply the activity mapper used
     * for activity rows.
     */
    private ElraLorRepository repository;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        workouts = WorkoutEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
        db = DataComponent.getCurrent().database();
        repository = new ElraLorRepository();
        AppBase.instance.applicationComponent.inject(repository);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    private void sync() {
        // Runs only the plan definition task and blocks until it emits.
        new SyncUseCase(RuntimeEnvironment.getApplication()).planDefinitionSyncTask().sync().toBlocking().value();
    }

    /** Stores a workout locally, flagged as changed by the user; gives its local id. */
    private long storeChangedWorkout(Long remoteId, boolean deleted) {
        // The second argument is the server id: null for a workout that was never uploaded, set
        // for one the server already has. The deleted flag goes into the constructor near its end.
        ElraLor workout = new ElraLor(null, remoteId, "Leg day", Timestamp.Factory.now(), 1, null, "Squats first",
                Difficulty.INTERMEDIATE, 2400, GoalOption.BUILD_MUSCLE.toGoal(RuntimeEnvironment.getApplication().getResources()),
                PrivacyLevel.STAFF, "barbell", Collections.emptyList(), Collections.singletonList(""), 1, false,
                2, true, false, false, false, null, deleted, false, new ArrayList<>());
        // saveAll gives the workout its localId, which is used below.
        repository.saveAll(Collections.singletonList(workout)).toBlocking().value();
        ContentValues dirty = new ContentValues();
        dirty.put("dirty", 1);
        // dirty is set in a separate update, so the row counts as changed by the user whatever
        // saveAll wrote.
        db.update("plan_definition", dirty, "_id = ?", new String[]{String.valueOf(workout.localId)});
        return workout.localId;
    }

    /** Adds an activity (exercise 42) to the first day of a stored workout; gives its row id. */
    private long addActivity(long localId) {
        ContentValues activity = new ContentValues();
        activity.put("plan_definition_local_id", localId);
        activity.put("plan_day_index", 0);
        activity.put("activity_id", 42);
        // Returns the new row id, or -1 if SQLite rejects the insert.
        return db.insert("activity", null, activity);
    }

    @Test
    public void unsyncedWorkoutIsUploadedAndGetsItsServerId() throws Exception {
        long localId = storeChangedWorkout(null, false);
        addActivity(localId);

        sync();

        // After upload, id holds the server id and dirty is back to 0.
        try (Cursor cursor = db.rawQuery("SELECT id, dirty FROM plan_definition WHERE _id = ?", new String[]{String.valueOf(localId)})) {
            assertTrue(cursor.moveToFirst());
            long remoteId = cursor.getLong(0);
            assertEquals(0, cursor.getInt(1));
            assertEquals("Leg day", workouts.definition(remoteId).getString("name"));
            // act_days holds one array per day; the first activity of day 0 carries the server's
            // act_inst_id.
            long serverActivityId = workouts.definition(remoteId).getJSONArray("act_days").getJSONArray(0)
                    .getJSONObject(0).getLong("act_inst_id");
            try (Cursor activities = db.rawQuery("SELECT activity_instance_id, activity_id FROM activity WHERE plan_definition_local_id = ?", new String[]{String.valueOf(localId)})) {
                assertTrue(activities.moveToFirst());
                // The server's activity instance id has been written back to the local activity
                // row.
                assertEquals(serverActivityId, activities.getLong(0));
                // the exercise stays the one the user chose
                assertEquals(42, activities.getLong(1));
            }
        }
    }

    @Test
    public void aWorkoutTheServerDoesNotTakeStaysAndIsSentWithTheNextSync() throws Exception {
        long localId = storeChangedWorkout(null, false);
        addActivity(localId);
        // This server's PUT answers 200 with status fields but no id, so the upload gets no server
        // id; the route is added before the normal workout endpoints.
        BackendServer refusing = new BackendServer();
        refusing.route("PUT", "v0/plan/definition", request -> new BackendServer.Response(200, "{\"statuscode\":200,\"statusmessage\":\"OK\"}"));
        WorkoutEndpoints.register(refusing);
        refusing.start();
        System.setProperty(NetworkSettings.API_BASE_URL, refusing.baseUrl());
        try {
            // onErrorReturn turns a failed run into 0, so the test goes on to the retry.
            new SyncUseCase(RuntimeEnvironment.getApplication()).planDefinitionSyncTask().sync().onErrorReturn(error -> 0).toBlocking().value();
        } finally {
            refusing.stop();
            // Restores the setUp server in finally, so the next sync uses the normal endpoints.
            System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        }

        // This run must send the workout again; finding it on the server shows that the failed
        // attempt left it unsynced.
        sync();

        try (Cursor cursor = db.rawQuery("SELECT id FROM plan_definition WHERE _id = ?", new String[]{String.valueOf(localId)})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Leg day", workouts.definition(cursor.getLong(0)).getString("name"));
        }
    }

    @Test
    public void aWorkoutKeepsItsDaysAndSetsThroughASync() throws Exception {
        long localId = storeChangedWorkout(null, false);
        // Two day names stored as a JSON array string.
        db.execSQL("UPDATE plan_definition SET day_names = '[\"A\",\"B\"]' WHERE _id = ?", new Object[]{localId});
        ActivityMapper mapper = repository.elraLorMapper.activityMapper;
        // One activity for each of day indexes 0 and 1, each with two sets: 12 reps and 10 reps,
        // both at 20 kg and position 45.
        for (int day = 0; day < 2; day++) {
            Weight weight = new Weight(20f, WeightUnit.KG);
            Activity2 activity = new Activity2(null, null, 42, 7, 60, 0, new Duration(90, TimeUnit.SECONDS), false, 0,
                    new Speed(0f, SpeedUnit.KPH), new Distance(0f, DistanceUnit.KM), null, null, null, null, day, 0, null,
                    Timestamp.Factory.now(), Arrays.asList(new SetEntry(12, weight, SetType.REPS, 45), new SetEntry(10, weight, SetType.REPS, 45)),
                    SetType.REPS, null, null, null, null, false, null, false, false);
            // Rows are built with the repository's own mapper, so their columns match what the
            // sync reads back.
            ContentValues values = mapper.toContentValues(activity);
            values.put("plan_definition_local_id", localId);
            db.insert("activity", null, values);
        }

        sync();

        // Reloads the workout after the round trip to check that both days and their names
        // survived.
        ElraLor workout = repository.findByLocalId(localId).toBlocking().value();
        assertEquals(2, workout.daysPerWeek);
        assertEquals(Arrays.asList("A", "B"), workout.dayNames);
        try (Cursor cursor = db.rawQuery("SELECT * FROM activity WHERE plan_definition_local_id = ? AND plan_day_index = 1",
                new String[]{String.valueOf(localId)})) {
            assertTrue(cursor.moveToFirst());
            // The day-1 row is decoded with the same mapper; its second set must still be 10 reps
            // at 20 kg, position 45.
            Activity2 activity = mapper.fromCursor(cursor);
            assertEquals(2, activity.setEntries.size());
            assertEquals(10, activity.setEntries.get(1).amount);
            assertEquals(20f, activity.setEntries.get(1).weight.getValue(), 0f);
            assertEquals(45, activity.setEntries.get(1).position);
        }
    }

    @Test
    public void downloadingTheUsersOwnWorkoutKeepsOneCopyOfItsActivities() throws Exception {
        long localId = storeChangedWorkout(null, false);
        addActivity(localId);
        sync();
        // The second run downloads the user's own workout back; the activity count must stay at 1
        // and not double.
        sync();

        assertEquals(1, DatabaseUtils.queryNumEntries(db, "activity", "plan_definition_local_id = ?",
                new String[]{String.valueOf(localId)}));
    }

    @Test
    public void editedWorkoutIsSentAndStaysOnTheServer() throws Exception {
        long localId = storeChangedWorkout(null, false);
        addActivity(localId);
        // The first run gives the workout a server id; the edit below then marks it dirty again.
        sync();
        ContentValues edit = new ContentValues();
        edit.put("name", "Leg day II");
        edit.put("dirty", 1);
        db.update("plan_definition", edit, "_id = ?", new String[]{String.valueOf(localId)});

        // This run must send an update for the same server id, not create a second definition.
        sync();

        try (Cursor cursor = db.rawQuery("SELECT id FROM plan_definition WHERE _id = ?", new String[]{String.valueOf(localId)})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Leg day II", workouts.definition(cursor.getLong(0)).getString("name"));
        }
    }

    @Test
    public void downloadStoresTheServersWorkouts() throws Exception {
        long remoteId = workouts.addDefinition("Platform workout", GoalOption.GET_FIT.getId(), 1, null);

        sync();

        try (Cursor cursor = db.rawQuery("SELECT name FROM plan_definition WHERE id = ?", new String[]{String.valueOf(remoteId)})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Platform workout", cursor.getString(0));
            // Only one local row has that server id.
            assertFalse(cursor.moveToNext());
        }
    }

    @Test
    public void subscribedClubsAreReportedOnceAllTheirWorkoutsAreStored() throws Exception {
        // Two subscription rows of type WORKOUTS: club 5 with content 100, and club 6 with content
        // 200.
        for (long[] row : new long[][]{{5, 100}, {6, 200}}) {
            ContentValues values = new ContentValues();
            values.put("club_id", row[0]);
            values.put("content_type", ClubSubscribedContentType.WORKOUTS.technicalValue);
            values.put("content_id", row[1]);
            db.insert("club_subscribed_content", null, values);
        }
        // The last argument matches the club ids of the subscription rows above.
        long five = workouts.addDefinition("Club five workout", GoalOption.GET_FIT.getId(), 1, 5L);
        long six = workouts.addDefinition("Club six workout", GoalOption.GET_FIT.getId(), 1, 6L);
        // A thread-safe list, because onSuccess may run on a thread other than the test's.
        List<Long> storedWhenReported = new CopyOnWriteArrayList<>();

        // Calls the club-subscribed downloader directly and records how many plan_definition rows
        // exist at the moment it reports success.
        new SyncUseCase(RuntimeEnvironment.getApplication()).planDefinitionSyncTask().clubSubscribedDownloader.call(new SingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object value) {
                storedWhenReported.add(DatabaseUtils.queryNumEntries(db, "plan_definition"));
            }

            @Override
            public void onError(Throwable error) {
                throw new AssertionError(error);
            }
        });

        // Waits up to about 2 s for the first report, then 200 ms more so that a second report
        // would be caught.
        for (int i = 0; i < 100 && storedWhenReported.isEmpty(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        // Exactly one report, made once both downloaded workouts were stored (count 2).
        assertEquals(Collections.singletonList(2L), storedWhenReported);
        // Subscribed content ids now hold the seeded 100 and 200 plus the server id of each
        // downloaded workout.
        assertEquals(new HashSet<>(Arrays.asList(100L, five, 200L, six)),
                new ClubSubscribedContentRepository().findSubscribedContentIds(ClubSubscribedContentType.WORKOUTS));
    }

    @Test
    public void deletedWorkoutIsSentAndRemovedLocally() throws Exception {
        long remoteId = workouts.addDefinition("Old workout", GoalOption.GET_FIT.getId(), 1, 7L);
        // A workout the server already has, stored locally under its server id with deleted set.
        long localId = storeChangedWorkout(remoteId, true);

        sync();

        // The server no longer has the definition, and the local row is removed entirely rather
        // than kept with a deleted flag.
        assertNull(workouts.definition(remoteId));
        try (Cursor cursor = db.rawQuery("SELECT _id FROM plan_definition WHERE _id = ?", new String[]{String.valueOf(localId)})) {
            assertFalse(cursor.moveToFirst());
        }
    }
}
