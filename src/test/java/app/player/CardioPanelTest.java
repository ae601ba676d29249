/*
 * Plays two stored rowing rows through the diary's navigator and checks the cardio panel. Strength
 * metadata is hidden, and the stored time is shown as minutes and seconds, then counts down.
 * Tapping the value launches the editor with the timer flagged as running, and skip moves the
 * playlist to the next entry.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.android.common.structure.injection.component.DataComponent;
import app.deeplink.ActivityNavigator;
import common.AppBase;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.ui.activity.presentation.screen.activity.editor.strength.view.StrengthActivityEditorActivity;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.activity.player.view.ActivityPlayerActivity;
import workout.totals.ActivityIds;

/** A cardio activity played from the diary shows the cardio panel: its timer counts down, a tap edits it, skip moves on. */
@RunWith(RobolectricTestRunner.class)
public class CardioPanelTest {

    /**
     * Assigned once the player is built, so tearDown can run its lifecycle down.
     */
    private ActivityController<ActivityPlayerActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void showsTheCardioDuration() throws Exception {
        // The profile's user id is set to 7 to match the user_id written into the activity rows.
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 7).commit();
        ContentValues definition = new ContentValues();
        definition.put("id", 61);
        definition.put("name", "Rowing");
        DataComponent.getCurrent().database().insert("activity_definition", null, definition);
        ContentValues activity = new ContentValues();
        activity.put("timestamp", System.currentTimeMillis());
        activity.put("activity_id", 61);
        activity.put("user_id", 7);
        activity.put("deleted", 0);
        // 125 s is the stored duration, which the panel shows as 02:05 (2 × 60 + 5).
        activity.put("time", 125);
        long rowing = DataComponent.getCurrent().database().insert("activity", null, activity);
        // The same values are inserted a second time to get a second row, so the playlist has an
        // entry for skip to move to.
        long rowingAgain = DataComponent.getCurrent().database().insert("activity", null, activity);

        Activity diary = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator navigator = new ActivityNavigator();
        navigator.activity = diary;
        navigator.userDetails = new UserDetails();
        navigator.openActivityPlayer(Arrays.asList(new ActivityIds(rowing, 61), new ActivityIds(rowingAgain, 61)), 0, false);
        controller = Robolectric.buildActivity(ActivityPlayerActivity.class, shadowOf(diary).getNextStartedActivity()).setup();
        // Thirty rounds of a 20 ms sleep plus a looper drain give work done off the main thread
        // time to post its results before the checks.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View panel = controller.get().findViewById(R.id.cardio_metadata);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.strength_metadata).getVisibility());
        assertEquals("02:05", ((TextView) panel.findViewById(R.id.main_stat_value)).getText().toString());
        assertTrue(AppBase.prefs.sharedPreferences.getBoolean("tooltip.activity_player_edit_cardio", false));

        // The player hands the cardio item's duration on after 250 ms; the timer then ticks each second.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3500));
        // Over 3.5 s, after the 250 ms handover, three one-second ticks pass: 125 − 3 = 122 s,
        // which shows as 02:02.
        assertEquals("02:02", ((TextView) panel.findViewById(R.id.main_stat_value)).getText().toString());

        panel.findViewById(R.id.main_stat_holder).performClick();
        // The tap must launch the strength editor, and the extra tells it that the cardio timer
        // was running at that moment.
        Intent edit = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(StrengthActivityEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("extra_is_timer_running", false));

        // Skip moves from the first rowing entry to the second, so the playlist index becomes 1.
        panel.findViewById(R.id.button_skip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().presenter.playlist.index);
    }
}
