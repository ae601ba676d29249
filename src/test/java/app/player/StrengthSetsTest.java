/*
 * Plays a stored strength entry with two sets through the player screen that the app's navigator
 * opens, then checks the set panel before and after a skip. The rows go straight into the app
 * database, with the profile user id set to match. The navigator's start intent is replayed into a
 * Robolectric-built player, and idle() lets background loading post back to the main thread before
 * each check.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;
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
import core.common.data.util.log.Log2;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataView;
import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.StrengthSetContainerView;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.activity.player.view.ActivityPlayerActivity;
import workout.totals.ActivityIds;

/** A strength activity played from the diary shows its current set; the skip button moves to the next set. */
@RunWith(RobolectricTestRunner.class)
public class StrengthSetsTest {

    /**
     * Held so tearDown can take the player through its shutdown; it stays null if the test fails
     * before the player is built.
     */
    private ActivityController<ActivityPlayerActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Runs 30 rounds of a 20 ms sleep followed by draining the main looper, about 600 ms in all,
     * so results posted from background threads are delivered.
     */
    private static void idle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheCurrentSetAndSkipsToTheNext() throws Exception {
        // The activity row below carries user_id 7, so the profile must name the same user.
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 7).commit();
        ContentValues definition = new ContentValues();
        definition.put("id", 60);
        definition.put("name", "Squat");
        definition.put("type", 1);
        DataComponent.getCurrent().database().insert("activity_definition", null, definition);
        ContentValues activity = new ContentValues();
        activity.put("timestamp", System.currentTimeMillis());
        activity.put("activity_id", 60);
        activity.put("user_id", 7);
        activity.put("deleted", 0);
        activity.put("set_method", 0);
        // Two sets, 12 reps then 8, which the panel is expected to show as "12 x" and then "8 x".
        activity.put("reps", Log2.intArrayToBlob(new int[]{12, 8}));
        long squat = DataComponent.getCurrent().database().insert("activity", null, activity);

        // A plain activity acts as the launching screen; the player's intent is read back from its
        // shadow.
        Activity diary = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator navigator = new ActivityNavigator();
        navigator.activity = diary;
        navigator.userDetails = new UserDetails();
        // Opens position 0 of a one-entry list that pairs the inserted row id with definition 60.
        navigator.openActivityPlayer(Arrays.asList(new ActivityIds(squat, 60)), 0, false);
        controller = Robolectric.buildActivity(ActivityPlayerActivity.class, shadowOf(diary).getNextStartedActivity()).setup();
        idle();

        ActivityStrengthDataView panel = controller.get().findViewById(R.id.strength_metadata);
        StrengthSetContainerView sets = panel.findViewById(R.id.sets);
        assertEquals("Set 1", ((TextView) panel.findViewById(R.id.main_stat_title)).getText().toString());
        assertEquals("12 x", ((TextView) panel.findViewById(R.id.main_stat_value)).getText().toString());
        // The first set chip is selected while set 1 is current.
        assertTrue(sets.getChildAt(0).isSelected());

        panel.findViewById(R.id.button_skip).performClick();
        idle();

        assertEquals("Set 2", ((TextView) panel.findViewById(R.id.main_stat_title)).getText().toString());
        assertEquals("8 x", ((TextView) panel.findViewById(R.id.main_stat_value)).getText().toString());
        // Skipping moves the selection from the first chip to the second.
        assertFalse(sets.getChildAt(0).isSelected());
        assertTrue(sets.getChildAt(1).isSelected());
    }
}
