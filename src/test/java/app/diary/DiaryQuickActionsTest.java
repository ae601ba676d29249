/*
 * Drives the diary screen under Robolectric against a local BackendServer, with an account
 * registered through the app's own access model and two exercise definitions stored locally. setUp
 * starts the server, points the network system properties at it, registers the user, stores
 * definitions 55 and 56, and then opens the diary through the activity navigator. The
 * DiaryActivity is built from the exact intent the navigator started. Tests reach the fab's quick
 * actions through quickAction, name the started screen by class via screen, and find today's
 * calendar row with rowOfToday. tearDown destroys whichever diary controller is current and clears
 * the properties.
 */
package app.diary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.logansquare.LoganSquare;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.activity.cardio.data.ComponentProvider;
import app.android.common.structure.domain.db.activitydefinition.operation.ActivityDefinitionApi;
import app.android.common.structure.injection.component.DataComponent;
import app.base.common.structure.domain.syncing.SyncUseCase;
import app.network.NetworkSettings;
import app.unit.Timestamp;
import backend.AccountEndpoints;
import backend.BackendServer;
import backend.BodyMetricEndpoints;
import common.AppBase;
import velrato.android.common.structure.domain.api.activitydefinition.jsonmodel.ActivityDefinitionJsonModel;
import velrato.android.common.ui.dialog.ValuePickerDialog;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.domain.reminder.AlarmReceiver;
import velrato.android.virtuagym.structure.presentation.screen.activity.planner.view.ActivityPlannerActivity;
import velrato.android.virtuagym.structure.presentation.screen.activity.browser.view.ActivityBrowserActivity;
import velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.view.ConnectionOverviewActivity;
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.view.ActivityDiaryDayActivity;
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.model.DiaryDayItem;
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.view.DiaryActivity;
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.view.list.DiaryAdapter;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view.HeartRateMeasureActivity;
import velrato.android.virtuagym.structure.presentation.screen.progress.overview.view.ProgressOverviewActivity;
import static testsupport.Waits.waitFor;

