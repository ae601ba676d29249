package heartrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.android.common.structure.injection.component.DataComponent;
import app.activity.cardio.data.ComponentProvider;
import app.ui.dialog.TwoButtonDialog;
import common.AppBase;
import hardware.ble.heartrate.HeartRateStrap;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view.HeartRateMeasureActivity;

/**
 * A session measured by the paired heart-rate strap counts time, zone and calories, and ending it
 * stores the activity with its calories and the heart rates for the upload.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateMeasureTest {

    private ActivityController<HeartRateMeasureActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void measuredSessionIsSavedWithItsHeartRatesAndCalories() throws Exception {
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 7).putFloat("profile.weight", 80f)
                .putString("device.neo_health_pulse.mac_address", "C0:FF:EE:00:00:01").commit();
        // As the diary's heart-rate item opens it: no activity yet.
        Activity diary = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(diary)).provideNavigator().openZallaFenMeasurement(0L);
        Intent intent = shadowOf(diary).getNextStartedActivity();
        controller = Robolectric.buildActivity(HeartRateMeasureActivity.class, intent).setup();
        HeartRateMeasureActivity screen = controller.get();
        int maxHeartRate = new UserDetails().calculateMaxHeartRate();

        screen.findViewById(R.id.button_start_pause).performClick();
        HeartRateStrap strap = HeartRateStrap.at("C0:FF:EE:00:00:01");
        strap.put(maxHeartRate * 65 / 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        strap.put(maxHeartRate * 85 / 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertEquals("00:01:00", ((TextView) screen.findViewById(R.id.timer)).getText().toString());
        assertEquals("Hard", ((TextView) screen.findViewById(R.id.zone_name)).getText().toString());
        int calories = Integer.parseInt(((TextView) screen.findViewById(R.id.calories_text)).getText().toString());
        assertTrue(calories > 0);

        screen.findViewById(R.id.button_start_pause).performClick();
        screen.findViewById(R.id.button_end).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery(
                "SELECT a.duration, a.energy_consumption, s.heart_rate_values, s.dirty FROM activity a"
                        + " JOIN activity_heart_rate_session s ON s.activity_local_id = a.local_id"
                        + " WHERE a.type = 'heart_rate' AND a.done = 1 AND a.user_id = 7", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(60, cursor.getInt(0));
            assertEquals(calories, cursor.getInt(1));
            JSONArray values = new JSONArray(cursor.getString(2));
            assertEquals(2, values.length());
            assertEquals(maxHeartRate * 85 / 100, values.getJSONObject(1).getInt("hr"));
            assertEquals(1, cursor.getInt(3));
        }
    }

    @Test
    public void leavingARunningSessionAsksFirstAndKeepsNothing() {
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 8).remove("device.neo_health_pulse.mac_address").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeartRateMeasureActivity.class);
        controller = Robolectric.buildActivity(HeartRateMeasureActivity.class, intent).setup();
        HeartRateMeasureActivity screen = controller.get();
        screen.findViewById(R.id.button_start_pause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // Back and the toolbar's cancel end in the screen's finish.
        screen.finish();
        assertFalse(screen.isFinishing());
        TwoButtonDialog warning = (TwoButtonDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery(
                "SELECT _id FROM activity WHERE user_id = 8", null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void aNewMeasurementStartsBlank() {
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 9)
                .putString("device.neo_health_pulse.mac_address", "C0:FF:EE:00:00:02").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeartRateMeasureActivity.class);
        controller = Robolectric.buildActivity(HeartRateMeasureActivity.class, intent).setup();
        controller.get().findViewById(R.id.button_start_pause).performClick();
        HeartRateStrap.at("C0:FF:EE:00:00:02").put(121);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.get().findViewById(R.id.button_start_pause).performClick();
        controller.get().findViewById(R.id.button_end).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();

        controller = Robolectric.buildActivity(HeartRateMeasureActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", ((TextView) controller.get().findViewById(R.id.percentage)).getText().toString());
    }
}
