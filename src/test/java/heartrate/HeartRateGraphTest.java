/*
 * Opens HeartRateMeasurementActivity for a stored activity and reads its minimum, maximum and
 * average heart rate texts, the graph's entries and the summary. setUp starts a local
 * BackendServer with heart-rate endpoints, sets a basic-auth session for user 7 and inserts
 * activity definition 60. Each test stores an activity row with either a local session or one
 * posted to the server first; openGraph then builds the screen and waits until the minimum text is
 * filled.
 */
package heartrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.domain.api.heartrate.requester.HeartRateApi;
import app.android.common.structure.injection.component.DataComponent;
import app.heartrate.session.HeartRateRecord;
import app.heartrate.session.HeartRateSample;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import app.unit.Timestamp;
import backend.BackendServer;
import backend.HeartRateEndpoints;
import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.view.HeartRateGraphView;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.view.HeartRateMeasurementActivity;

/**
 * An activity's heart-rate session opens as its graph, with the lowest, highest and average heart
 * rate and the activity's kcal: the stored session, else the server's, which is then stored.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateGraphTest {

    private BackendServer server;
    /**
     * Kept in a field so tearDown can destroy the screen even when an assertion fails.
     */
    private ActivityController<HeartRateMeasurementActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        HeartRateEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
        ContentValues definition = new ContentValues();
        definition.put("id", 60);
        definition.put("name", "Running");
        definition.put("type", 0);
        // Definition 60 is the known exercise; the last test uses id 99, which has no row here.
        DataComponent.getCurrent().database().insert("activity_definition", null, definition);
    }

    @After
    public void tearDown() {
        // Null when a test fails before a graph is opened.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    /**
     * Stores a 1800 s, 250 kcal activity for user 7 and returns its row id; remoteId goes into
     * activity_instance_id, 0 in the local-session tests and 601 where the server holds the
     * session.
     */
    private static long storeActivity(long remoteId, long exerciseId) {
        SQLiteDatabase database = DataComponent.getCurrent().database();
        ContentValues activity = new ContentValues();
        activity.put("activity_id", exerciseId);
        activity.put("activity_instance_id", remoteId);
        activity.put("user_id", 7);
        activity.put("deleted", 0);
        activity.put("time", 1800);
        activity.put("energy_consumption", 250);
        long localId = database.insert("activity", null, activity);
        // local_id can only be copied from _id once the insert has generated it, and the screen is
        // opened by this local id.
        database.execSQL("UPDATE activity SET local_id = _id WHERE _id = ?", new Object[]{localId});
        return localId;
    }

    /** Opens the graph as the activity player page does and waits for its summary. */
    private HeartRateMeasurementActivity openGraph(long localId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeartRateMeasurementActivity.class)
                .putExtra(HeartRateMeasurementActivity.EXTRA_ACTIVITY_LOCAL_ID, localId);
        // setup takes the screen through create, start and resume before the wait begins.
        controller = Robolectric.buildActivity(HeartRateMeasurementActivity.class, intent).setup();
        HeartRateMeasurementActivity screen = controller.get();
        TextView min = screen.findViewById(R.id.min_heart_rate);
        // Empty minimum text means the summary isn't loaded yet; the main looper is idled every 20
        // ms, up to 200 times.
        for (int i = 0; i < 200 && min.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    private static String text(HeartRateMeasurementActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void storeSession(long localId) {
        ContentValues session = new ContentValues();
        session.put("activity_local_id", localId);
        // Three samples give minimum 65, maximum 80 and average (72 + 80 + 65) / 3 = 72.33, shown
        // as 72; the last sample is 120 s after the first, the x asserted for graph entry 2.
        session.put("heart_rate_values", "[{\"hr\":72,\"ts\":1700000000},{\"hr\":80,\"ts\":1700000060},{\"hr\":65,\"ts\":1700000120}]");
        session.put("dirty", 0);
        DataComponent.getCurrent().database().insert("activity_heart_rate_session", null, session);
    }

    @Test
    public void storedSessionShowsAsGraphWithItsSummary() throws Exception {
        long localId = storeActivity(0, 60);
        storeSession(localId);

        HeartRateMeasurementActivity screen = openGraph(localId);

        assertEquals("65", text(screen, R.id.min_heart_rate));
        assertEquals("80", text(screen, R.id.max_heart_rate));
        assertEquals("72", text(screen, R.id.average_heart_rate));
        HeartRateGraphView graph = screen.findViewById(R.id.graph);
        assertEquals(3, graph.entries.size());
        assertEquals(120f, graph.entries.get(2).x, 0f);
        // The summary ends with the activity's energy_consumption of 250.
        assertTrue(text(screen, R.id.summary).endsWith("250 kcal"));
    }

    @Test
    public void sessionOnlyOnTheServerIsShownAndStored() throws Exception {
        // Posts a session for remote activity 601 through the app's own HeartRateApi, so the
        // server holds it while no local copy exists.
        HeartRateApi api = new HeartRateApi();
        api.mApiClient = new ApiClient();
        api.post(new HeartRateRecord(null, null, 601L, Arrays.asList(
                new HeartRateSample(90, Timestamp.Factory.ofSeconds(1700000000)),
                new HeartRateSample(110, Timestamp.Factory.ofSeconds(1700000030))), false)).toBlocking().value();
        // The local activity carries remote id 601 and has no session row, so the screen must take
        // the session from the server.
        long localId = storeActivity(601, 60);

        HeartRateMeasurementActivity screen = openGraph(localId);

        assertEquals("90", text(screen, R.id.min_heart_rate));
        assertEquals("110", text(screen, R.id.max_heart_rate));
        // The average of 90 and 110 is 100.
        assertEquals("100", text(screen, R.id.average_heart_rate));
        // After display the server's session is stored locally under this activity, with
        // activity_remote_id 601.
        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery(
                "SELECT activity_remote_id FROM activity_heart_rate_session WHERE activity_local_id = ?",
                new String[]{String.valueOf(localId)})) {
            assertTrue(cursor.moveToFirst());
            assertEquals(601, cursor.getLong(0));
        }
    }

    @Test
    public void sessionOfAnUnknownExerciseShowsItsHeartRates() throws Exception {
        // Exercise 99 has no activity_definition row, unlike 60, and the heart rates are still
        // expected on screen.
        long localId = storeActivity(0, 99);
        storeSession(localId);

        HeartRateMeasurementActivity screen = openGraph(localId);

        assertEquals("65", text(screen, R.id.min_heart_rate));
        assertEquals(3, ((HeartRateGraphView) screen.findViewById(R.id.graph)).entries.size());
    }
}
