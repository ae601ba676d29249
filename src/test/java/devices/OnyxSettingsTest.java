/*
 * Drives the scale's settings, measuring and result screens in Robolectric, then checks the
 * upload. The first test presses start with no goal and gets an incomplete-settings dialog and no
 * new screen. After picking the third goal it expects GAIN_MUSCLE to be stored, the label to
 * update, and start to open the measuring screen. The second test runs a local backend with body
 * metric endpoints and a basic-auth session for user 7. It sends seven values through ZallaFenOnyx
 * and follows them through the result screen and Save into the sync. That upload must hold seven
 * non-manual values equal to those measured. startMeasuring repeats the navigation, picks the
 * first goal and returns the intent that start produces.
 */
package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.activity.cardio.data.ComponentProvider;
import app.base.common.structure.domain.syncing.SyncUseCase;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import app.zallafen.onyx.bus.ZallaFenOnyx;
import backend.BackendServer;
import backend.BodyMetricEndpoints;
import common.AppBase;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.measurement.measure.view.ZallaFenOnyxMeasureActivity;
import velrato.android.virtuagym.structure.presentation.screen.measurement.result.view.ZallaFenOnyxMeasurementActivity;
import velrato.android.virtuagym.structure.presentation.screen.zallafen.onyx.setting.view.ZallaFenOnyxSettingsActivity;

/**
 * The scale settings screen starts a measurement only once its settings are complete: without a
 * goal it warns; with the goal picked it opens the measuring screen, which waits for the scale's
 * measurement and shows its values; Save keeps them for the body metric sync.
 */
@RunWith(RobolectricTestRunner.class)
public class OnyxSettingsTest {

    /**
     * Only the settings screen is kept here for tearDown, and the second test destroys the
     * measuring screen itself.
     */
    private ActivityController<ZallaFenOnyxSettingsActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the scale settings as the device set-up does, picks the goal and starts measuring. */
    private Intent startMeasuring() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(from)).navigator().openZallaFenOnyxSettings();
        // The settings screen is built from the intent the navigator started, as when the device
        // set-up opens it.
        controller = Robolectric.buildActivity(ZallaFenOnyxSettingsActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        ZallaFenOnyxSettingsActivity settings = controller.get();
        settings.findViewById(R.id.onyx_setting_goal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking the first item in the goal list is enough to complete the settings.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.onyx_start_measurement).performClick();
        // The started intent is read straight after the click, with no looper idle in between.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void measurementStartsOnceTheGoalIsPicked() {
        // As the device set-up opens it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(from)).navigator().openZallaFenOnyxSettings();
        Intent intent = shadowOf(from).getNextStartedActivity();
        controller = Robolectric.buildActivity(ZallaFenOnyxSettingsActivity.class, intent).setup();
        ZallaFenOnyxSettingsActivity settings = controller.get();

        // No goal has been chosen yet, so start should warn instead of opening the measuring
        // screen.
        settings.findViewById(R.id.onyx_start_measurement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The message is compared with the string resource, not with literal text.
        assertEquals(settings.getString(R.string.onyx_settings_incomplete), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A null intent means the warning kept start from opening any screen.
        assertNull(shadowOf(settings).getNextStartedActivity());
        // The warning is dismissed so that the next getLatestAlertDialog call returns the goal
        // list.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        settings.findViewById(R.id.onyx_setting_goal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView goals = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Item 2 is expected to be the muscle goal, stored as GAIN_MUSCLE and shown as "Goal: Gain
        // muscle".
        shadowOf(goals).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GAIN_MUSCLE", AppBase.prefs.sharedPreferences.getString("device.neo_health_onyx.goal", null));
        assertEquals("Goal: Gain muscle", ((android.widget.TextView) settings.findViewById(R.id.onyx_setting_goal)).getText().toString());

        settings.findViewById(R.id.onyx_start_measurement).performClick();
        assertEquals(ZallaFenOnyxMeasureActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theScalesMeasurementShowsItsValuesAndSaveKeepsThemForTheSync() throws Exception {
        // This server is local to the test, and the finally block stops it and clears the base URL
        // even when an assertion fails.
        BackendServer server = new BackendServer();
        BodyMetricEndpoints bodyMetrics = BodyMetricEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        try {
            AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
            StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
            NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
            SyncUseCase sync = new SyncUseCase(RuntimeEnvironment.getApplication());
            // Blocks until the definition sync finishes, so it is complete before the measuring
            // screen opens.
            sync.syveVioDefinitionSync().toBlocking().value();

            ActivityController<ZallaFenOnyxMeasureActivity> measuring = Robolectric.buildActivity(ZallaFenOnyxMeasureActivity.class, startMeasuring()).setup();
            // The map is filled from the last key to the first, so it iterates body water first
            // and weight last. The result screen is still expected to show weight first and body
            // water last, so the screen orders its rows itself.
            Map<String, Float> measured = new LinkedHashMap<>();
            String[] keys = {"weight", "fat", "visceral", "muscle_perc", "daily_calorie_advice", "bonemass", "bodywater"};
            float[] values = {80.5f, 21.3f, 7f, 38.2f, 2450f, 3.1f, 55.4f};
            for (int i = keys.length - 1; i >= 0; i--) {
                measured.put(keys[i], values[i]);
            }
            // A new ZallaFenOnyx instance delivers the measurement, and idling lets the open
            // measuring screen react to it.
            new ZallaFenOnyx().measure(measured);
            shadowOf(Looper.getMainLooper()).idle();
            // The measuring screen should finish and hand over to the result screen, and it is
            // then destroyed by hand because it has no controller field.
            assertTrue(measuring.get().isFinishing());
            Intent result = shadowOf(measuring.get()).getNextStartedActivity();
            measuring.destroy();
            assertEquals(ZallaFenOnyxMeasurementActivity.class.getName(), result.getComponent().getClassName());

            ZallaFenOnyxMeasurementActivity screen = Robolectric.buildActivity(ZallaFenOnyxMeasurementActivity.class, result).setup().get();
            LinearLayout items = screen.findViewById(R.id.measurement_items);
            // The screen shows one row per measured value, seven in all.
            assertEquals(7, items.getChildCount());
            assertEquals("Weight: 80.5", ((TextView) items.getChildAt(0)).getText().toString());
            assertEquals("Body water: 55.4", ((TextView) items.getChildAt(6)).getText().toString());
            screen.findViewById(R.id.measurement_save).performClick();
            // Save finishes the screen asynchronously, so the loop polls up to 250 × 20 ms, about
            // 5 s.
            for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(screen.isFinishing());

            // Runs the sync that uploads the saved values to the body metric endpoint.
            sync.syvevioSync().toBlocking().value();
            Map<String, Double> uploaded = new HashMap<>();
            // Reads the uploaded values by id from 1 upward and stops at the first missing id, so
            // it expects ids with no gaps.
            for (long id = 1; bodyMetrics.value(id) != null; id++) {
                JSONObject value = bodyMetrics.value(id);
                // The values came from the scale, so none of them may be flagged as manual.
                assertFalse(value.getBoolean("manual"));
                uploaded.put(value.getString("type"), value.getDouble("value"));
            }
            assertEquals(7, uploaded.size());
            for (int i = 0; i < keys.length; i++) {
                // Each uploaded value must match the measured one within 0.01, for example weight
                // 80.5.
                assertEquals(values[i], uploaded.get(keys[i]), 0.01);
            }
        } finally {
            server.stop();
            System.clearProperty(NetworkSettings.API_BASE_URL);
        }
    }
}
