package heartrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import app.android.common.structure.injection.component.DataComponent;
import app.deeplink.ActivityNavigator;
import common.AppBase;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.activity.player.view.ActivityPlayerActivity;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view.HeartRateMeasureActivity;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.view.HeartRateMeasurementActivity;
import workout.totals.ActivityIds;

/**
 * The player's heart-rate indicator: on an activity with recorded heart rates it opens their graph,
 * on one still to do, with the heart-rate sensor paired, it starts measuring on that activity.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateIndicatorTest {

    private ActivityController<ActivityPlayerActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Plays the activity from the diary and taps the indicator; gives the screen it opens. */
    private Intent tapIndicator(ContentValues activity) throws Exception {
        long localId = DataComponent.getCurrent().database().insert("activity", null, activity);
        DataComponent.getCurrent().database().execSQL("UPDATE activity SET local_id = _id WHERE _id = ?", new Object[]{localId});
        Activity diary = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator navigator = new ActivityNavigator();
        navigator.activity = diary;
        navigator.userDetails = new UserDetails();
        navigator.openActivityPlayer(Collections.singletonList(new ActivityIds(localId, 62)), 0, false);
        controller = Robolectric.buildActivity(ActivityPlayerActivity.class, shadowOf(diary).getNextStartedActivity()).setup();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View indicator = controller.get().findViewById(R.id.heart_rate_indicator);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        indicator.performClick();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(localId, opened.getLongExtra("extra_activity_local_id", 0));
        return opened;
    }

    @Test
    public void indicatorOpensTheGraphOrMeasuring() throws Exception {
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 7)
                .putString("device.neo_health_pulse.mac_address", "C0:FF:EE:00:00:04").commit();
        ContentValues definition = new ContentValues();
        definition.put("id", 62);
        definition.put("name", "Cycling");
        DataComponent.getCurrent().database().insert("activity_definition", null, definition);
        ContentValues activity = new ContentValues();
        activity.put("timestamp", System.currentTimeMillis());
        activity.put("activity_id", 62);
        activity.put("user_id", 7);
        activity.put("deleted", 0);
        activity.put("time", 600);

        Intent measure = tapIndicator(activity);
        assertEquals(HeartRateMeasureActivity.class.getName(), measure.getComponent().getClassName());
        controller.pause().stop().destroy();

        // As a measurement stores it: done, of the heart-rate type, from the sensor.
        activity.put("finished", 1);
        activity.put("type", "heart_rate");
        activity.put("external_origin", "neo_health_pulse");
        Intent graph = tapIndicator(activity);
        assertEquals(HeartRateMeasurementActivity.class.getName(), graph.getComponent().getClassName());
    }
}
