/*
 * Robolectric tests for uploading heart-rate sessions during the activity sync, run against a
 * local BackendServer. setUp registers heart-rate and activity endpoints, points the API base URL
 * system property at the server, and installs NetworkClients built on a StoredSession for user 7
 * with basic auth; tearDown stops the server and clears the property. Tests insert activity and
 * activity_heart_rate_session rows with dirty 1 and run one activity sync synchronously through
 * SyncService. They then read what the server received, keyed by activity remote id, and the dirty
 * flag left locally. The last test runs end to end: it downloads an activity, measures on it
 * through the screen, and syncs again.
 */
package heartrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.activity.cardio.data.ComponentProvider;
import app.android.common.settings.AppSettings;
import app.android.common.structure.injection.component.DataComponent;
import app.base.common.structure.domain.syncing.SyncCategory;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import app.unit.Timestamp;
import app.userprofile.mapper.LastSyncStore;
import backend.ActivityEndpoints;
import backend.BackendServer;
import backend.HeartRateEndpoints;
import common.AppBase;
import hardware.ble.heartrate.HeartRateStrap;
import velrato.android.common.structure.domain.sync.SyncCommander;
import velrato.android.common.structure.domain.sync.SyncService;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view.HeartRateMeasureActivity;

/**
 * The activity sync uploads the stored heart-rate sessions not sent yet and marks them sent.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateUploadTest {

    private BackendServer server;
    /**
     * Reports what was uploaded per activity remote id, or null when nothing was kept for that id.
     */
    private HeartRateEndpoints heartRates;
    /**
     * Serves activities for the sync to download; tests add them by user and activity id.
     */
    private ActivityEndpoints activities;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        heartRates = HeartRateEndpoints.register(server);
        activities = ActivityEndpoints.register(server);
        // Endpoints are registered before start, and baseUrl is read only after start.
        server.start();
        // The network layer gets its base URL from this system property, so tearDown clears it to
        // keep it from leaking into later tests.
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        // The same StoredSession fills four of the clients' roles, and the Runnable argument does
        // nothing.
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    /**
     * Inserts a user 7 activity with the given local and remote ids, plus a session pointing at
     * that local id. The session is flagged dirty so the sync treats it as unsent, and its row id
     * is returned for dirtyOf.
     */
    private static long storeSession(long activityLocalId, long activityRemoteId, String values) {
        SQLiteDatabase db = DataComponent.getCurrent().database();
        ContentValues activity = new ContentValues();
        activity.put("local_id", activityLocalId);
        activity.put("remote_id", activityRemoteId);
        activity.put("user_id", 7);
        db.insert("activity", null, activity);
        ContentValues session = new ContentValues();
        session.put("activity_local_id", activityLocalId);
        session.put("heart_rate_values", values);
        session.put("dirty", 1);
        return db.insert("activity_heart_rate_session", null, session);
    }

    private static Integer dirtyOf(long rowId) {
        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery(
                "SELECT dirty FROM activity_heart_rate_session WHERE _id = ?", new String[]{String.valueOf(rowId)})) {
            // Null when the session row no longer exists, which is how a removed session is told
            // apart from one marked sent (0).
            return cursor.moveToFirst() ? cursor.getInt(0) : null;
        }
    }

    /**
     * SyncCommander only starts SyncService with an intent. The test takes that intent from the
     * application's shadow and calls onHandleIntent on the test thread, so the sync has finished
     * when this returns.
     */
    private static void runActivitySync() {
        Application app = RuntimeEnvironment.getApplication();
        new SyncCommander(app).requestSync(SyncService.SyncType.ACTIVITY_SYNC);
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(SyncService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void unsentSessionIsUploadedAndMarkedSent() throws Exception {
        // Three samples 5 s apart on remote id 501. The server must receive them in order under
        // that id, and the local row must drop to dirty 0.
        long row = storeSession(3, 501, "[{\"hr\":72,\"ts\":1700000000},{\"hr\":80,\"ts\":1700000005},{\"hr\":65,\"ts\":1700000010}]");

        runActivitySync();

        JSONArray sent = heartRates.session(501);
        assertEquals(3, sent.length());
        assertEquals(80, sent.getJSONObject(1).getInt("hr"));
        assertEquals(1700000010L, sent.getJSONObject(2).getLong("ts"));
        assertEquals(Integer.valueOf(0), dirtyOf(row));
    }

    @Test
    public void sessionTheServerRejectsIsRemoved() throws Exception {
        // A single sample with hr 0. The server keeps no session for 502 and dirtyOf returns null,
        // so the local row is deleted rather than marked sent.
        long row = storeSession(4, 502, "[{\"hr\":0,\"ts\":1700000000}]");

        runActivitySync();

        assertNull(heartRates.session(502));
        assertNull(dirtyOf(row));
    }

    @Test
    public void sessionOfAnActivityTheServerKnowsIsUploaded() throws Exception {
        // The server knows activity 601 for user 7. The local row carries only
        // activity_instance_id 601 and no remote_id, yet the upload must still land under 601.
        activities.add(7, 601, 42);
        SQLiteDatabase db = DataComponent.getCurrent().database();
        ContentValues activity = new ContentValues();
        activity.put("activity_instance_id", 601);
        activity.put("user_id", 7);
        long localId = db.insert("activity", null, activity);
        ContentValues session = new ContentValues();
        session.put("activity_local_id", localId);
        session.put("heart_rate_values", "[{\"hr\":121,\"ts\":1700000000}]");
        session.put("dirty", 1);
        db.insert("activity_heart_rate_session", null, session);

        runActivitySync();

        assertEquals(121, heartRates.session(601).getJSONObject(0).getInt("hr"));
    }

    @Test
    public void sessionMeasuredOnADownloadedActivityReachesTheServer() throws Exception {
        // Activity 602 on definition 60 is served for user 7. The local definition row lets the
        // measure screen title it Running.
        activities.add(7, 602, 60);
        ContentValues definition = new ContentValues();
        definition.put("id", 60);
        definition.put("name", "Running");
        DataComponent.getCurrent().database().insert("activity_definition", null, definition);
        AppBase.prefs.sharedPreferences.edit().putString("device.neo_health_pulse.mac_address", "C0:FF:EE:00:00:03").commit();
        // The first sync downloads 602 into a local row, whose local_id is then read back to open
        // the measure screen on it.
        runActivitySync();
        long localId;
        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery("SELECT local_id FROM activity WHERE remote_id = 602", null)) {
            cursor.moveToFirst();
            localId = cursor.getLong(0);
        }

        // Measured on that activity, as the player's heart-rate indicator opens the screen.
        android.app.Activity player = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(player)).provideActivityNavigator().openHeartRateMeasure(localId);
        ActivityController<HeartRateMeasureActivity> controller =
                Robolectric.buildActivity(HeartRateMeasureActivity.class, shadowOf(player).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Running", ((TextView) controller.get().findViewById(R.id.activity_title)).getText().toString());
        // A 5 s session at 118 BPM is started, paused and ended, which stores it on the downloaded
        // activity.
        controller.get().findViewById(R.id.button_start_pause).performClick();
        HeartRateStrap.at("C0:FF:EE:00:00:03").put(118);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.get().findViewById(R.id.button_start_pause).performClick();
        controller.get().findViewById(R.id.button_end).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();

        // The next activity sync, once the 10 s that it waits after the last one have passed.
        long tenSecondsAgo = System.currentTimeMillis() - 10_000;
        // Both the last-sync-started time and the last SYNC timestamp are moved 10 s back, so the
        // second sync is not held off by the wait after the first.
        AppSettings.preferences.edit().putLong("timestamp_last_sync_started", tenSecondsAgo).commit();
        LastSyncStore.setLastSync(SyncCategory.SYNC, Timestamp.Factory.ofMillis(tenSecondsAgo));
        runActivitySync();

        // The measured session reaches the server under the downloaded activity's remote id.
        assertEquals(118, heartRates.session(602).getJSONObject(0).getInt("hr"));
        // the session's done and time stay through that sync's download
        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery("SELECT COUNT(*) FROM activity WHERE user_id = 7", null)) {
            cursor.moveToFirst();
            // Still one activity for user 7, so the download in the second sync did not add
            // another copy.
            assertEquals(1, cursor.getInt(0));
        }
        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery("SELECT finished, time FROM activity WHERE remote_id = 602", null)) {
            cursor.moveToFirst();
            // finished 1 and time 5 come from the measured session and must survive the second
            // sync's download.
            assertEquals(1, cursor.getInt(0));
            assertEquals(5, cursor.getInt(1));
        }
    }
}
