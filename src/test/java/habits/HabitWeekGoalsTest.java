/*
 * Drives the habit screens end to end against a local BackendServer and reaches
 * HabitsOverviewActivity as a user does, through the diary's habits menu item. setUp registers an
 * account, adds a club membership with habits enabled and syncs the user, so each test starts as a
 * signed-in club member. The first test changes a goal through the settings screens and checks
 * that the previous week keeps its earlier goal. The second stores a walk that meets a steps goal
 * and checks that the completion dialog appears on the overview and not again on the diary day
 * screen.
 */
package habits;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


import app.activity.cardio.data.ComponentProvider;
import app.android.common.structure.injection.component.DataComponent;
import app.base.common.structure.domain.syncing.SyncUseCase;
import app.diary.day.presenter.ActivityDiaryDayPresenter;
import app.network.NetworkSettings;
import app.unit.Timestamp;
import backend.AccountEndpoints;
import backend.BackendServer;
import backend.ClubHomeEndpoints;
import backend.HabitEndpoints;
import common.AppBase;
import habits.history.view.HabitsOverviewActivity;
import velrato.android.features.habits.presentation.screen.settings.detail.view.HabitSettingsDetailActivity;
import velrato.android.features.habits.presentation.screen.settings.overview.view.HabitSettingsActivity;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.view.ActivityDiaryDayActivity;
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.view.DiaryActivity;
import static testsupport.Waits.waitFor;

/**
 * A club member's habit weeks, opened from the diary: a past week shows the goals it had before a
 * goal changed, settings and weeks name the same units, and a reached week is announced once on
 * whichever screen finds it first.
 */
@RunWith(RobolectricTestRunner.class)
public class HabitWeekGoalsTest {

    /**
     * Started in setUp and stopped in tearDown.
     */
    private BackendServer server;
    /**
     * Lets tests seed habits on the server before a screen loads them.
     */
    private HabitEndpoints habits;
    /**
     * A plain Activity used only as the context that navigator intents are started from and read
     * back.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        habits = HabitEndpoints.register(server);
        AccountEndpoints accounts = new AccountEndpoints().register(server);
        ClubHomeEndpoints clubs = ClubHomeEndpoints.register(server);
        server.start();
        // Points the app's API base and one external host at the local server; tearDown clears
        // both properties so later tests don't inherit them.
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        System.setProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org", server.baseUrl() + "ipify/");
        // The HTTP clients are created after the properties are set, so they use the local base
        // URL.
        AppBase.instance.applicationComponent.sessionHandler.createHttpClients();
        AppBase.instance.applicationComponent.provideAccessModel().registerWithEmail("habits@example.org", "secret12").toBlocking().value();
        // The membership and the club's enable_habits feature go onto the server before the user
        // sync, so the sync brings them into the app.
        accounts.addMembership("habits@example.org", 12, 345, "M-7", "EXT-9");
        clubs.setFeatures(12, new JSONObject().put("enable_habits", true));
        new SyncUseCase(RuntimeEnvironment.getApplication()).userSync().toBlocking().value();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
        System.clearProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org");
    }

    /**
     * Reads the habit_subtitle text of the row at index, rows being the list layout's children in
     * the order the screen adds them.
     */
    private static String subtitle(LinearLayout list, int index) {
        return ((TextView) list.getChildAt(index).findViewById(R.id.habit_subtitle)).getText().toString();
    }

