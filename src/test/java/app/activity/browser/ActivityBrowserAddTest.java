/*
 * Walks the activity browser as the diary opens it. Two definitions, 55 and 56, are parsed from
 * JSON, mapped with the app's definition mapper and stored. The navigator builds the browser
 * intent for today, and the test searches, picks one exercise from the filtered list and one from
 * the full list, then taps add. It then counts the stored activity rows for user 7 and both ids,
 * and reads two ids back from the result intent. Each wait polls in 20 ms rounds, at most 200,
 * until the list or the activity reaches the expected state.
 */
package app.activity.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import com.bluelinelabs.logansquare.LoganSquare;

import app.android.common.structure.domain.db.activitydefinition.operation.ActivityDefinitionApi;
import app.android.common.structure.injection.component.DataComponent;
import velrato.android.common.structure.domain.api.activitydefinition.jsonmodel.ActivityDefinitionJsonModel;
import app.android.ui.activity.presentation.screen.activity.browser.DayActions;
import app.deeplink.ActivityNavigator;
import app.unit.Timestamp;
import common.AppBase;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.activity.browser.view.ActivityBrowserActivity;

/**
 * The browser's buttons (ActivityBrowserClickListener): the search button opens the search field that narrows the
 * list, and the add button stores the picks as the user's activities of the day.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityBrowserAddTest {

    /**
     * Each round sleeps 20 ms and then runs queued main-looper tasks, so work finished elsewhere
     * can post its results to the views.
     */
    private static void idle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theAddButtonStoresThePicksForTheDay() throws Exception {
        // The stored rows are counted for user_id 7 at the end.
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 7).commit();
        // Both rows use type 1 and differ only in id and name.
        for (String[] row : new String[][]{{"55", "Squat"}, {"56", "Lunge"}}) {
            String json = new JSONObject().put("id", Long.parseLong(row[0])).put("name", row[1]).put("type", 1).toString();
            ActivityDefinitionJsonModel model = LoganSquare.parse(json, ActivityDefinitionJsonModel.class);
            new ActivityDefinitionApi().store(List.of(AppBase.instance.applicationComponent.activityDefinitionMapper().fromJsonModel(model)));
        }
        Activity diary = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator navigator = new ActivityNavigator();
        navigator.activity = diary;
        navigator.userDetails = new UserDetails();
        // The browser is started for a result, so its intent is taken with
        // getNextStartedActivityForResult.
        navigator.openActivityBrowser(Timestamp.Factory.now(), DayActions.DIARY, null);
        ActivityController<ActivityBrowserActivity> browser = Robolectric.buildActivity(ActivityBrowserActivity.class,
                shadowOf(diary).getNextStartedActivityForResult().intent).setup();
        RecyclerView list = browser.get().findViewById(R.id.list);
        // Waits until both definitions are bound as list rows.
        for (int i = 0; i < 200 && list.getChildCount() < 2; i++) {
            idle(1);
        }
        browser.get().findViewById(R.id.search_fab).performClick();
        SearchView search = browser.get().findViewById(R.id.search_field);
        assertEquals(View.VISIBLE, search.getVisibility());
        // The lower-case "lunge" must still match "Lunge"; the wait ends when exactly one row is
        // left.
        search.setQuery("lunge", false);
        for (int i = 0; i < 200 && list.getChildCount() != 1; i++) {
            idle(1);
        }
        assertEquals("Lunge", ((CheckedTextView) list.getChildAt(0)).getText().toString());
        // The pick is made in the filtered list, and it must survive clearing the query while the
        // full list returns.
        list.getChildAt(0).performClick();
        search.setQuery("", false);
        for (int i = 0; i < 200 && list.getChildCount() < 2; i++) {
            idle(1);
        }
        // The count of two below needs position 1 to be the exercise not yet picked.
        list.getChildAt(1).performClick();
        browser.get().findViewById(R.id.add_button).performClick();
        // The add ends with the browser finishing, so rows are counted only after that point.
        for (int i = 0; i < 200 && !browser.get().isFinishing(); i++) {
            idle(1);
        }

        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery(
                "SELECT COUNT(*) FROM activity WHERE user_id = 7 AND activity_id IN (55, 56)", null)) {
            cursor.moveToFirst();
            assertEquals(2, cursor.getInt(0));
        }
        // The result must list two ids, one per pick.
        Intent result = shadowOf(browser.get()).getResultIntent();
        assertEquals(2, result.getLongArrayExtra("extra_activity_ids").length);
        browser.pause().stop().destroy();
    }
}
