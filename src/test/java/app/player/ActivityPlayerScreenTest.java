/*
 * Drives the activity player end to end, the way the diary opens it. Each test first writes rows
 * straight into the app database, then lets ActivityNavigator start the player from a plain host
 * activity. It captures that Intent and builds the real ActivityPlayerActivity from it with
 * Robolectric. Tests then check the toolbar title, the metadata panel, the playlist position, the
 * statistics and muscle-group pages, and the instructions menu. All tests share the controller
 * field so that tearDown can take down whichever player was built.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bluelinelabs.logansquare.LoganSquare;

import app.android.common.structure.injection.component.DataComponent;
import app.android.common.structure.domain.db.activitydefinition.operation.ActivityDefinitionApi;
import app.deeplink.ActivityNavigator;
import common.AppBase;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.api.activitydefinition.jsonmodel.ActivityDefinitionJsonModel;
import velrato.android.ui.activity.presentation.screen.musclegroups.ActivityMuscleGroupsFragment;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.activity.player.view.ActivityPlayerActivity;
import workout.totals.ActivityIds;

/** The player as the diary opens it: the first activity plays, and moving on shows the next one. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPlayerScreenTest {

    /**
     * This is set by whichever test builds the player, so tearDown can run its lifecycle down
     * after that test.
     */
    private ActivityController<ActivityPlayerActivity> controller;

    @After
    public void tearDown() {
        // The controller stays null if a test fails before the player is built, and then there is
        // nothing to tear down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Takes alternating column names and values, for example ("id", 55, "name", "Squat"). An
     * odd-length argument list would index past the end of the array.
     */
    private static long insert(String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            // Every value is stored through String.valueOf, so numbers reach the database as text,
            // for example 600 becomes "600".
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        return DataComponent.getCurrent().database().insert(table, null, values);
    }

    /**
     * Stores a diary row for user 7 with a time of 600 and zeroed energy, distance and speed. It
     * returns the local row id that the playlist entries refer to.
     */
    private static long storeActivity(int definitionId) {
        return insert("activity", "timestamp", System.currentTimeMillis(), "activity_id", definitionId, "user_id", 7,
                "deleted", 0, "time", 600, "energy_consumption", 0, "distance", 0, "speed", 0);
    }

    /**
     * Runs thirty rounds of sleeping 20 ms and draining the main looper, which is about 600 ms of
     * real time. This gives work done off the main thread a chance to post its results back before
     * the next assertion.
     */
    private static void idle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void playsTheFirstActivityThenMovesToTheNext() throws Exception {
        // The profile's user id is set to 7 to match the user_id that storeActivity writes into
        // each row.
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 7).commit();
        insert("activity_definition", "id", 55, "name", "Squat", "type", 1);
        insert("activity_definition", "id", 56, "name", "Running", "type", 0);
        long squat = storeActivity(55);
        long run = storeActivity(56);

        Activity diary = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator navigator = new ActivityNavigator();
        navigator.activity = diary;
        navigator.userDetails = new UserDetails();
        // Each ActivityIds pairs a stored row id with its definition id, and the 0 starts playback
        // at the first entry, which is Squat.
        navigator.openActivityPlayer(Arrays.asList(new ActivityIds(squat, 55), new ActivityIds(run, 56)), 0, false);
        // The navigator only starts the player through the diary activity, so the Intent it sent
        // is captured here and used to build the real screen.
        Intent intent = shadowOf(diary).getNextStartedActivity();
        controller = Robolectric.buildActivity(ActivityPlayerActivity.class, intent).setup();
        ActivityPlayerActivity screen = controller.get();
        idle();

        assertEquals("Squat", screen.getSupportActionBar().getTitle().toString());
        assertEquals(2, screen.presenter.activities.size());
        ViewGroup metadata = screen.findViewById(R.id.activity_metadata);
        assertEquals("Squat", ((TextView) metadata.getChildAt(0)).getText().toString());

        // Calling next() moves the playlist on by one, so the title, the metadata and
        // playlist.index must all follow to Running at index 1.
        screen.presenter.activityPlayerController.next();
        idle();

        assertEquals("Running", screen.getSupportActionBar().getTitle().toString());
        assertEquals("Running", ((TextView) metadata.getChildAt(0)).getText().toString());
        assertEquals(1, screen.presenter.playlist.index);
    }

    @Test
    public void statisticsTabShowsTheActivityHistoryAndItsTooltip() throws Exception {
        insert("activity_definition", "id", 57, "name", "Bench press", "type", 1);
        // This row is timestamped one day earlier (24 × 60 × 60 × 1000 = 86,400,000 ms), so it
        // counts as history beside today's row for the same definition.
        insert("activity", "activity_id", 57, "finished", 1, "deleted", 0, "set_method", 0,
                "timestamp", System.currentTimeMillis() - 24L * 60 * 60 * 1000);
        long today = storeActivity(57);

        ActivityPlayerActivity screen = open(new ActivityIds(today, 57));

        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        // idleFor advances the looper clock by 500 ms, so delayed work triggered by the page
        // switch also runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // Two items are expected with one earlier finished row and today's row stored for
        // definition 57.
        assertEquals(2, screen.statisticsPage.list.getAdapter().getItemCount());
        assertTrue(AppBase.prefs.sharedPreferences.getBoolean("tooltip.activity_player_statistics_view", false));
    }

    @Test
    public void theMenuOffersTheInstructionsOfAnActivityWithSome() throws Exception {
        insert("activity_definition", "id", 59, "name", "Lunge", "type", 1);
        // The instructions row uses the same id, 59, as the definition, which is what makes the
        // menu item visible.
        insert("instructions", "id", 59, "description", "Step forward");

        ActivityPlayerActivity screen = open(new ActivityIds(storeActivity(59), 59));

        MenuItem item = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_item_instructions);
        assertTrue(item.isVisible());
        // clickMenuItem returns true only if the screen handled the item, and handling it opens
        // the dialog checked next.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_item_instructions));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.instructions_list);
        assertEquals("Step forward", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void muscleGroupsTabHighlightsTheActivitysGroups() throws Exception {
        // The definition is built as JSON and sent through the parser, the mapper and the API
        // store, rather than inserted raw, so the muscle-group keys arrive in stored form: "chest"
        // as primary and "back" as secondary.
        String json = new JSONObject().put("id", 58).put("name", "Push up").put("type", 1)
                .put("primary_muscle_groups_keys", new JSONArray().put("chest"))
                .put("secondary_muscle_groups_keys", new JSONArray().put("back")).toString();
        ActivityDefinitionJsonModel model = LoganSquare.parse(json, ActivityDefinitionJsonModel.class);
        new ActivityDefinitionApi().store(List.of(AppBase.instance.applicationComponent.activityDefinitionMapper().fromJsonModel(model)));

        ActivityPlayerActivity screen = open(new ActivityIds(storeActivity(58), 58));

        ActivityMuscleGroupsFragment page = (ActivityMuscleGroupsFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ActivityMuscleGroupsFragment).findFirst().get();
        // Each map holds two children, and the second child's alpha marks the highlight: 1 for the
        // primary group on the front map and 0.4 for the secondary group on the back map.
        assertEquals(2, page.frontMap.getChildCount());
        assertEquals(1f, page.frontMap.getChildAt(1).getAlpha(), 0f);
        assertEquals(2, page.backMap.getChildCount());
        assertEquals(0.4f, page.backMap.getChildAt(1).getAlpha(), 0f);
    }

    /**
     * Opens the player on a single playlist entry by the same diary-and-navigator path as the
     * first test. It assigns controller so that tearDown also covers these tests.
     */
    private ActivityPlayerActivity open(ActivityIds item) throws Exception {
        Activity diary = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator navigator = new ActivityNavigator();
        navigator.activity = diary;
        navigator.userDetails = new UserDetails();
        navigator.openActivityPlayer(Arrays.asList(item), 0, false);
        controller = Robolectric.buildActivity(ActivityPlayerActivity.class, shadowOf(diary).getNextStartedActivity()).setup();
        idle();
        return controller.get();
    }
}
