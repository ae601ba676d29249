/*
 * Tests the habits overview in two ways. One test goes through the real screens, from the diary's
 * habits menu item to the overview, the settings list and the detail editor, against a local
 * BackendServer, and then inspects the habits the server stored. The other tests build
 * HabitsOverviewPresenter by hand in setUp around a RecordingView and check loadHabits by the list
 * and flags that view receives. setUp writes a basic-auth profile for user 7 into preferences and
 * installs NetworkClients over a StoredSession, so presenter requests reach the server without a
 * registration.
 */
package habits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bluelinelabs.logansquare.LoganSquare;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.activity.cardio.data.ComponentProvider;
import app.activity.db.ops.InsertRecordOperation;
import app.activity.mapper.Activity2;
import app.android.common.structure.injection.component.DataComponent;
import app.base.common.structure.domain.syncing.SyncUseCase;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import app.resources.AndroidResourceProvider;
import app.unit.Timestamp;
import backend.AccountEndpoints;
import backend.BackendServer;
import backend.ClubHomeEndpoints;
import backend.HabitEndpoints;
import common.AppBase;
import habits.history.presenter.HabitsOverviewPresenter;
import habits.history.view.HabitsOverviewActivity;
import habits.widget.model.HabitWidget;
import habits.widget.model.HabitWidgetFactory;
import velrato.android.common.structure.domain.api.activity.jsonmodel.ActivityJsonModel;
import velrato.android.features.habits.domain.HabitCompletedDialogInteractor;
import velrato.android.features.habits.domain.HabitRepository;
import velrato.android.features.habits.domain.HabitWeekInteractor;
import velrato.android.features.habits.domain.api.habitweek.HabitWeekRemoteApi;
import velrato.android.features.habits.presentation.screen.settings.detail.view.HabitSettingsDetailActivity;
import velrato.android.features.habits.presentation.screen.settings.overview.view.HabitSettingsActivity;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.view.DiaryActivity;
import static testsupport.Waits.waitFor;

