/*
 * Runs the app's sync against a local HTTP server with definition, plan and workout endpoints.
 * setUp points the API base URL at it, stores credentials and installs fresh network clients and a
 * data component. Each test seeds definitions on the server, runs the sign-in or background sync
 * synchronously, and reads the stored definitions back ordered by id, with their instructions.
 */
package app.activitydefinition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.activitydefinition.model.ActivityDefinition;
import app.android.common.structure.domain.sync.SyncType;
import app.android.common.structure.injection.component.DataComponent;
import app.base.common.structure.domain.syncing.SyncUseCase;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import app.userprofile.mapper.LastSyncStore;
import backend.ActivityDefinitionEndpoints;
import backend.BackendServer;
import backend.PlanEndpoints;
import backend.WorkoutEndpoints;
import common.AppBase;

/**
 * The exercise-library download of the sync after signing in, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityDefinitionSyncTest {
    /**
     * The signed-in account; only user definitions registered under this address are expected to
     * be stored.
     */
    private static final String EMAIL = "anna@example.org";

    private BackendServer server;
    private ActivityDefinitionEndpoints definitions;
    private SQLiteDatabase database;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        // The handle is kept so tests can seed server-side definitions, general, per user and per
        // club, before syncing.
        definitions = new ActivityDefinitionEndpoints().register(server);
        PlanEndpoints.register(server);
        WorkoutEndpoints.register(server);
        server.start();
        // Points the app's API base URL at the local server; tearDown clears the property again.
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppBase.instance);
        preferences.edit().putString(StoredSession.EMAIL, EMAIL).putString(StoredSession.PASSWORD, "secret12").apply();
        StoredSession session = new StoredSession(preferences, "test account");
        // One stored session is passed for four of the client's five arguments, with a no-op
        // lambda for the remaining one.
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
        DataComponent.setCurrent(new DataComponent(AppBase.instance));
        database = DataComponent.getCurrent().database();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    /**
     * Builds a type-1 definition with difficulty 2, one primary muscle key, reps 12, 10, 8 and two
     * instruction lines.
     */
    private static JSONObject definition(long id, String name, String muscleKey) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("type", 1).put("difficulty", 2)
                .put("primary_muscle_groups_keys", new JSONArray().put(muscleKey))
                .put("reps", new JSONArray(Arrays.asList(12, 10, 8)))
                .put("instructions", new JSONArray().put("Keep your back straight").put("Breathe out on the way up"));
    }

    /** The sync the app runs after signing in. */
    private void sync() {
        new SyncUseCase(AppBase.instance).afterAuthenticationSync().toBlocking().value();
    }

    /**
     * Ordering by id gives a fixed order, which is why the indexes below are 1, 2, 500 and 900.
     */
    private List<ActivityDefinition> storedDefinitions() {
        List<ActivityDefinition> stored = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT * FROM activity_definition ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                stored.add((ActivityDefinition) AppBase.instance.applicationComponent.activityDefinitionMapper().fromCursor(cursor));
            }
        }
        return stored;
    }

    @Test
    public void downloadStoresTheServersTheClubsAndTheUsersOwnDefinitions() throws Exception {
        definitions.addDefinition(definition(1, "Push-up", "chest_pectorals"));
        definitions.addDefinition(definition(2, "Squat", "legs_quadriceps"));
        definitions.addUserDefinition(EMAIL, definition(900, "My stretch", "back_lower"));
        // The other account's definition 901 must not be stored, which leaves four rows.
        definitions.addUserDefinition("someone@example.org", definition(901, "Not mine", "back_lower"));
        definitions.addClubDefinition(definition(500, "Club circuit", "legs_all"));

        sync();

        List<ActivityDefinition> stored = storedDefinitions();
        assertEquals(4, stored.size());
        assertEquals("Push-up", stored.get(0).name);
        assertEquals(Arrays.asList(12, 10, 8), stored.get(0).reps);
        assertEquals(Arrays.asList("legs_quadriceps"), stored.get(1).primaryMuscleGroupsKeys);
        assertEquals("Club circuit", stored.get(2).name);
        assertEquals("My stretch", stored.get(3).name);
        // Both instruction lines of definition 1 are stored as separate rows in their given order.
        try (Cursor cursor = database.rawQuery("SELECT description FROM instructions WHERE id = ? ORDER BY _id", new String[]{"1"})) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Keep your back straight", cursor.getString(0));
        }
        // Each of the three definition sync types records a last-sync time after the download.
        assertTrue(LastSyncStore.getLastSync(SyncType.ACTIVITY_DEFINITION).getMillis() > 0);
        assertTrue(LastSyncStore.getLastSync(SyncType.ACTIVITY_DEFINITION_MINE).getMillis() > 0);
        assertTrue(LastSyncStore.getLastSync(SyncType.ACTIVITY_DEFINITION_CLUB).getMillis() > 0);
    }

    @Test
    public void aChangedDefinitionReplacesItsRow() throws Exception {
        definitions.addDefinition(definition(1, "Push-up", "chest_pectorals"));
        sync();
        // Same id 1 with a new name: after the second sync there is still one definition row and
        // two instruction rows, so the row is replaced rather than duplicated.
        definitions.addDefinition(definition(1, "Wide push-up", "chest_pectorals"));

        sync();

        List<ActivityDefinition> stored = storedDefinitions();
        assertEquals(1, stored.size());
        assertEquals("Wide push-up", stored.get(0).name);
        try (Cursor cursor = database.rawQuery("SELECT description FROM instructions WHERE id = ?", new String[]{"1"})) {
            assertEquals(2, cursor.getCount());
        }
    }

    @Test
    public void comingBackFromTheBackgroundDownloadsNewDefinitions() throws Exception {
        definitions.addDefinition(definition(1, "Push-up", "chest_pectorals"));
        sync();
        definitions.addDefinition(definition(2, "Squat", "legs_quadriceps"));

        // The background sync picks up definition 2, added on the server after the first sync.
        new SyncUseCase(AppBase.instance).fromBackgroundSync().toBlocking().value();

        assertEquals(2, storedDefinitions().size());
        assertEquals("Squat", storedDefinitions().get(1).name);
    }
}
