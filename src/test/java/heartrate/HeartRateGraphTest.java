package heartrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.android.common.structure.injection.component.DataComponent;
import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.view.HeartRateGraphView;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.view.HeartRateMeasurementActivity;

/**
 * An activity's stored heart-rate session opens as its graph, with the lowest, highest and
 * average heart rate and the activity's kcal.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateGraphTest {

    private ActivityController<HeartRateMeasurementActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void storedSessionShowsAsGraphWithItsSummary() throws Exception {
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 7).commit();
        SQLiteDatabase database = DataComponent.getCurrent().database();
        ContentValues definition = new ContentValues();
        definition.put("id", 60);
        definition.put("name", "Running");
        definition.put("type", 0);
        database.insert("activity_definition", null, definition);
        ContentValues activity = new ContentValues();
        activity.put("activity_id", 60);
        activity.put("user_id", 7);
        activity.put("deleted", 0);
        activity.put("time", 1800);
        activity.put("energy_consumption", 250);
        long localId = database.insert("activity", null, activity);
        database.execSQL("UPDATE activity SET local_id = _id WHERE _id = ?", new Object[]{localId});
        ContentValues session = new ContentValues();
        session.put("activity_local_id", localId);
        session.put("heart_rate_values", "[{\"hr\":72,\"ts\":1700000000},{\"hr\":80,\"ts\":1700000060},{\"hr\":65,\"ts\":1700000120}]");
        session.put("dirty", 0);
        database.insert("activity_heart_rate_session", null, session);

        // As the activity player page opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeartRateMeasurementActivity.class)
                .putExtra(HeartRateMeasurementActivity.EXTRA_ACTIVITY_LOCAL_ID, localId);
        controller = Robolectric.buildActivity(HeartRateMeasurementActivity.class, intent).setup();
        HeartRateMeasurementActivity screen = controller.get();
        TextView min = screen.findViewById(R.id.min_heart_rate);
        for (int i = 0; i < 200 && min.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("65", min.getText().toString());
        assertEquals("80", ((TextView) screen.findViewById(R.id.max_heart_rate)).getText().toString());
        assertEquals("72", ((TextView) screen.findViewById(R.id.average_heart_rate)).getText().toString());
        HeartRateGraphView graph = screen.findViewById(R.id.graph);
        assertEquals(3, graph.entries.size());
        assertEquals(120f, graph.entries.get(2).x, 0f);
        assertTrue(((TextView) screen.findViewById(R.id.summary)).getText().toString().endsWith("250 kcal"));
    }
}
