/*
 * Robolectric tests that drive the diary calendar screen against the app's real local database.
 * setUp makes user 7 the current profile and stores activity definition 55; each test then stores
 * rows, launches the diary screen from an intent and pumps the main looper until the list has
 * rows. The tests check the rendered rows and the intents the screen starts. The first test gets
 * its intent through the navigator, as the app would, while the others build it with the screen's
 * own createIntent. Each wait loop sleeps between looper idles so that work finishing off the main
 * thread has time to post its results.
 */
package app.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.android.common.structure.injection.component.DataComponent;
import app.deeplink.ActivityNavigator;
import app.unit.Timestamp;
import common.AppBase;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.presentation.adapter.ListItem;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.activity.browser.view.ActivityBrowserActivity;
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.view.ActivityDiaryDayActivity;
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.model.DiaryDayItem;
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.view.DiaryActivity;
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.view.list.DiaryAdapter;

/**
 * The diary calendar as the navigator opens it: the days around the start day with their stored
 * activities; a tap on a day opens the day screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryCalendarTest {

    @Before
    public void setUp() {
        // User id 7 is the current profile, so rows stored for user 7 count as the user's own; the
        // row stored for user 8 in the first test is expected to stay out of the day's summary.
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 7).commit();
        ContentValues definition = new ContentValues();
        definition.put("id", 55);
        definition.put("name", "Squat");
        // Definition 55 supplies the name Squat that the day rows display for every stored
        // activity.
        DataComponent.getCurrent().database().insert("activity_definition", null, definition);
    }

    /**
     * Stores one activity of definition 55 one hour (3,600,000 ms) after the given start of day,
     * so it lies well inside that day; done goes into the finished column as 1 or 0.
     */
    private void storeActivity(Timestamp day, int userId, int done) {
        ContentValues values = new ContentValues();
        values.put("timestamp", day.getMillis() + 3_600_000L);
        values.put("activity_id", 55);
        values.put("finished", done);
        values.put("deleted", 0);
        values.put("user_id", userId);
        DataComponent.getCurrent().database().insert("activity", null, values);
    }

    @Test
    public void opensOnTheDayWithItsActivitiesAndOpensADay() throws Exception {
        // Three days back (3 × 86,400,000 ms) and cut to the start of day, so the day is in the
        // past and matches the millis the day screen is later expected to receive.
        Timestamp day = Timestamp.Factory.ofMillis(System.currentTimeMillis() - 3 * 86_400_000L).getStartOfDay();
        // Two rows for user 7, one finished and one not, plus a finished row for user 8; only user
        // 7's pair should appear, giving "1 of 2 done".
        storeActivity(day, 7, 1);
        storeActivity(day, 7, 0);
        storeActivity(day, 8, 1);

        // A bare activity hosts the navigator, so shadowOf(home) records the diary intent instead
        // of really starting the screen.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator navigator = new ActivityNavigator();
        navigator.activity = home;
        navigator.userDetails = new UserDetails();
        navigator.openDiary(false, day, null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DiaryActivity.class.getName(), intent.getComponent().getClassName());

        DiaryActivity diary = Robolectric.buildActivity(DiaryActivity.class, intent).setup().get();
        RecyclerView list = diary.findViewById(R.id.list);
        // Polls up to 200 rounds of 20 ms (about 4 s) and stops as soon as the adapter has items
        // and the list has laid out a child.
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View first = list.getChildAt(0);
        // The first visible row is the start day: one finished activity out of user 7's two,
        // followed by the names of both.
        assertEquals("1 of 2 done: Squat, Squat", ((TextView) first.findViewById(R.id.diary_day_activities)).getText().toString());
        // More than 20 items shows that the calendar loaded days around the start day, not just
        // that one day.
        assertTrue(list.getAdapter().getItemCount() > 20);

        first.performClick();
        Intent dayIntent = shadowOf(diary).getNextStartedActivity();
        assertEquals(ActivityDiaryDayActivity.class.getName(), dayIntent.getComponent().getClassName());
        // The day screen receives the start-of-day millis, not the stored activity time one hour
        // later.
        assertEquals(day.getMillis(), ((Timestamp) dayIntent.getSerializableExtra("extra_timestamp")).getMillis());
    }

    /**
     * Runs a fixed 50 rounds (about 1 s) with no exit condition, because the tests that use it
     * check ordering after loads finish rather than the arrival of a first row.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void todayWhileLaterDaysLoadKeepsTheDaysInOrder() throws Exception {
        // A start day 100 days back lies far from today, so jumping to today has to load a
        // separate range of days.
        Timestamp day = Timestamp.Factory.ofMillis(System.currentTimeMillis() - 100 * 86_400_000L).getStartOfDay();
        DiaryActivity diary = Robolectric.buildActivity(DiaryActivity.class,
                DiaryActivity.Companion.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), false, day, null)).setup().get();
        RecyclerView list = diary.findViewById(R.id.list);
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // the later days start to load, and the user goes to today before they arrive
        list.scrollBy(0, 100_000);
        ((Toolbar) diary.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_to_today).getActionView().findViewById(R.id.menu_calendar_today).performClick();
        // Lets the jump to today and any load still running from the earlier scroll both finish
        // before scrolling again.
        settle();
        list.scrollBy(0, 100_000);
        settle();

        // today's two pages, the page after them and the loader: one day after the other
        List<ListItem> items = ((DiaryAdapter) list.getAdapter()).getItems();
        // 43 items: 42 day items, checked one by one below, and the loader as the last item; today
        // is at index 14.
        assertEquals(43, items.size());
        assertTrue(((DiaryDayItem) items.get(14)).getDay().isToday());
        // Consecutive days must lie one day apart; the gap is rounded to whole days, so a 23- or
        // 25-hour day at a clock change still counts as 1 (90,000,000 ms / 86,400,000 ≈ 1.04,
        // which rounds to 1).
        for (int i = 1; i < 42; i++) {
            long gap = ((DiaryDayItem) items.get(i)).getDay().getMillis() - ((DiaryDayItem) items.get(i - 1)).getDay().getMillis();
            assertEquals(1, Math.round(gap / 86_400_000.0));
        }
    }

    @Test
    public void theActivityActionOpensTheBrowserAndAScannedActivityKeepsThePlanDay() {
        Timestamp day = Timestamp.Factory.now().getStartOfDay();
        org.robolectric.android.controller.ActivityController<DiaryActivity> controller = Robolectric.buildActivity(DiaryActivity.class,
                DiaryActivity.Companion.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), false, day, null)).setup();
        DiaryActivity diary = controller.get();
        // The floating button opens the navigation list; idling lets it appear before its second
        // entry is tapped.
        diary.findViewById(R.id.fab_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.view.ViewGroup) diary.findViewById(R.id.navigation_list)).getChildAt(1).performClick();
        Intent browser = shadowOf(diary).getNextStartedActivityForResult().intent;
        assertEquals(ActivityBrowserActivity.class.getName(), browser.getComponent().getClassName());

        // Calls the screen's navigator directly with definition 55 and plan day index 2, then
        // checks that the index reaches the started intent unchanged.
        diary.presenter.navigator.openActivity(55L, false, day, 2);
        assertEquals(2, shadowOf(diary).getNextStartedActivity().getIntExtra("extra_plan_day_index", 0));
        controller.pause().stop().destroy();
    }
}