/**
 * The habits overview of a week: the user's habits from the backend stand-in, the week's stored
 * activities from the database; its edit item opens the habit settings, where a habit's changed goal
 * is saved on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HabitsOverviewTest {

    private BackendServer server;
    private HabitEndpoints habits;
    private AccountEndpoints accounts;
    private ClubHomeEndpoints clubs;
    /**
     * One recording view per test instance, passed to the presenter in setUp.
     */
    private final RecordingView view = new RecordingView();
    private HabitsOverviewPresenter presenter;

    @Before
    public void setUp() {
        server = new BackendServer();
        habits = HabitEndpoints.register(server);
        accounts = new AccountEndpoints().register(server);
        clubs = ClubHomeEndpoints.register(server);
        // server.start throws a checked IOException; setUp declares none, so it is rethrown
        // unchecked.
        try {
            server.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        System.setProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org", server.baseUrl() + "ipify/");
        // Basic auth and user id 7 are committed before StoredSession reads these preferences.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));

        // The presenter's collaborators are plain fields, filled inside out: the remote API into
        // the repository, the repository into the week interactor, and resources into the widget
        // factory that builds the rows.
        HabitRepository repository = new HabitRepository();
        repository.remoteApi = new HabitWeekRemoteApi();
        HabitWeekInteractor interactor = new HabitWeekInteractor();
        interactor.habitRepository = repository;
        HabitWidgetFactory widgetFactory = new HabitWidgetFactory();
        widgetFactory.resourceRetriever = new AndroidResourceProvider(RuntimeEnvironment.getApplication());
        presenter = new HabitsOverviewPresenter();
        presenter.view = view;
        presenter.habitWeekInteractor = interactor;
        presenter.habitWidgetFactory = widgetFactory;
        presenter.habitCompletedDialogInteractor = new HabitCompletedDialogInteractor();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
        System.clearProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org");
    }

    /** A done activity with its steps, stored as the activity download stores the server's. */
    private void storeDoneActivity(long timestamp, int steps) throws Exception {
        // The JSON timestamps are in seconds, so the millisecond argument is divided by 1000, and
        // the same value is used as the edit time.
        Activity2 activity = AppBase.instance.applicationComponent.getActivityRepository().activityMapper.fromJsonModel(LoganSquare.parse(
                "{\"act_id\": 5, \"user_id\": " + AppBase.prefs.getUserId() + ", \"done\": 1, \"steps\": " + steps
                        + ", \"timestamp\": " + timestamp / 1000 + ", \"timestamp_edit\": " + timestamp / 1000 + "}", ActivityJsonModel.class));
        // Blocks on the insert, so the activity is in the database before any screen loads.
        new InsertRecordOperation(Collections.singletonList(activity)).execute().toBlocking().value();
    }

    /**
     * Starts a load, then idles the main looper every 20 ms, up to 200 times or about 4 seconds,
     * until the view holds a habit list or the empty state; if view.habits is already set, the
     * loop ends at once.
     */
    private void load() throws InterruptedException {
        presenter.loadHabits();
        for (int i = 0; i < 200 && view.habits == null && !view.emptyState; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads the text of the view with the given id in the row at index.
     */
    private static String row(LinearLayout list, int index, int id) {
        return ((TextView) list.getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void aClubMembersHabitWeeksFromTheDiaryOpenTheSettingsWhereAChangedGoalIsSaved() throws Exception {
        // A member of a club whose features on the server turn habits on.
        AppBase.instance.applicationComponent.sessionHandler.createHttpClients();
        // This test registers a real account instead of using the preset session from setUp,
        // because the diary screens need a synced member.
        AppBase.instance.applicationComponent.provideAccessModel().registerWithEmail("member@example.org", "secret12").toBlocking().value();
        accounts.addMembership("member@example.org", 12, 345, "M-7", "EXT-9");
        clubs.setFeatures(12, new JSONObject().put("enable_habits", true));
        new SyncUseCase(RuntimeEnvironment.getApplication()).userSync().toBlocking().value();
        // Steps every day at 10000, cardio on days 2 and 4 at 30 and strength on day 3 at 20;
        // cardio's guid is kept to find it in the stored list.
        habits.addHabit("steps", "1,2,3,4,5,6,7", 7, 10000f, true);
        String cardio = habits.addHabit("cardio", "2,4", 7, 30f, true);
        habits.addHabit("strength", "3", 7, 20f, true);
        // 1234 steps stored now become the steps row's subtitle for the current week.
        storeDoneActivity(Timestamp.Factory.now().getMillis(), 1234);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(home)).provideActivityNavigator().openDiary(false, Timestamp.Factory.now(), null);
        ActivityController<DiaryActivity> diary = Robolectric.buildActivity(DiaryActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        Menu menu = new RoboMenu(diary.get());
        diary.get().onCreateOptionsMenu(menu);
        diary.get().onPrepareOptionsMenu(menu);
        // The item is expected to be visible because the synced club has enable_habits on.
        assertTrue(menu.findItem(R.id.menu_habits).isVisible());
        diary.get().onOptionsItemSelected(menu.findItem(R.id.menu_habits));
        ActivityController<HabitsOverviewActivity> overview = Robolectric.buildActivity(HabitsOverviewActivity.class,
                shadowOf(diary.get()).getNextStartedActivity()).setup();
        diary.pause();
        LinearLayout weeks = overview.get().findViewById(R.id.habit_list);
        waitFor(() -> weeks.getChildCount() == 3);
        // Titles carry the goal and frequency, as "Cardio 2 times a week" for days 2 and 4, and
        // subtitles carry today's progress or the daily goal.
        assertEquals("10,000 steps a day", row(weeks, 0, R.id.habit_title));
        assertEquals("1234 steps today", row(weeks, 0, R.id.habit_subtitle));
        assertEquals("Cardio 2 times a week", row(weeks, 1, R.id.habit_title));
        assertEquals("30 minutes a day", row(weeks, 1, R.id.habit_subtitle));
        assertEquals("Strength once a week", row(weeks, 2, R.id.habit_title));

        // The edit item shows for past weeks.
        overview.get().findViewById(R.id.previous_week).performClick();
        View edit = overview.get().findViewById(R.id.edit_item);
        waitFor(() -> edit.getVisibility() == View.VISIBLE);
        edit.performClick();
        ActivityController<HabitSettingsActivity> settings = Robolectric.buildActivity(HabitSettingsActivity.class,
                shadowOf(overview.get()).getNextStartedActivity()).setup();
        LinearLayout list = settings.get().findViewById(R.id.habit_list);
        waitFor(() -> list.getChildCount() == 3);
        // The same two days read "Several days a week" in settings, where the overview title said
        // "2 times a week".
        assertEquals("Several days a week, 30 minutes a day", row(list, 1, R.id.habit_subtitle));

        // Row 1 is cardio; its daily goal goes from 30 to 45.
        list.getChildAt(1).performClick();
        HabitSettingsDetailActivity detail = Robolectric.buildActivity(HabitSettingsDetailActivity.class,
                shadowOf(settings.get()).getNextStartedActivity()).setup().get();
        ((EditText) detail.findViewById(R.id.daily_goal)).setText("45");
        detail.findViewById(R.id.save_button).performClick();
        waitFor(detail::isFinishing);

        // The save leaves cardio in place and adds an entry: index 1 is the old cardio, now
        // disabled, and index 3, after steps and strength, holds days 2,4 with goal 45.
        List<JSONObject> stored = habits.habits();
        assertEquals(cardio, stored.get(1).getString("guid"));
        assertFalse(stored.get(1).getBoolean("enabled"));
        assertEquals("2,4", stored.get(3).getString("preferred_days"));
        assertEquals(45, stored.get(3).getDouble("daily_goal"), 0);
        // Pausing and resuming the settings reloads the list, and the new cardio entry shows as
        // row 2, after strength.
        settings.pause().resume();
        waitFor(() -> row(list, 2, R.id.habit_subtitle).equals("Several days a week, 45 minutes a day"));
        settings.pause();
        overview.pause();
    }

    @Test
    public void previousWeekHidesTodaysStepsAndShowsEditItem() throws Exception {
        // A single daily steps habit, so row 0 is the steps row.
        habits.addHabit("steps", "1,2,3,4,5,6,7", 7, 10000f, true);

        // The date moves back seven days to the previous week; view.habits is cleared so load's
        // loop cannot end on a list shown before the date change.
        presenter.addDaysToDate(-7);
        view.habits = null;
        load();

        // A past week gives the steps row an empty subtitle where the current week shows today's
        // steps.
        assertEquals("", view.habits.get(0).subtitle);
        assertTrue(view.editItemShown);
    }

    @Test
    public void noHabitsShowsTheEmptyState() throws Exception {
        // Unlike the other habits, this one is added with false as its last argument, and the
        // presenter is expected to report the empty state.
        habits.addHabit("cardio", "2", 7, 20f, false);

        load();

        assertTrue(view.emptyState);
    }

    /**
     * Keeps only what assertions read: the last habit list and the empty state and edit item
     * flags; every other view call is ignored.
     */
    private static final class RecordingView implements HabitsOverviewPresenter.HabitsOverviewView {
        List<HabitWidget> habits;
        boolean emptyState;
        boolean editItemShown;

        @Override public void hideContent() { }
        @Override public void hideEditItem() { editItemShown = false; }
        @Override public void hideEmptyState() { emptyState = false; }
        @Override public void hideLoader() { }
        @Override public void setDate(Timestamp timestamp) { }
        @Override public void setDateLabel(Timestamp timestamp) { }
        @Override public void showContent() { }
        @Override public void showEditItem() { editItemShown = true; }
        @Override public void showEmptyState() { emptyState = true; }
        /**
         * Copies the list so that later changes to the passed list do not alter what the test
         * checks.
         */
        @Override public void showHabits(List<HabitWidget> list) { habits = new ArrayList<>(list); }
        @Override public void showLoader() { }
    }
}
