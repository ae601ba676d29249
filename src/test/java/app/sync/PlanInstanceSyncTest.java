/*
 * Checks the plan instance step of the sync against a local BackendServer that has the plan,
 * workout, activity definition and body metric endpoints registered. setUp starts the server and
 * points NetworkSettings.API_BASE_URL at it through a system property. It also stores basic-auth
 * credentials in shared preferences and installs clients built on a StoredSession, so the sync's
 * requests reach this server. tearDown stops the server and clears the property. Each test writes
 * or seeds plan_instance data, runs the sync, then compares the local rows with what PlanEndpoints
 * holds.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.android.common.structure.injection.component.DataComponent;
import app.base.common.structure.domain.syncing.SyncUseCase;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import backend.BackendServer;
import backend.ActivityDefinitionEndpoints;
import backend.PlanEndpoints;
import backend.WorkoutEndpoints;
import common.AppBase;
import backend.BodyMetricEndpoints;

/**
 * The plan instance sync as SyncService runs it after sign-in, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanInstanceSyncTest {

    private BackendServer server;
    /**
     * Kept so tests can read uploaded instances back from the server side and seed instances
     * there.
     */
    private PlanEndpoints plans;
    /**
     * The same database the sync writes to, so the queries below see its results.
     */
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        plans = PlanEndpoints.register(server);
        WorkoutEndpoints.register(server);
        new ActivityDefinitionEndpoints().register(server);
        BodyMetricEndpoints.register(server);
        server.start();
        // Set before any sync runs so requests go to this server; tearDown clears it so later
        // tests don't keep this address.
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth")
                .putString(StoredSession.EMAIL, "anna@example.org").putString(StoredSession.PASSWORD, "secret12").commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        // The stored session is passed for every session-typed argument, and the callback argument
        // does nothing.
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
        db = DataComponent.getCurrent().database();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    private void sync() {
        // Runs the full after-sign-in sync and blocks until its Single emits, so the assertions
        // only run once the writes are finished.
        new SyncUseCase(RuntimeEnvironment.getApplication()).afterAuthenticationSync().toBlocking().value();
    }

    /**
     * Leaves plan_inst_id unset and sets dirty to 1, which makes the row an unsynced instance;
     * returns the local row id, or -1 if SQLite rejects the insert.
     */
    private long insertUnsyncedInstance() {
        ContentValues values = new ContentValues();
        values.put("remote_plan_definition_id", 12);
        // Local dates are milliseconds: the upload test expects start 1_700_000_000 on the server,
        // which is this value divided by 1000.
        values.put("start_date", 1_700_000_000_000L);
        values.put("end_date", 1_700_600_000_000L);
        values.put("deleted", 0);
        values.put("dirty", 1);
        return db.insert("plan_instance", null, values);
    }

    @Test
    public void unsyncedInstanceIsUploadedAndMarkedSynced() throws Exception {
        long localId = insertUnsyncedInstance();

        sync();

        // The row is found by local _id; after the upload, plan_inst_id should hold the server id
        // and dirty should be 0.
        try (Cursor cursor = db.rawQuery("SELECT plan_inst_id, dirty FROM plan_instance WHERE _id = ?", new String[]{String.valueOf(localId)})) {
            assertTrue(cursor.moveToFirst());
            long remoteId = cursor.getLong(0);
            assertEquals(0, cursor.getInt(1));
            // The server copy confirms the mapping: remote_plan_definition_id 12 becomes plan_id,
            // and start arrives in seconds.
            JSONObject stored = plans.instance(remoteId);
            assertEquals(12, stored.getLong("plan_id"));
            assertEquals(1_700_000_000L, stored.getLong("start"));
        }
    }

    @Test
    public void anInstanceTheServerAnswersWithoutAnIdStaysUnsynced() throws Exception {
        // Swaps the setUp server for one whose PUT to v0/plan/instance answers with an empty
        // result object, so the upload response carries no id; that route is registered before the
        // normal plan endpoints.
        tearDown();
        server = new BackendServer().route("PUT", "v0/plan/instance", request -> new BackendServer.Response(200, "{\"result\":{}}"));
        PlanEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        long localId = insertUnsyncedInstance();

        // Runs only the plan instance task; onErrorReturn turns a failure into 0, so the test
        // checks the row state instead of failing on the exception.
        new SyncUseCase(RuntimeEnvironment.getApplication()).planInstanceSyncTask().sync().onErrorReturn(error -> 0L).toBlocking().value();

        try (Cursor cursor = db.rawQuery("SELECT dirty FROM plan_instance WHERE _id = ?", new String[]{String.valueOf(localId)})) {
            assertTrue(cursor.moveToFirst());
            // dirty staying 1 keeps the row in the unsynced set for the next run.
            assertEquals(1, cursor.getInt(0));
        }
    }

    @Test
    public void downloadStoresTheServersInstances() throws Exception {
        // Seeds a server instance for plan definition 34, using second timestamps, and returns its
        // server id.
        long remoteId = plans.addInstance(34, 1_600_000_000L, 1_600_900_000L);

        sync();

        try (Cursor cursor = db.rawQuery("SELECT remote_plan_definition_id, start_date, dirty FROM plan_instance WHERE plan_inst_id = ?", new String[]{String.valueOf(remoteId)})) {
            assertTrue(cursor.moveToFirst());
            assertEquals(34, cursor.getLong(0));
            // The stored start is the server's seconds times 1000: 1_600_000_000 becomes
            // 1_600_000_000_000.
            assertEquals(1_600_000_000_000L, cursor.getLong(1));
            assertEquals(0, cursor.getInt(2));
            // Only one local row carries that server id, so the download did not store the
            // instance twice.
            assertFalse(cursor.moveToNext());
        }
    }
}
