/*
 * Checks the muscle-group filter round trip with two activity definitions stored in the local
 * database. The browser first lists both. A tap on its filter control starts the filter screen for
 * a result, and a group picked there comes back as that result. Fed back to the browser, the
 * result narrows the list to the one matching definition and shows the group's label. No server is
 * involved, and each screen is built from the intent the previous one started.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.logansquare.LoganSquare;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.android.common.structure.domain.db.activitydefinition.operation.ActivityDefinitionApi;
import app.android.ui.activity.presentation.screen.activity.browser.DayActions;
import common.AppBase;
import velrato.android.common.structure.domain.api.activitydefinition.jsonmodel.ActivityDefinitionJsonModel;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.activity.browser.view.ActivityBrowserActivity;

/** The browser's muscle-group filter: the group picked on the body map narrows the browser's list. */
@RunWith(RobolectricTestRunner.class)
public class FilterMuscleGroupActivityTest {

    /**
     * Builds a minimal definition JSON with one primary muscle group key. LoganSquare parses it
     * into the JSON model, and the app's mapper converts that model before it is stored.
     */
    private static void storeDefinition(long id, String name, String muscleKey) throws Exception {
        String json = new JSONObject().put("id", id).put("name", name).put("type", 1)
                .put("primary_muscle_groups_keys", new JSONArray().put(muscleKey)).toString();
        ActivityDefinitionJsonModel model = LoganSquare.parse(json, ActivityDefinitionJsonModel.class);
        new ActivityDefinitionApi().store(List.of(AppBase.instance.applicationComponent.activityDefinitionMapper().fromJsonModel(model)));
    }

    /**
     * Polls for up to about four seconds, 200 steps of 20 ms, and runs the main looper each step.
     * It returns silently if the count is never reached, so the caller asserts afterwards.
     */
    private static void waitForRows(RecyclerView list, int rows) throws InterruptedException {
        for (int i = 0; i < 200 && list.getChildCount() != rows; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPickedMuscleGroupFiltersTheBrowsersList() throws Exception {
        storeDefinition(1, "Squat", "legs");
        storeDefinition(2, "Bench press", "chest");
        // The auth type is written before the browser is built and reads preferences.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").apply();
        // The browser is opened for the diary day action, with an empty Bundle and null as the
        // last argument.
        Intent intent = ActivityBrowserActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), DayActions.DIARY, new Bundle(), null);
        ActivityController<ActivityBrowserActivity> browser = Robolectric.buildActivity(ActivityBrowserActivity.class, intent).setup();
        RecyclerView list = browser.get().findViewById(R.id.list);
        waitForRows(list, 2);
        assertEquals(2, list.getChildCount());

        browser.get().findViewById(R.id.filter_muscle_group).performClick();
        // The filter screen is started for a result, so its intent is taken from the for-result
        // record.
        Intent open = shadowOf(browser.get()).getNextStartedActivityForResult().intent;
        assertEquals(FilterMuscleGroupActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<FilterMuscleGroupActivity> filter = Robolectric.buildActivity(FilterMuscleGroupActivity.class, open).setup();
        // The body map's click callback is called directly with the group key and its label,
        // skipping any touch on the map.
        filter.get().getMuscleGroupClickedListener().onMuscleGroupClicked("chest", "Chest");
        assertEquals(Activity.RESULT_OK, shadowOf(filter.get()).getResultCode());
        Intent result = shadowOf(filter.get()).getResultIntent();
        // The result intent is kept before the filter screen is torn down.
        filter.pause().stop().destroy();

        // The result is delivered with the original request intent so the browser can match it to
        // its request.
        shadowOf(browser.get()).receiveResult(open, Activity.RESULT_OK, result);
        waitForRows(list, 1);
        assertEquals(1, list.getChildCount());
        // Only the second stored definition has the chest key, so a single row remains, and the
        // filter label shows the picked group.
        assertEquals("Bench press", ((CheckedTextView) list.getChildAt(0)).getText().toString());
        assertEquals("Chest", ((TextView) browser.get().findViewById(R.id.muscle_group_filter)).getText().toString());
        browser.pause().stop().destroy();
    }
}