/**
 * A signed-in user's diary: its quick actions open their own screens for the day it was opened on
 * (measurement logs a value on that day);
 * exercises added from the browser show on the calendar and in the workout reminder's count; the
 * day screen opens the heart-rate measurement.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryQuickActionsTest {

    /**
     * Robolectric's application; quickAction and the tests read the next started activity from its
     * shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created and started fresh in setUp and stopped in tearDown; the measurement test registers
     * more endpoints on it after it has started.
     */
    private BackendServer server;
    /**
     * The measurement test replaces this with a diary opened on another day, so tearDown destroys
     * whichever one the field holds last.
     */
    private ActivityController<DiaryActivity> diary;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        // Only the account endpoints exist before start; other endpoint sets are added per test.
        new AccountEndpoints().register(server);
        server.start();
        // Both properties are set before the HTTP clients are created on the next step.
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // URL_OF_HOST plus a host name sends that host to a path on the local server, here the
        // ipify/ prefix.
        System.setProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org", server.baseUrl() + "ipify/");
        AppBase.instance.applicationComponent.sessionHandler.createHttpClients();
        // Blocks on the returned single, so the account and its session exist before the diary
        // opens.
        AppBase.instance.applicationComponent.provideAccessModel().registerWithEmail("diary@example.org", "secret12").toBlocking().value();
        // Each row is an id and a name; the names are what the browser later lists and what
        // today's row text names.
        for (String[] row : new String[][]{{"55", "Farmer walk"}, {"56", "Hip thrust"}}) {
            String json = new JSONObject().put("id", Long.parseLong(row[0])).put("name", row[1]).put("type", 1).toString();
            ActivityDefinitionJsonModel model = LoganSquare.parse(json, ActivityDefinitionJsonModel.class);
            // Stores each mapped definition as a one-element list, so the local database holds
            // both before the diary loads.
            new ActivityDefinitionApi().store(List.of(AppBase.instance.applicationComponent.activityDefinitionMapper().fromJsonModel(model)));
        }
        // A bare Activity serves only as the navigator's context; the diary intent it starts is
        // read back from its shadow.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(home)).provideActivityNavigator().openDiary(false, Timestamp.Factory.now(), null);
        // Building from the recorded intent gives the diary the extras openDiary put in, including
        // the timestamp of now.
        diary = Robolectric.buildActivity(DiaryActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView list = diary.get().findViewById(R.id.list);
        // Polls until the calendar list has at least one child, so each test starts with a loaded
        // list.
        waitFor(() -> list.getChildCount() > 0);
    }

    @After
    public void tearDown() {
        // Destroys the current diary, including one a test swapped in.
        diary.pause().stop().destroy();
        server.stop();
        // Clearing both properties keeps later tests from inheriting URLs of this stopped server.
        System.clearProperty(NetworkSettings.API_BASE_URL);
        System.clearProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org");
    }

    /** Opens the fab's quick actions and taps the one titled [title]; gives the screen it opens. */
    private Intent quickAction(String title) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the fab's click guard
        diary.get().findViewById(R.id.fab_button).performClick();
        // Idling after the fab tap lets the quick action list be shown before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup actions = diary.get().findViewById(R.id.navigation_list);
        // Every child whose text equals title is clicked. A title that matches nothing returns
        // whatever start was still unconsumed, or null.
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (title.contentEquals(((TextView) actions.getChildAt(i)).getText())) {
                actions.getChildAt(i).performClick();
            }
        }
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Reduces an intent to its target class name; a null intent or one without a component throws.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void eachQuickActionOpensItsOwnScreen() {
        // Each call reopens the fab menu, and quickAction's one-second idle passes the click guard
        // between taps; Health and Devices both lead to ConnectionOverviewActivity.
        assertEquals(ConnectionOverviewActivity.class.getName(), screen(quickAction("Health")));
        assertEquals(ProgressOverviewActivity.class.getName(), screen(quickAction("Progress")));
        assertEquals(ConnectionOverviewActivity.class.getName(), screen(quickAction("Devices")));
    }

    @Test
    public void measurementLogsAValueOfTheFirstChosenMetricOnTheOpenedDay() throws Exception {
        // Body metric endpoints are added for this test only, before the blocking sync call below
        // runs against the server.
        BodyMetricEndpoints.register(server);
        new SyncUseCase(app).syveVioDefinitionSync().toBlocking().value();
        // Start of the day three days back. The diary is reopened at dayStart plus 12 * 3600000
        // ms, 12 hours in, so the timestamp lies inside that day.
        long dayStart = Timestamp.Factory.startOfDayOffset(-3).getMillis();
        // The setUp diary is torn down and the field then holds the new controller, which tearDown
        // destroys.
        diary.pause().stop().destroy();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(home)).provideActivityNavigator()
                .openDiary(false, Timestamp.Factory.ofMillis(dayStart + 12 * 3600000L), null);
        diary = Robolectric.buildActivity(DiaryActivity.class, shadowOf(home).getNextStartedActivity()).setup();

        // The started intent is not needed; the action is expected to show a ValuePickerDialog on
        // this screen.
        quickAction("Measurement");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ValuePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        ValuePickerDialog dialog = (ValuePickerDialog) ShadowDialog.getLatestDialog();
        // valueInput is the dialog's text field; the positive button commits 71.5.
        dialog.valueInput.setText("71.5");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        SQLiteDatabase db = DataComponent.getCurrent().database();
        // Waits for the single stored row before narrowing the count by type, value and day.
        waitFor(() -> DatabaseUtils.queryNumEntries(db, "bodymetrics") == 1);
        // The window is [start of day -3, start of day -2), so the weight row must fall on the
        // opened day, not today.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "bodymetrics", "type = 'weight' AND value = 71.5 AND timestamp >= ? AND timestamp < ?",
                new String[]{String.valueOf(dayStart), String.valueOf(Timestamp.Factory.startOfDayOffset(-2).getMillis())}));
    }

    @Test
    public void exercisesAddedFromTheBrowserAndThePlannerGoToTheOpenedDayAndShowThere() throws Exception {
        // Millis of the start of the current day, which the Activity action must carry as its
        // timestamp.
        long today = Timestamp.Factory.now().getStartOfDay().getMillis();
        // A look at the days before does not change the day that the actions add to.
        RecyclerView list = diary.get().findViewById(R.id.list);
        // A negative dy scrolls toward earlier days; the next assertion checks the add target
        // still stays on today.
        list.scrollBy(0, -250);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = quickAction("Activity");
        // extra_timestamp holds a serialized Timestamp, and its millis must equal the day start
        // rather than the current time.
        assertEquals(today, ((Timestamp) opened.getSerializableExtra("extra_timestamp")).getMillis());
        // Built from the started intent, so the browser receives that timestamp.
        ActivityController<ActivityBrowserActivity> browser = Robolectric.buildActivity(ActivityBrowserActivity.class, opened).setup();
        RecyclerView exercises = browser.get().findViewById(R.id.list);
        // Both stored definitions must be listed before the first two rows are tapped to select
        // them.
        waitFor(() -> exercises.getChildCount() == 2);
        exercises.getChildAt(0).performClick();
        exercises.getChildAt(1).performClick();
        browser.get().findViewById(R.id.add_button).performClick();
        // add_button finishes the browser; its result intent is then passed to the diary with
        // receiveResult, keyed by the same opened intent.
        waitFor(() -> browser.get().isFinishing());
        shadowOf(diary.get()).receiveResult(opened, Activity.RESULT_OK, shadowOf(browser.get()).getResultIntent());
        browser.pause().stop().destroy();

        // The reloaded calendar lists them on today's row (added for today, they count as done).
        waitFor(() -> rowOfToday(list) != null
                && "2 of 2 done: Farmer walk, Hip thrust".contentEquals(((TextView) rowOfToday(list).findViewById(R.id.diary_day_activities)).getText()));

        // One planned for today from the planner (as a scanned code opens it) is left to do: the workout reminder counts it.
        diary.get().presenter.navigator.openActivity(55L, false, Timestamp.Factory.now(), null);
        // navigator.openActivity started the planner for definition 55 at now; the planner is
        // built from that recorded intent.
        ActivityController<ActivityPlannerActivity> planner = Robolectric.buildActivity(ActivityPlannerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // Twenty rounds of a 20 ms sleep and a main looper idle, about 400 ms, let the planner's
        // loading post its results before the add button is used.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        planner.get().findViewById(R.id.add_activity_button).performClick();
        // Adding finishes the planner; the wait holds until it has.
        waitFor(() -> planner.get().isFinishing());
        planner.pause().stop().destroy();
        // Fires the alarm directly with alarm type 192671, the same number the notification is
        // then looked up by.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("alarm_type", 192671));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getNotification(192671) != null);
        // The two browser-added exercises count as done, so only the planner's one is left, in the
        // singular wording.
        assertEquals("You have 1 activity left to do today.",
                shadowOf(manager).getNotification(192671).extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());

        // The day screen offers the heart-rate measurement.
        rowOfToday(list).performClick();
        // Tapping today's row starts the day screen, read from the application's shadow.
        Intent day = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityDiaryDayActivity.class.getName(), screen(day));
        ActivityController<ActivityDiaryDayActivity> dayScreen = Robolectric.buildActivity(ActivityDiaryDayActivity.class, day).setup();
        // The day screen's heart-rate button must start HeartRateMeasureActivity.
        dayScreen.get().findViewById(R.id.heart_rate_button).performClick();
        assertEquals(HeartRateMeasureActivity.class.getName(), screen(shadowOf(app).getNextStartedActivity()));
        dayScreen.pause().stop().destroy();
    }

    /**
     * Scans the adapter's items for the DiaryDayItem whose day is today, then asks the list for
     * the holder at that position. Returns null when no such item exists or its row is not
     * attached, so callers poll it inside waitFor.
     */
    private static View rowOfToday(RecyclerView list) {
        List<?> items = ((DiaryAdapter) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof DiaryDayItem && ((DiaryDayItem) items.get(i)).getDay().isToday()) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }
}
