/*
 * Drives the exercise browser through the home screen. Definitions are stored first through the
 * same JSON mapper and store call a download uses. The home activity is then started with a view
 * intent carrying a search query, and the intent it fires next is replayed into a fresh browser
 * activity. Rows load after setup, so the test drains the main looper until the list has children,
 * then checks the row count, the first row's text and the add button after two picks.
 */
package app.activity.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import org.json.JSONObject;

import com.bluelinelabs.logansquare.LoganSquare;

import app.android.common.structure.domain.db.activitydefinition.operation.ActivityDefinitionApi;
import velrato.android.common.structure.domain.api.activitydefinition.jsonmodel.ActivityDefinitionJsonModel;
import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.activity.browser.view.ActivityBrowserActivity;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;

/**
 * The exercise browser as a search link opens it: the stored definitions that match the search,
 * picked ones checked and counted on the add button.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityBrowserScreenTest {

    /**
     * Builds a minimal definition (an id, a name and type 1) as JSON and parses it with
     * LoganSquare, so the row goes through the app's json-model-to-domain mapper before being
     * stored.
     */
    private static void storeDefinition(long id, String name) throws Exception {
        String json = new JSONObject().put("id", id).put("name", name).put("type", 1).toString();
        ActivityDefinitionJsonModel model = LoganSquare.parse(json, ActivityDefinitionJsonModel.class);
        new ActivityDefinitionApi().store(List.of(AppBase.instance.applicationComponent.activityDefinitionMapper().fromJsonModel(model)));
    }

    @Test
    public void aSearchLinkListsTheMatchingExercisesAndPicksCountOnTheAddButton() throws Exception {
        // Two of the three names contain "squat" in some case, which is where the expected item
        // count of 2 comes from; "Push-up" should be filtered out.
        storeDefinition(1, "Squat");
        storeDefinition(2, "Front squat");
        storeDefinition(3, "Push-up");
        // Written before the home activity is built, so the auth type is already in the
        // preferences during its setup.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").apply();
        Intent link = HomeActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), false)
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse("fitnessapp://app.fitnessapp.example/fitness/activity/search?q=squat"));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, link).setup();
        // The home screen does not list results itself: the intent it starts is captured and must
        // target the browser before it is replayed below.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        home.pause().stop().destroy();
        assertEquals(ActivityBrowserActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<ActivityBrowserActivity> controller = Robolectric.buildActivity(ActivityBrowserActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.list);
        // Up to 200 rounds of a 20 ms sleep plus draining the main looper, about 4 s at most,
        // stopping as soon as the list has a first child.
        for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // "Front squat" is expected first even though it was stored after "Squat".
        assertEquals("Front squat", ((CheckedTextView) list.getChildAt(0)).getText().toString());

        // Both rows are picked, and idling lets the click handlers' updates reach the button. Two
        // picks give the label "Add 2 activities", and the second row shows as checked.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Button add = controller.get().findViewById(R.id.add_button);
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals("Add 2 activities", add.getText().toString());
        assertTrue(((CheckedTextView) list.getChildAt(1)).isChecked());
        controller.pause().stop().destroy();
    }
}
