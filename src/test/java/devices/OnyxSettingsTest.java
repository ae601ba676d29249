package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.activity.cardio.data.ComponentProvider;
import common.AppBase;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.measurement.measure.view.ZallaFenOnyxMeasureActivity;
import velrato.android.virtuagym.structure.presentation.screen.zallafen.onyx.setting.view.ZallaFenOnyxSettingsActivity;

/**
 * The scale settings screen starts a measurement only once its settings are complete: without a
 * goal it warns; with the goal picked it opens the measuring screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OnyxSettingsTest {

    private ActivityController<ZallaFenOnyxSettingsActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void measurementStartsOnceTheGoalIsPicked() {
        // As the device set-up opens it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(from)).navigator().openZallaFenOnyxSettings();
        Intent intent = shadowOf(from).getNextStartedActivity();
        controller = Robolectric.buildActivity(ZallaFenOnyxSettingsActivity.class, intent).setup();
        ZallaFenOnyxSettingsActivity settings = controller.get();

        settings.findViewById(R.id.onyx_start_measurement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(settings.getString(R.string.onyx_settings_incomplete), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(settings).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        settings.findViewById(R.id.onyx_setting_goal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView goals = ShadowAlertDialog.getLatestAlertDialog().getListView();
        shadowOf(goals).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GAIN_MUSCLE", AppBase.prefs.sharedPreferences.getString("device.neo_health_onyx.goal", null));
        assertEquals("Goal: Gain muscle", ((android.widget.TextView) settings.findViewById(R.id.onyx_setting_goal)).getText().toString());

        settings.findViewById(R.id.onyx_start_measurement).performClick();
        assertEquals(ZallaFenOnyxMeasureActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
