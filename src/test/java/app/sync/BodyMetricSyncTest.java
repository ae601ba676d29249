/*
 * Runs the body-metric sync through SyncUseCase against an in-process BackendServer with
 * body-metric and account endpoints. Local rows are written straight into the bodymetrics table,
 * with millisecond timestamps, a deleted flag and the server's metricid (or null). The server side
 * is checked through the BodyMetricEndpoints handle, whose values carry timestamps in seconds. The
 * last test signs accounts in and out through the launcher's access screen, to show that each
 * account's values stay apart on the one device.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.android.common.structure.injection.component.DataComponent;
import app.base.common.structure.domain.syncing.SyncUseCase;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import app.launch.LauncherActivity;
import backend.AccountEndpoints;
import backend.BackendServer;
import backend.BodyMetricEndpoints;
import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.access.cma.view.CmaAccessActivity;

/**
 * The body metric sync as SyncService runs it (SYVEVIO_SYNC), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BodyMetricSyncTest {

    private BackendServer server;
    /**
     * Kept so the tests can seed server values and read what the sync sent.
     */
    private BodyMetricEndpoints bodyMetrics;
    /**
     * The database of the current DataComponent, which the sync also reads and writes.
     */
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        bodyMetrics = BodyMetricEndpoints.register(server);
        new AccountEndpoints().register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        System.setProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org", server.baseUrl() + "ipify/");
        // Only the auth type is stored here; the user id is set per test where a test needs one.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
        db = DataComponent.getCurrent().database();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
        // Both properties are cleared so that the next test does not reach this test's stopped
        // server.
        System.clearProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org");
    }

    private void sync() {
        // Blocks until the sync completes, so the assertions read its final effects.
        new SyncUseCase(RuntimeEnvironment.getApplication()).syvevioSync().toBlocking().value();
    }

    /**
     * Inserts a row whose modified time equals its timestamp; a null remoteId marks a value never
     * uploaded, and deleted is 1 for a value removed on the device. Returns the new row's _id.
     */
    private long storeLocal(String type, float value, long timestampMillis, Long remoteId, int deleted) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("value", value);
        values.put("timestamp", timestampMillis);
        values.put("modified", timestampMillis);
        values.put("deleted", deleted);
        values.put("metricid", remoteId);
        return db.insert("bodymetrics", null, values);
    }

    @Test
    public void loggedValueIsUploadedAndGetsItsServerId() throws Exception {
        // A value that has never been uploaded, so the sync must create it on the server.
        long localId = storeLocal("fat", 19.4f, 1_700_000_000_000L, null, 0);

        sync();

        // After the upload, the row's metricid holds the id the server assigned, and that id finds
        // the server's copy.
        try (Cursor cursor = db.rawQuery("SELECT metricid FROM bodymetrics WHERE _id = ?", new String[]{String.valueOf(localId)})) {
            assertTrue(cursor.moveToFirst());
            JSONObject stored = bodyMetrics.value(cursor.getLong(0));
            assertEquals("fat", stored.getString("type"));
            // the value as entered, not the float's expansion
            assertEquals(19.4, stored.getDouble("value"), 0);
            // The millisecond timestamp is sent in seconds: 1_700_000_000_000 / 1000 =
            // 1_700_000_000.
            assertEquals(1_700_000_000L, stored.getLong("timestamp"));
        }
    }

    @Test
    public void deletionIsSentAndServerValuesAreDownloadedForTheUser() throws Exception {
        // The server holds this value in seconds; the local copy gets the same instant in
        // milliseconds (× 1000) and is marked deleted.
        long remoteDeleted = bodyMetrics.addValue(null, "fat", 20.0, 1_600_000_000L);
        storeLocal("fat", 20f, 1_600_000_000_000L, remoteDeleted, 1);
        long remoteNew = bodyMetrics.addValue(null, "weight", 79.0, 1_650_000_000L);
        // The user id is set before the sync, because downloaded rows take the signed-in user's
        // id.
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 42).commit();

        sync();

        // The local deletion reached the server as a deleted flag on the existing value.
        assertTrue(bodyMetrics.value(remoteDeleted).getBoolean("deleted"));
        try (Cursor cursor = db.rawQuery("SELECT metricid, type, value, timestamp, user_id FROM bodymetrics ORDER BY _id", null)) {
            // Exactly one row remains, the downloaded weight, and its seconds are stored as
            // milliseconds (1_650_000_000 × 1000). The deleted local row is no longer in the
            // table.
            assertTrue(cursor.moveToFirst());
            assertEquals(remoteNew, cursor.getLong(0));
            assertEquals("weight", cursor.getString(1));
            assertEquals(79.0, cursor.getFloat(2), 0.001);
            assertEquals(1_650_000_000_000L, cursor.getLong(3));
            // Downloaded values belong to the signed-in user, so their latest one is found.
            assertEquals(42, cursor.getInt(4));
            assertFalse(cursor.moveToNext());
        }
    }

    /** Signs up or logs in on the access screen that the start opens, as a user does. */
    private static void signIn(String email, int button) throws InterruptedException {
        // Clearing the queue makes the next started activity the one the launcher is about to
        // open.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // Assumes that a signed-out launcher opens CmaAccessActivity, and builds it from the
        // launcher's intent.
        CmaAccessActivity access = Robolectric.buildActivity(CmaAccessActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((EditText) access.findViewById(R.id.email)).setText(email);
        ((EditText) access.findViewById(R.id.password)).setText("secret12");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // past the buttons' double-click guard
        access.findViewById(button).performClick();
        // Polls about 5 seconds (250 × 20 ms) for the sign-in; the assertion after the loop fails
        // if it never happens.
        for (int i = 0; i < 250 && !AppBase.prefs.isUserLoggedIn(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AppBase.prefs.isUserLoggedIn());
    }

    private java.util.List<Float> valuesOnTheDevice() {
        java.util.List<Float> values = new java.util.ArrayList<>();
        // Only rows not marked deleted count, in insertion order, which is what the device shows
        // the user.
        try (Cursor cursor = db.rawQuery("SELECT value FROM bodymetrics WHERE deleted = 0 ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getFloat(0));
            }
        }
        return values;
    }

    @Test
    public void twoAccountsOnTheDeviceEachGetOnlyTheirOwnValues() throws Exception {
        AppBase.instance.applicationComponent.sessionHandler.logout().toBlocking().value(); // the device starts signed out
        signIn("anna@example.org", R.id.register_button);
        // The first account logs one weight, and the sync uploads it before logout.
        storeLocal("weight", 70f, 1_700_000_000_000L, null, 0);
        sync();
        AppBase.instance.applicationComponent.sessionHandler.logout().toBlocking().value();

        signIn("ben@example.org", R.id.register_button);
        sync();
        // The second account, newly signed up and synced, sees none of the first account's values.
        assertEquals(java.util.List.of(), valuesOnTheDevice());
        storeLocal("weight", 90f, 1_700_000_000_000L, null, 0);
        sync();
        AppBase.instance.applicationComponent.sessionHandler.logout().toBlocking().value();

        signIn("anna@example.org", R.id.login_button);
        sync();
        // Back on the first account, after a sync only its own 70 is on the device; the second
        // account's 90 is not.
        assertEquals(java.util.List.of(70f), valuesOnTheDevice());
    }
}