    /** The habit weeks as the diary's menu opens them. */
    private ActivityController<HabitsOverviewActivity> openHabitWeeks() {
        ((ActivityComponent) ComponentProvider.getComponent(home)).provideActivityNavigator().openDiary(false, Timestamp.Factory.now(), null);
        // The navigator only records an intent on home; building DiaryActivity from that intent is
        // what opens the diary.
        ActivityController<DiaryActivity> diary = Robolectric.buildActivity(DiaryActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // The menu callbacks are called by hand on a RoboMenu, create before prepare, so the
        // item's state is settled before it is selected.
        Menu menu = new RoboMenu(diary.get());
        diary.get().onCreateOptionsMenu(menu);
        diary.get().onPrepareOptionsMenu(menu);
        diary.get().onOptionsItemSelected(menu.findItem(R.id.menu_habits));
        ActivityController<HabitsOverviewActivity> overview = Robolectric.buildActivity(HabitsOverviewActivity.class,
                shadowOf(diary.get()).getNextStartedActivity()).setup();
        // The diary is torn down once the overview is built, leaving the overview as the only live
        // screen.
        diary.pause().stop().destroy();
        return overview;
    }

    @Test
    public void aPastWeekKeepsTheGoalItHadBeforeTheGoalChanged() throws Exception {
        // Cardio on days 2 and 4 at 25 and strength on day 3 at 20; the overview shows strength
        // second, as row 1.
        habits.addHabit("cardio", "2,4", 7, 25f, true);
        habits.addHabit("strength", "3", 7, 20f, true);
        ActivityController<HabitsOverviewActivity> overview = openHabitWeeks();
        LinearLayout weeks = overview.get().findViewById(R.id.habit_list);
        waitFor(() -> weeks.getChildCount() == 2);
        assertEquals("20 minutes a day", subtitle(weeks, 1));

        // Stepping back one week makes the edit item appear; clicking it opens the settings list.
        overview.get().findViewById(R.id.previous_week).performClick();
        waitFor(() -> overview.get().findViewById(R.id.edit_item).isShown());
        overview.get().findViewById(R.id.edit_item).performClick();
        ActivityController<HabitSettingsActivity> settings = Robolectric.buildActivity(HabitSettingsActivity.class,
                shadowOf(overview.get()).getNextStartedActivity()).setup();
        LinearLayout list = settings.get().findViewById(R.id.habit_list);
        waitFor(() -> list.getChildCount() == 2);
        // Settings add the frequency, and strength's single day gives "Once a week".
        assertEquals("Once a week, 20 minutes a day", subtitle(list, 1));
        // Row 0 is cardio; its goal goes from 25 to 40, and the detail screen finishes once the
        // save completes.
        list.getChildAt(0).performClick();
        HabitSettingsDetailActivity detail = Robolectric.buildActivity(HabitSettingsDetailActivity.class,
                shadowOf(settings.get()).getNextStartedActivity()).setup().get();
        ((EditText) detail.findViewById(R.id.daily_goal)).setText("40");
        detail.findViewById(R.id.save_button).performClick();
        waitFor(detail::isFinishing);
        // Settings and overview are destroyed so the next openHabitWeeks builds a new overview
        // that loads again.
        settings.pause().stop().destroy();

        overview.pause().stop().destroy();

        // This week has the new goal (the new habit, after strength); the week before keeps 25.
        ActivityController<HabitsOverviewActivity> again = openHabitWeeks();
        LinearLayout rows = again.get().findViewById(R.id.habit_list);
        // The text is part of the condition because a row count of 2 alone would not tell the
        // reloaded rows apart.
        waitFor(() -> rows.getChildCount() == 2 && subtitle(rows, 1).equals("40 minutes a day"));
        again.get().findViewById(R.id.previous_week).performClick();
        // In the previous week cardio is row 0 again, still at 25, while strength stays at 20 in
        // row 1.
        waitFor(() -> rows.getChildCount() == 2 && subtitle(rows, 0).equals("25 minutes a day"));
        assertEquals("20 minutes a day", subtitle(rows, 1));
        again.pause().stop().destroy();
    }

    @Test
    public void aReachedWeekIsAnnouncedOnceWhicheverScreenFindsItFirst() throws Exception {
        // One preferred day with a 1000-step goal; the walk's 1234 repetitions exceed it, so this
        // week counts as reached.
        habits.addHabit("steps", "1", 7, 1000f, true);
        ContentValues walk = new ContentValues();
        walk.put("timestamp", Timestamp.Factory.now().getMillis());
        walk.put("repetitions", 1234);
        walk.put("time", 0);
        walk.put("finished", 1);
        walk.put("deleted", 0);
        walk.put("user_id", AppBase.prefs.getUserId());
        // Written straight into the activity table with the current timestamp, so it falls in this
        // week without any sync.
        DataComponent.getCurrent().database().insert("activity", null, walk);

        ActivityController<HabitsOverviewActivity> overview = openHabitWeeks();
        // The overview is the first screen to see the reached week, so the dialog is expected
        // here.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("All habits reached", shadowOf(dialog).getMessage().toString());
        overview.pause().stop().destroy();

        ((ActivityComponent) ComponentProvider.getComponent(home)).provideActivityNavigator()
                .openDiaryDay(Timestamp.Factory.now(), ActivityDiaryDayPresenter.DisplayState.ALL, null);
        // The diary day for today opens after the overview has already announced the week.
        ActivityController<ActivityDiaryDayActivity> day = Robolectric.buildActivity(ActivityDiaryDayActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        // No view state marks the end of the day screen's loading, so the main looper is idled 50
        // times at 20 ms intervals, about one second, to let any pending dialog show.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Shown dialogs add up over the test, so a count of one is the overview's dialog with none
        // from the day screen.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        day.pause().stop().destroy();
    }
}
