/*
 * Robolectric tests of two database effects behind the diary day screen: how the summary row adds
 * up time, and what deleting a plan's only activity on a day does to its plan instance row. Every
 * test uses a day two days ahead and stores its activities for user 7 with definition 55. openDay
 * opens the day screen with display state ALL for one plan instance id, idles, then lays the list
 * out by hand so its rows exist as children. openDay sets the controller that tearDown destroys,
 * so each test has to call it.
 */
package app.diary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import app.android.common.structure.injection.component.DataComponent;
import app.diary.day.presenter.ActivityDiaryDayPresenter;
import app.unit.Timestamp;
import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.view.ActivityDiaryDayActivity;

/**
 * The first commit's day queries behind the diary day: the summary's time as the activity
 * statistics count it (ActivityStatisticsPresenter), and a plan instance's dates kept on its
 * activities (BribeRioDurationInteractor through CursorTimeRangeMapper and BribeRioUpdater).
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryDayQueriesTest {

    private static final long DAY = 86_400_000L;
    /**
     * Two days ahead, cut to the start of day; the value is computed afresh for each test
     * instance.
     */
    private final Timestamp day = Timestamp.Factory.ofMillis(System.currentTimeMillis() + 2 * DAY).getStartOfDay();
    private ActivityController<ActivityDiaryDayActivity> controller;

    @Before
    public void setUp() {
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 7).commit();
        insert("activity_definition", "id", 55, "name", "Squat", "type", 1);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Takes column and value pairs in turn and stores every value as its String.valueOf text, so
     * the arguments must come in complete pairs.
     */
    private void insert(String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        DataComponent.getCurrent().database().insert(table, null, values);
    }

    private void storeActivity(long planInstanceId, int seconds) {
        // One hour after the day's start; the plan instance id goes into both plan columns, and
        // kcal is fixed at 100 per row.
        insert("activity", "timestamp", day.getMillis() + 3_600_000L, "activity_id", 55, "user_id", 7, "deleted", 0,
                "plan_type_instance_id", planInstanceId, "program_specific_plan_instance_id", planInstanceId, "sorting", 1,
                "time", seconds, "energy_consumption", 100);
    }

    private RecyclerView openDay(long planInstanceId) throws Exception {
        Intent intent = new Intent(AppBase.instance, ActivityDiaryDayActivity.class)
                .putExtra(ActivityDiaryDayActivity.EXTRA_TIMESTAMP, day)
                .putExtra(ActivityDiaryDayActivity.EXTRA_DISPLAY_STATE, ActivityDiaryDayPresenter.DisplayState.ALL)
                .putExtra(ActivityDiaryDayActivity.EXTRA_PLAN_INSTANCE_LOCAL_ID, planInstanceId);
        // The screen is built straight from an intent carrying the day, display state ALL and the
        // plan instance id.
        controller = Robolectric.buildActivity(ActivityDiaryDayActivity.class, intent).setup();
        idle();
        RecyclerView list = controller.get().findViewById(R.id.list);
        // Measuring and laying out the list on a 1000×5000 area gives its rows views that
        // getChildAt can reach.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    /**
     * Ten rounds of 20 ms sleep and looper idle, about 200 ms in all.
     */
    private void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theSummaryRoundsEachActivityToWholeMinutes() throws Exception {
        // Two activities of 100 s each: rounding each to whole minutes gives 2 + 2 = 4 min,
        // whereas rounding the 200 s total would give 3 min.
        storeActivity(0, 100);
        storeActivity(0, 100);

        RecyclerView list = openDay(0);

        // The summary is the list's last row; the kcal figure is the two rows' 100 kcal added
        // together.
        TextView summary = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.summary);
        assertEquals("200 kcal · 4 min · 0.0 km", summary.getText().toString());
    }

    @Test
    public void deletingThePlansLastActivityResetsThePlanInstanceDates() throws Exception {
        insert("plan_definition", "_id", 1, "name", "Strength plan");
        // Plan instance 10 runs from the day to nine days later and starts with dirty 0.
        insert("plan_instance", "_id", 10, "local_plan_definition_id", 1, "start_date", day.getMillis(), "end_date", day.getMillis() + 9 * DAY, "deleted", 0, "dirty", 0);
        storeActivity(10, 600);
        RecyclerView list = openDay(10);
        // Child 1 is the plan's only activity, below the plan header at child 0.
        list.getChildAt(1).findViewById(R.id.checkbox).performClick();

        controller.get().findViewById(R.id.modify_mode_delete).performClick();

        long[] dates = new long[3];
        // Polls up to 40 times, ten idle rounds each, until the dirty column turns non-zero; dates
        // holds start, end and dirty in that order.
        for (int i = 0; i < 40 && dates[2] == 0; i++) {
            idle();
            try (Cursor cursor = DataComponent.getCurrent().database().rawQuery(
                    "SELECT start_date, end_date, dirty FROM plan_instance WHERE _id = 10", null)) {
                cursor.moveToFirst();
                dates = new long[]{cursor.getLong(0), cursor.getLong(1), cursor.getLong(2)};
            }
        }
        // The instance is marked dirty, and its start and end both fall on the day, so the ten-day
        // range shrinks to that single day.
        assertEquals(1, dates[2]);
        assertEquals(day.getMillis(), dates[0]);
        assertEquals(day.getMillis(), dates[1]);
    }
}
