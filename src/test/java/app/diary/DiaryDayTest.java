/*
 * Robolectric tests of the diary day screen, run against the real local database and, for the sync
 * cases, a local BackendServer with endpoints registered per test. setUp makes user 7 current and
 * stores two definitions (55 Squat, 56 Running) and two plan instances: 10 spans ten days and 20
 * covers only the day, two days back. Each test stores activity rows and opens the day through the
 * navigator as the diary would. It then acts through checkboxes, modify-mode buttons and dialogs,
 * pumps the main looper, and checks table rows with count() and rendered rows with texts(). Sync
 * tests point the API base URL property at the server, install NetworkClients around a
 * StoredSession, and clear the property in finally.
 */
package app.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.android.common.structure.injection.component.DataComponent;
import app.deeplink.ActivityNavigator;
import app.diary.day.presenter.ActivityDiaryDayPresenter;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import app.base.common.structure.domain.syncing.SyncUseCase;
import backend.ActivityEndpoints;
import backend.BackendServer;
import backend.HabitEndpoints;
import backend.PlanEndpoints;
import app.unit.Timestamp;
import common.AppBase;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.sync.SyncService;
import velrato.android.common.ui.dialog.date.DatePickerDialog;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemRecyclerView;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.activity.planner.view.ActivityPlannerActivity;
import velrato.android.virtuagym.structure.presentation.screen.activity.player.view.ActivityPlayerActivity;
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.view.ActivityDiaryDayActivity;
import velrato.android.virtuagym.structure.presentation.screen.scanner.QrCaptureActivity;
import workout.totals.ActivityIds;

