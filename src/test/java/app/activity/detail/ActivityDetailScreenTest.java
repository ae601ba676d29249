/*
 * Inserts raw rows for a definition, its instructions and one activity, then opens the detail
 * screen the way the diary does: a navigator bound to a plain host activity starts it, and the
 * captured intent builds the real screen. The test checks the toolbar title, the first metadata
 * text and the instructions dialog. It also checks that a cancelled editor result leaves the
 * metadata unchanged.
 */
package app.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.android.common.structure.injection.component.DataComponent;
import app.deeplink.ActivityNavigator;
import common.AppBase;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.activity.detail.view.ActivityDetailActivity;

/** The detail screen as the diary opens it: the definition's name, the page's sets, its instructions. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailScreenTest {

    /**
     * Kept in a field so tearDown can shut the screen down even when an assertion fails.
     */
    private ActivityController<ActivityDetailActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Takes alternating column names and values and stores each value as its String.valueOf text.
     * It returns the new row id, which SQLiteDatabase gives as -1 when the insert fails.
     */
    private static long insert(String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        return DataComponent.getCurrent().database().insert(table, null, values);
    }

    @Test
    public void showsTheDefinitionsNameAndInstructions() throws Exception {
        // User id 7 matches the user_id of the activity row inserted below. commit writes
        // synchronously, before the screen reads it.
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 7).commit();
        insert("activity_definition", "id", 60, "name", "Squat", "type", 1);
        // The instructions row shares id 60 with the definition it belongs to.
        insert("instructions", "id", 60, "description", "Keep your back straight");
        long squat = insert("activity", "timestamp", System.currentTimeMillis(), "activity_id", 60, "user_id", 7,
                "deleted", 0, "time", 600, "energy_consumption", 0, "distance", 0, "speed", 0);

        Activity diary = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator navigator = new ActivityNavigator();
        navigator.activity = diary;
        navigator.userDetails = new UserDetails();
        navigator.openActivityDetail(squat, 60, false, true);
        controller = Robolectric.buildActivity(ActivityDetailActivity.class, shadowOf(diary).getNextStartedActivity()).setup();
        ActivityDetailActivity screen = controller.get();
        // A fixed 30 rounds of a 20 ms sleep plus draining the looper, about 600 ms, with no early
        // exit, giving the screen's loads time to finish.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Squat", screen.getSupportActionBar().getTitle().toString());
        ViewGroup metadata = screen.findViewById(R.id.activity_metadata);
        assertEquals("Squat", ((TextView) metadata.getChildAt(0)).getText().toString());

        // clickMenuItem returns true only when the screen handled the item. The dialog it opens
        // lists one instruction, read from position 0 of its adapter.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_item_instructions));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.instructions_list);
        TextView text = list.getAdapter().getView(0, null, list).findViewById(R.id.text);
        assertEquals("Keep your back straight", text.getText().toString());

        // Leaving the editor without saving keeps the screen as it was.
        screen.findViewById(R.id.cardio_metadata).findViewById(R.id.main_stat_holder).performClick();
        // The editor itself is never run; its request intent is answered directly with
        // RESULT_CANCELED and no data.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Squat", ((TextView) metadata.getChildAt(0)).getText().toString());
    }
}
