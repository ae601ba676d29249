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
import backend.BodyMetricEndpoints;
import common.AppBase;

/**
 * The body metric sync as SyncService runs it (SYVEVIO_SYNC), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BodyMetricSyncTest {

    private BackendServer server;
    private BodyMetricEndpoints bodyMetrics;
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        bodyMetrics = BodyMetricEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
        db = DataComponent.getCurrent().database();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    private void sync() {
        new SyncUseCase(RuntimeEnvironment.getApplication()).syvevioSync().toBlocking().value();
    }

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
        long localId = storeLocal("weight", 81.5f, 1_700_000_000_000L, null, 0);

        sync();

        try (Cursor cursor = db.rawQuery("SELECT metricid FROM bodymetrics WHERE _id = ?", new String[]{String.valueOf(localId)})) {
            assertTrue(cursor.moveToFirst());
            JSONObject stored = bodyMetrics.value(cursor.getLong(0));
            assertEquals("weight", stored.getString("type"));
            assertEquals(81.5, stored.getDouble("value"), 0.001);
            assertEquals(1_700_000_000L, stored.getLong("timestamp"));
        }
    }

    @Test
    public void deletionIsSentAndServerValuesAreDownloadedForTheUser() throws Exception {
        long remoteDeleted = bodyMetrics.addValue("fat", 20.0, 1_600_000_000L);
        storeLocal("fat", 20f, 1_600_000_000_000L, remoteDeleted, 1);
        long remoteNew = bodyMetrics.addValue("weight", 79.0, 1_650_000_000L);
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 42).commit();

        sync();

        assertTrue(bodyMetrics.value(remoteDeleted).getBoolean("deleted"));
        try (Cursor cursor = db.rawQuery("SELECT metricid, type, value, timestamp, user_id FROM bodymetrics ORDER BY _id", null)) {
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
}