/**
 * The diary day as the diary opens it: the day's activities grouped per plan with the day's
 * totals, and the modify mode's changes to the selected activities.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryDayTest {

    /**
     * Two days back and cut to the start of day; every helper that stores or opens without a day
     * argument uses it.
     */
    private final Timestamp day = Timestamp.Factory.ofMillis(System.currentTimeMillis() - 2 * 86_400_000L).getStartOfDay();
    /**
     * Set by openDay; stays null if a test fails before opening the day, which is why tearDown
     * checks it.
     */
    private ActivityController<ActivityDiaryDayActivity> controller;

    @Before
    public void setUp() {
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 7).commit();
        insert("activity_definition", "id", 55, "name", "Squat", "type", 1);
        insert("activity_definition", "id", 56, "name", "Running", "type", 0);
        insert("plan_definition", "_id", 1, "name", "Strength plan");
        insert("plan_definition", "_id", 2, "name", "Run plan");
        // Plan 10 ends nine days after it starts, so it spans ten days; plan 20 starts and ends on
        // the day itself.
        insert("plan_instance", "_id", 10, "local_plan_definition_id", 1, "start_date", day.getMillis(), "end_date", day.getMillis() + 9 * 86_400_000L, "deleted", 0, "dirty", 0);
        insert("plan_instance", "_id", 20, "local_plan_definition_id", 2, "start_date", day.getMillis(), "end_date", day.getMillis(), "deleted", 0, "dirty", 0);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Stores each value as its String.valueOf text from column and value pairs, and returns the
     * new row id from the database insert.
     */
    private long insert(String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        return DataComponent.getCurrent().database().insert(table, null, values);
    }

    /**
     * Stores the activity one hour after the start of on; a planInstanceId of 0 means no plan, and
     * order becomes the sorting column. Distance and speed are 0, which is why every summary shows
     * 0.0 km.
     */
    private long storeActivity(Timestamp on, int definitionId, long planInstanceId, int order, int seconds, int kcal) {
        return insert("activity", "timestamp", on.getMillis() + 3_600_000L, "activity_id", definitionId, "user_id", 7, "deleted", 0,
                "plan_type_instance_id", planInstanceId, "program_specific_plan_instance_id", planInstanceId, "sorting", order,
                "time", seconds, "energy_consumption", kcal, "distance", 0, "speed", 0);
    }

    private ActivityDiaryDayActivity openDay() throws Exception {
        return openDay(day);
    }

    /**
     * A bare host activity records the navigator's intent, and the day screen is built from that
     * intent, so it receives exactly the extras the diary would send.
     */
    private ActivityDiaryDayActivity openDay(Timestamp day) throws Exception {
        Activity diary = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator navigator = new ActivityNavigator();
        navigator.activity = diary;
        navigator.userDetails = new UserDetails();
        navigator.openDiaryDay(day, ActivityDiaryDayPresenter.DisplayState.ALL, null);
        Intent intent = shadowOf(diary).getNextStartedActivity();
        controller = Robolectric.buildActivity(ActivityDiaryDayActivity.class, intent).setup();
        return waitForList(controller.get());
    }

    private ActivityDiaryDayActivity waitForList(ActivityDiaryDayActivity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.list);
        // Polls up to 200 rounds of 20 ms and stops once the adapter has items and the list shows
        // a child.
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    /**
     * Twenty rounds of 20 ms sleep and looper idle, about 400 ms per call; tests call it twice
     * after a move or copy to let the change and the reload both finish.
     */
    private void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Lays the list out on 1000×5000 so every row is a child, then reads each row as its title,
     * its plan name in brackets, its summary, or "-" when it has none of these views.
     */
    private List<String> texts(ActivityDiaryDayActivity screen) {
        RecyclerView list = screen.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            TextView plan = list.getChildAt(i).findViewById(R.id.plan_name);
            TextView summary = list.getChildAt(i).findViewById(R.id.summary);
            texts.add(title != null ? title.getText().toString() : plan != null ? "[" + plan.getText() + "]"
                    : summary != null ? summary.getText().toString() : "-");
        }
        return texts;
    }

    private int count(String where, String... args) {
        // The where text is appended to the query as is, and args fill its ? placeholders in
        // order.
        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery("SELECT COUNT(*) FROM activity WHERE " + where, args)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void showsTheActivitiesOfEachPlanAndTheDayTotals() throws Exception {
        // Plan 10 gets two Squats sorted 1 and 3, plan 20 gets one Running, and one Running has no
        // plan.
        storeActivity(day, 55, 10, 1, 600, 100);
        storeActivity(day, 56, 20, 2, 1200, 250);
        storeActivity(day, 55, 10, 3, 300, 50);
        storeActivity(day, 56, 0, 4, 600, 80);

        ActivityDiaryDayActivity screen = openDay();

        // Each plan shows its header and activities in sorting order followed by a "-" row, then
        // the unplanned run, then the totals: 100+250+50+80 = 480 kcal and 600+1200+300+600 = 2700
        // s = 45 min.
        assertEquals("[[Strength plan], Squat, Squat, -, [Run plan], Running, -, Running, 480 kcal · 45 min · 0.0 km]",
                texts(screen).toString());
    }

    @Test
    public void copiesTheSelectedActivitiesToAnotherDayAsNewActivities() throws Exception {
        BackendServer server = new BackendServer();
        // The server holds activity 5402 for user 7 with definition 55, timed in seconds one hour
        // after the day's start.
        ActivityEndpoints.register(server).add(7, 5402, 55).put("timestamp", day.getSeconds() + 3600);
        server.start();
        try {
            System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
            AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").commit();
            StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
            NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
            // The blocking download brings 5402 into the local table before the day opens, so it
            // appears on the day with its server id.
            new SyncUseCase(RuntimeEnvironment.getApplication()).activityDownload().toBlocking().value();
            // a run measured by the heart-rate sensor
            long running = storeActivity(day, 56, 0, 2, 600, 100);
            // Marks the local run finished with a heart-rate type and an external origin, so the
            // copy can be checked for what it keeps of them.
            DataComponent.getCurrent().database().execSQL("UPDATE activity SET finished = 1, type = 'heart_rate', external_origin = 'neo_health_pulse' WHERE _id = ?", new Object[]{running});
            ActivityDiaryDayActivity screen = openDay();
            RecyclerView list = screen.findViewById(R.id.list);
            // Rows 0 and 1 are the downloaded Squat and the run; neither has a plan, so there is
            // no header above them.
            list.getChildAt(0).findViewById(R.id.checkbox).performClick();
            list.getChildAt(1).findViewById(R.id.checkbox).performClick();

            screen.findViewById(R.id.modify_mode_copy).performClick();
            // Copying opens a date picker; the test sets three days later and confirms through the
            // picker's listener instead of a button.
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            Calendar target = day.toCalendar();
            target.add(Calendar.DAY_OF_MONTH, 3);
            picker.datePicker.updateDate(target.get(Calendar.YEAR), target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH));
            picker.listener.onPositiveClick(picker);
            idle();
            idle();
            // A second download after the copy; the counts below require that it leaves the copies
            // as separate rows and keeps 5402 on a single row.
            new SyncUseCase(RuntimeEnvironment.getApplication()).activityDownload().toBlocking().value();

            Timestamp targetDay = Timestamp.Factory.ofMillis(target.getTimeInMillis()).getStartOfDay();
            // Bounds run from the start to the end of each day in millis, passed as strings for
            // BETWEEN.
            String[] copies = {String.valueOf(targetDay.getMillis()), String.valueOf(targetDay.getEndOfDay().getMillis())};
            String[] originals = {String.valueOf(day.getMillis()), String.valueOf(day.getEndOfDay().getMillis())};
            // The copies are new activities with no server id; the original keeps its own.
            assertEquals(2, count("timestamp BETWEEN ? AND ? AND deleted = 0 AND remote_id IS NULL AND activity_instance_id IS NULL AND local_id = _id", copies));
            assertEquals(2, count("timestamp BETWEEN ? AND ? AND deleted = 0", originals));
            assertEquals(1, count("remote_id = 5402 AND activity_instance_id = 5402 AND timestamp BETWEEN ? AND ?", originals));
            // 5402 appears on exactly one row, the original, so no copy took over the server's id.
            assertEquals(1, count("activity_instance_id = 5402 OR remote_id = 5402"));
            // The message starts with the count; the first 22 characters cover "2 activities
            // copied to", and the date follows.
            assertEquals("2 activities copied to", ((TextView) screen.findViewById(R.id.confirmation_view)).getText().toString().substring(0, 22));
            // The run's copy carries no measurement: its player shows no heart-rate indicator.
            long copy;
            // The run's copy is the definition 56 row on the target day.
            try (Cursor cursor = DataComponent.getCurrent().database().rawQuery("SELECT _id FROM activity WHERE activity_id = 56 AND timestamp BETWEEN ? AND ?", copies)) {
                cursor.moveToFirst();
                copy = cursor.getLong(0);
            }
            ActivityNavigator navigator = new ActivityNavigator();
            navigator.activity = screen;
            navigator.userDetails = new UserDetails();
            navigator.openActivityPlayer(Collections.singletonList(new ActivityIds(copy, 56)), 0, false);
            ActivityController<ActivityPlayerActivity> player = Robolectric.buildActivity(ActivityPlayerActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
            idle();
            // The player opened for the copy keeps the heart-rate indicator hidden.
            assertNotEquals(View.VISIBLE, player.get().findViewById(R.id.heart_rate_indicator).getVisibility());
            player.pause().stop().destroy();
        } finally {
            // Stops the server and removes the URL property even when an assertion fails, so later
            // tests don't reach a dead server.
            server.stop();
            System.clearProperty(NetworkSettings.API_BASE_URL);
        }
    }

    @Test
    public void movesTheSelectedActivityToAnotherDay() throws Exception {
        storeActivity(day, 55, 0, 1, 600, 100);
        // Two unplanned activities: Squat for 600 s and Running for 300 s; only the run, row 1, is
        // selected.
        long running = storeActivity(day, 56, 0, 2, 300, 40);
        ActivityDiaryDayActivity screen = openDay();
        RecyclerView list = screen.findViewById(R.id.list);
        list.getChildAt(1).findViewById(R.id.checkbox).performClick();

        screen.findViewById(R.id.modify_mode_move).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar target = day.toCalendar();
        target.add(Calendar.DAY_OF_MONTH, 1);
        picker.datePicker.updateDate(target.get(Calendar.YEAR), target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH));
        picker.listener.onPositiveClick(picker);
        idle();
        idle();

        long targetDay = Timestamp.Factory.ofMillis(target.getTimeInMillis()).getStartOfDay().getMillis();
        // 86,399,999 ms is one day less one ms, so the range covers the whole target day with its
        // end included.
        assertEquals(1, count("_id = ? AND timestamp BETWEEN ? AND ?", String.valueOf(running), String.valueOf(targetDay), String.valueOf(targetDay + 86_399_999L)));
        // Only the Squat is left on the day, and the totals come from it alone: 100 kcal and 600 s
        // = 10 min.
        assertEquals("[Squat, 100 kcal · 10 min · 0.0 km]", texts(screen).toString());
        // The first 19 characters are "1 activity moved to", in the singular because one row
        // moved.
        assertEquals("1 activity moved to", ((TextView) screen.findViewById(R.id.confirmation_view)).getText().toString().substring(0, 19));
    }

    @Test
    public void movingAPlansActivitiesKeepsThemInThePlanAndStretchesItOnTheServer() throws Exception {
        BackendServer server = new BackendServer();
        PlanEndpoints plans = PlanEndpoints.register(server);
        server.start();
        try {
            System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
            AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").commit();
            StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
            NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
            // The plan as synced: the server keeps it; it has an activity two days later too.
            long remoteId = plans.addInstance(1, day.getSeconds(), day.getSeconds() + 9 * 86_400L);
            DataComponent.getCurrent().database().execSQL("UPDATE plan_instance SET plan_inst_id = ? WHERE _id = 10", new Object[]{remoteId});
            storeActivity(day, 55, 10, 1, 600, 100);
            storeActivity(day, 55, 10, 2, 300, 50);
            // Two Squats on the day and a Running two days later, all in plan 10; every activity
            // then gets plan day index 1.
            storeActivity(Timestamp.Factory.ofMillis(day.getMillis() + 2 * 86_400_000L), 56, 10, 1, 600, 100);
            DataComponent.getCurrent().database().execSQL("UPDATE activity SET plan_day_index = 1");
            ActivityDiaryDayActivity screen = openDay();
            RecyclerView list = screen.findViewById(R.id.list);
            // Rows 1 and 2 are the two Squats below plan 10's header at row 0.
            list.getChildAt(1).findViewById(R.id.checkbox).performClick();
            list.getChildAt(2).findViewById(R.id.checkbox).performClick();

            screen.findViewById(R.id.modify_mode_move).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            Calendar target = day.toCalendar();
            // Forty days ahead falls outside the plan's ten-day span.
            target.add(Calendar.DAY_OF_MONTH, 40);
            picker.datePicker.updateDate(target.get(Calendar.YEAR), target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH));
            picker.listener.onPositiveClick(picker);
            idle();
            idle();

            Timestamp targetDay = Timestamp.Factory.ofMillis(target.getTimeInMillis()).getStartOfDay();
            // Both moved rows keep plan 10 in both plan columns and plan day index 1 on the target
            // day.
            assertEquals(2, count("plan_type_instance_id = 10 AND program_specific_plan_instance_id = 10 AND plan_day_index = 1 AND timestamp BETWEEN ? AND ?",
                    String.valueOf(targetDay.getMillis()), String.valueOf(targetDay.getEndOfDay().getMillis())));
            // the plan instances' upload, as the sync when the app goes to the background runs it
            new SyncUseCase(RuntimeEnvironment.getApplication()).planInstanceSyncTask().sync().toBlocking().value();
            // The server's end, in seconds, now lands on the target day, so the plan's end moved
            // from nine to forty days after its start.
            assertEquals(targetDay.getMillis(), Timestamp.Factory.ofSeconds(plans.instance(remoteId).getLong("end")).getStartOfDay().getMillis());
        } finally {
            server.stop();
            System.clearProperty(NetworkSettings.API_BASE_URL);
        }
    }

    @Test
    public void anActivityDoneHereStaysDoneThroughTheNextActivitySync() throws Exception {
        BackendServer server = new BackendServer();
        // The server has activity 601 for user 7 with definition 55; after the download it is the
        // first row of today's list.
        ActivityEndpoints.register(server).add(7, 601, 55);
        server.start();
        try {
            System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
            AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").commit();
            StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
            NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
            new SyncUseCase(RuntimeEnvironment.getApplication()).activityDownload().toBlocking().value();
            ActivityDiaryDayActivity screen = openDay(Timestamp.Factory.now().getStartOfDay());

            ((RecyclerView) screen.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.checkbox).performClick();
            // Done marks the selected activity finished locally before any sync.
            screen.findViewById(R.id.modify_mode_done).performClick();
            idle();
            assertEquals(1, count("activity_instance_id = 601 AND finished = 1"));

            // the activity sync that Done asks for
            Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // Done starts the sync service with the activity sync action; the test runs that
            // intent itself.
            assertEquals(SyncService.SyncType.ACTIVITY_SYNC.name(), sync.getAction());
            // Calls the service's handler directly on the test thread, so the sync has finished
            // when the next line runs.
            Robolectric.buildService(SyncService.class, sync).create().get().onHandleIntent(sync);
            // After the sync the row is still finished, and 601 still appears on only one row.
            assertEquals(1, count("activity_instance_id = 601 AND finished = 1"));
            assertEquals(1, count("activity_instance_id = 601"));
        } finally {
            server.stop();
            System.clearProperty(NetworkSettings.API_BASE_URL);
        }
    }

    @Test
    public void aScannedCodeOpensItsActivityToAddItToTheDay() throws Exception {
        ActivityDiaryDayActivity screen = openDay();

        screen.findViewById(R.id.scan_button).performClick();
        Intent scanner = shadowOf(screen).getNextStartedActivity();
        assertEquals(QrCaptureActivity.class.getName(), scanner.getComponent().getClassName());
        // The scanner's result carries "55", and the screen is expected to open the planner for
        // definition remote id 55 on this day.
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("extra_qr_content", "55"));
        idle();

        Intent planner = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPlannerActivity.class.getName(), planner.getComponent().getClassName());
        assertEquals(55L, planner.getLongExtra("extra_activity_definition_remote_id", 0L));
        assertEquals(day.getMillis(), ((Timestamp) planner.getSerializableExtra("extra_timestamp")).getMillis());
    }

    @Test
    public void deletesAPlannedActivityAlsoFromTheNextPlanDays() throws Exception {
        long today = storeActivity(day, 55, 10, 1, 600, 100);
        storeActivity(Timestamp.Factory.ofMillis(day.getMillis() + 2 * 86_400_000L), 55, 10, 1, 600, 100);
        storeActivity(Timestamp.Factory.ofMillis(day.getMillis() + 2 * 86_400_000L), 56, 10, 2, 600, 100);
        storeActivity(Timestamp.Factory.ofMillis(day.getMillis() + 3 * 86_400_000L), 55, 10, 1, 600, 100);
        // The plan's first day recurs two days later; the next day is another plan day.
        DataComponent.getCurrent().database().execSQL("UPDATE activity SET synced = 0, plan_day_index = 1 + (timestamp - ?) / (3 * 86400000)",
                new Object[]{day.getMillis()});
        ActivityDiaryDayActivity screen = openDay();
        RecyclerView list = screen.findViewById(R.id.list);
        // Row 1 is today's Squat, below plan 10's header.
        list.getChildAt(1).findViewById(R.id.checkbox).performClick();

        screen.findViewById(R.id.modify_mode_delete).performClick();
        // Waits up to 50 idle batches for the confirmation dialog, then confirms it.
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            idle();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        idle();

        assertEquals(1, count("_id = ? AND deleted = 1", String.valueOf(today)));
        // Of plan 10's four rows, today's Squat and the day+2 Squat with the same plan day index
        // are deleted; the day+2 Running and the day+3 Squat (index 2) remain.
        assertEquals(2, count("plan_type_instance_id = 10 AND deleted = 0"));
        assertEquals(1, count("plan_type_instance_id = 10 AND deleted = 0 AND activity_id = 56"));
        assertEquals(1, count("plan_type_instance_id = 10 AND deleted = 0 AND activity_id = 55 AND plan_day_index = 2"));
    }

    @Test
    public void showsTheHabitCompletedDialogWhenTheWeeksHabitsAreReached() throws Exception {
        BackendServer server = new BackendServer();
        // The server holds one habit for user 7.
        HabitEndpoints.register(server).addHabit("steps", "1", 7, 100f, true);
        server.start();
        try {
            System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
            // The habits feature flag is switched on alongside basic auth.
            AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putBoolean("feature.enable_habits", true).commit();
            StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
            NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
            // A finished activity for user 7 timed now, with 200 repetitions and no definition.
            insert("activity", "timestamp", Timestamp.Factory.now().getMillis(), "repetitions", 200, "time", 0, "finished", 1, "deleted", 0, "user_id", 7);

            openDay();
            // Waits up to 100 idle batches, since the dialog appears only after the screen has
            // fetched the habits.
            for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
                idle();
            }

            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("All habits reached", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        } finally {
            server.stop();
            System.clearProperty(NetworkSettings.API_BASE_URL);
        }
    }

    @Test
    public void playsTheDaysActivitiesOrTheSelectedOnes() throws Exception {
        long squat = storeActivity(day, 55, 0, 1, 600, 100);
        long running = storeActivity(day, 56, 0, 2, 600, 100);
        ActivityDiaryDayActivity screen = openDay();

        screen.findViewById(R.id.play_button).performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPlayerActivity.class.getName(), player.getComponent().getClassName());
        // With nothing selected, play sends every activity of the day in list order, as JSON pairs
        // of local row id and definition id under remoteId.
        assertEquals("[{\"localId\":" + squat + ",\"remoteId\":55},{\"localId\":" + running + ",\"remoteId\":56}]",
                player.getStringExtra("extra_activity_player_items"));

        ((RecyclerView) screen.findViewById(R.id.list)).getChildAt(1).findViewById(R.id.checkbox).performClick();
        screen.findViewById(R.id.play_button).performClick();
        assertEquals("[{\"localId\":" + running + ",\"remoteId\":56}]",
                shadowOf(screen).getNextStartedActivity().getStringExtra("extra_activity_player_items"));
    }

    @Test
    public void refusesADragOutOfItsPlan() throws Exception {
        storeActivity(day, 56, 0, 1, 600, 100);
        // The unplanned run is sorted 1 and the plan 10 Squat 2, so the list reads run, header,
        // Squat.
        storeActivity(day, 55, 10, 2, 600, 100);
        ActivityDiaryDayActivity screen = openDay();

        // The plan's activity (position 2, after the single one and the plan's header) is dragged
        // past its header, through the list's drag callback; the header itself can't be dragged.
        ActivityListItemRecyclerView list = screen.findViewById(R.id.list);
        // The drag callback is read by reflection from the ItemTouchHelper's declared mCallback
        // field so the test can call it directly.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field.get(list.itemTouchHelper);
        // The plan header at position 1 returns movement flags 0, so it can't be dragged.
        assertEquals(0, drag.getMovementFlags(list, list.findViewHolderForAdapterPosition(1)));
        drag.onMove(list, list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(1));
        // Moving the plan's Squat onto its header is refused, and the presenter records the
        // refusal.
        assertFalse(screen.presenter.getWasAllowedToBeMoved());
        // clearView ends the drag; after idling the list is unchanged, with totals of 200 kcal and
        // 1200 s = 20 min.
        drag.clearView(list, list.findViewHolderForAdapterPosition(1));
        idle();
        assertEquals("[Running, [Strength plan], Squat, -, 200 kcal · 20 min · 0.0 km]", texts(screen).toString());
    }
}
