/*
 * Robolectric tests of the workout history screen. storePlan writes a plan definition and a plan
 * instance straight into the database. The first test adds activities for one plan instance and
 * opens the history from the workouts screen's menu. The second fills the database by syncing from
 * a local BackendServer and opens the history through the activity navigator, while the third
 * builds the screen directly. awaitRows waits until the adapter count and the laid-out child count
 * both match the expected rows. The tests then check row titles, done counts and percentages, the
 * result of removing a row, and the intent a tapped row starts.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.history.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.logansquare.LoganSquare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import app.activity.db.ops.InsertRecordOperation;
import app.activity.mapper.Activity2;
import app.activity.mapper.ActivityMapper;

import app.activity.cardio.data.ComponentProvider;
import app.android.common.structure.injection.component.DataComponent;
import app.base.common.structure.domain.syncing.SyncUseCase;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import backend.ActivityEndpoints;
import backend.BackendServer;
import backend.PlanEndpoints;
import backend.WorkoutEndpoints;
import common.AppBase;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.common.structure.domain.api.activity.jsonmodel.ActivityJsonModel;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.workout.browser.main.view.WorkoutActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.detail.view.WorkoutDetailActivity;

/**
 * The workout history, opened from the workouts screen's menu, lists the followed plans, downloaded
 * ones beside local ones, with their done activities (downloaded ones too); removing one takes it off the list and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutHistoryScreenTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void theWorkoutsMenuOpensTheHistoryWhichCountsDoneActivitiesAndRemovesAnEntry() throws Exception {
        SQLiteDatabase db = DataComponent.getCurrent().database();
        long now = System.currentTimeMillis();
        // One plan ended 30 days ago, and the other started 10 days ago and runs 20 more days. The
        // returned value is the plan_instance row id.
        storePlan(db, "Strong legs", now - 60 * DAY, now - 30 * DAY);
        long fullBody = storePlan(db, "Full body", now - 10 * DAY, now + 20 * DAY);
        ActivityMapper mapper = AppBase.instance.applicationComponent.getActivityRepository().activityMapper;
        // Two activities for the "Full body" instance, one with done set to 0 and one with 1, with
        // timestamps given in seconds. One of two done gives the "1 exercises done" and "50%"
        // asserted below.
        for (int done = 0; done < 2; done++) {
            Activity2 activity = mapper.fromJsonModel(LoganSquare.parse("{\"act_id\": 5, \"user_id\": 1, \"done\": " + done
                    + ", \"timestamp\": " + now / 1000 + ", \"timestamp_edit\": " + now / 1000 + "}", ActivityJsonModel.class));
            activity.planTypeInstanceId = fullBody;
            new InsertRecordOperation(Collections.singletonList(activity)).execute().toBlocking().value();
        }

        // Built without an intent. The history menu item is run through the toolbar menu, and the
        // intent it starts is read back.
        ActivityController<WorkoutActivity> workouts = Robolectric.buildActivity(WorkoutActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = workouts.get().findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.workout_history, 0));
        Intent intent = shadowOf(workouts.get()).getNextStartedActivity();
        workouts.pause().stop().destroy();
        WorkoutHistoryActivity screen = Robolectric.buildActivity(WorkoutHistoryActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.workout_history_list);
        awaitRows(list, 2);
        assertEquals("Full body", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("1 exercises done", ((TextView) list.getChildAt(0).findViewById(R.id.done_exercises)).getText().toString());
        assertEquals("50%", ((TextView) list.getChildAt(0).findViewById(R.id.done_percentage)).getText().toString());

        // Removing "Full body" leaves one row. The remaining plan has no activities, so it shows 0
        // done.
        list.getChildAt(0).findViewById(R.id.remove_button).performClick();
        awaitRows(list, 1);
        assertEquals("Strong legs", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("0 exercises done", ((TextView) list.getChildAt(0).findViewById(R.id.done_exercises)).getText().toString());
        // Only one plan instance may still have deleted set to 0 after the removal.
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM plan_instance WHERE deleted = 0", null)) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
        }
    }

    @Test
    public void downloadedPlanIsListedBesideALocalOne() throws Exception {
        BackendServer server = new BackendServer();
        // The endpoints are registered before the server starts.
        PlanEndpoints plans = PlanEndpoints.register(server);
        WorkoutEndpoints workouts = WorkoutEndpoints.register(server);
        ActivityEndpoints activities = ActivityEndpoints.register(server);
        server.start();
        long now = System.currentTimeMillis();
        try {
            // Points the API base URL at the local server. The finally block stops the server and
            // clears the property, even when a step fails.
            System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
            // User id 7 matches the owner given to the server-side activities below.
            AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
            StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
            NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
            // Dates go to the server in seconds, while storePlan writes milliseconds straight into
            // the table.
            long instance = plans.addInstance(workouts.addDefinition("Core power", 1, 2, null), (now - 5 * DAY) / 1000, (now + 25 * DAY) / 1000);
            // two activities of that plan on the server, one of them done
            activities.add(7, 801, 5).put("plan_inst_id", instance).put("done", 1);
            // The second activity is not marked done, so one of two is done: "1 exercises done"
            // and "50%".
            activities.add(7, 802, 5).put("plan_inst_id", instance);
            // Plan definitions sync first, then plan instances, then activities, in the order in
            // which these rows refer to each other.
            SyncUseCase syncs = new SyncUseCase(RuntimeEnvironment.getApplication());
            syncs.planDefinitionSyncTask().sync().toBlocking().value();
            syncs.planInstanceSyncTask().sync().toBlocking().value();
            syncs.activityDownload().toBlocking().value();
        } finally {
            server.stop();
            System.clearProperty(NetworkSettings.API_BASE_URL);
        }
        // Added after the sync, so a local plan sits beside the downloaded one.
        storePlan(DataComponent.getCurrent().database(), "Strong legs", now - 60 * DAY, now - 30 * DAY);

        // A plain host activity is enough to reach the activity navigator through its component
        // and start the history screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(host)).provideActivityNavigator().openWorkoutHistory();
        WorkoutHistoryActivity screen = Robolectric.buildActivity(WorkoutHistoryActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.workout_history_list);
        awaitRows(list, 2);
        assertEquals("Core power", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("1 exercises done", ((TextView) list.getChildAt(0).findViewById(R.id.done_exercises)).getText().toString());
        assertEquals("50%", ((TextView) list.getChildAt(0).findViewById(R.id.done_percentage)).getText().toString());
        assertEquals("Strong legs", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aTappedPlanOpensItsWorkout() throws Exception {
        SQLiteDatabase db = DataComponent.getCurrent().database();
        long now = System.currentTimeMillis();
        storePlan(db, "Strong legs", now - 60 * DAY, now - 30 * DAY);
        storePlan(db, "Full body", now - 10 * DAY, now + 20 * DAY);
        // Built directly, without the workouts screen.
        WorkoutHistoryActivity screen = Robolectric.buildActivity(WorkoutHistoryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.workout_history_list);
        awaitRows(list, 2);

        // The first row is "Full body". Its tap starts the detail screen with that plan's
        // definition id, which is looked up by name.
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(WorkoutDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(db.compileStatement("SELECT _id FROM plan_definition WHERE name = 'Full body'").simpleQueryForLong(),
                opened.getLongExtra("extra_plan_definition_local_id", 0));
    }

    /**
     * Returns the plan_instance row id, not the definition id. Start and end dates are stored as
     * given, in milliseconds.
     */
    private static long storePlan(SQLiteDatabase db, String name, long start, long end) {
        ContentValues definition = new ContentValues();
        definition.put("name", name);
        definition.put("days_per_week", 3);
        long definitionId = db.insert("plan_definition", null, definition);
        ContentValues instance = new ContentValues();
        instance.put("local_plan_definition_id", definitionId);
        instance.put("user_id", 1);
        instance.put("start_date", start);
        instance.put("end_date", end);
        instance.put("deleted", 0);
        instance.put("dirty", 0);
        return db.insert("plan_instance", null, instance);
    }

    /**
     * Each round sleeps, idles the main looper, then measures and lays out the list at 1000 by
     * 4000 pixels so rows become child views. The loop ends when both the adapter count and the
     * child count equal rows, or after 300 rounds. Only the adapter count is asserted afterwards.
     */
    private static void awaitRows(RecyclerView list, int rows) throws InterruptedException {
        for (int i = 0; i < 300 && (list.getAdapter().getItemCount() != rows || list.getChildCount() != rows); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
        }
        assertEquals(rows, list.getAdapter().getItemCount());
    }
}
