package app.planner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.android.common.structure.injection.component.DataComponent;
import app.diary.day.presenter.ActivityDiaryDayPresenter;
import app.unit.Timestamp;
import common.AppBase;
import velrato.android.common.ui.dialog.date.DatePickerDialog;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.view.ActivityDiaryDayActivity;

/**
 * The planner queries behind a plan's diary day (BribeRioDurationInteractor through
 * CursorTimeRangeMapper and BribeRioUpdater): a moved activity leaves its plan, and a plan instance
 * left without activities keeps its start day only, marked for the sync.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanInstanceDatesTest {

    private static final long DAY = 86_400_000L;
    private final Timestamp day = Timestamp.Factory.ofMillis(System.currentTimeMillis() + 2 * DAY).getStartOfDay();
    private ActivityController<ActivityDiaryDayActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void insert(String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        DataComponent.getCurrent().database().insert(table, null, values);
    }

    private void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void movingThePlansLastActivityAwayResetsThePlanInstanceDates() throws Exception {
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 7).commit();
        insert("activity_definition", "id", 55, "name", "Squat", "type", 1);
        insert("plan_definition", "_id", 1, "name", "Strength plan");
        insert("plan_instance", "_id", 10, "local_plan_definition_id", 1, "start_date", day.getMillis(), "end_date", day.getMillis() + 9 * DAY, "deleted", 0, "dirty", 0);
        insert("activity", "timestamp", day.getMillis() + 3_600_000L, "activity_id", 55, "user_id", 7, "deleted", 0,
                "plan_type_instance_id", 10, "program_specific_plan_instance_id", 10, "sorting", 1, "time", 600, "energy_consumption", 100);

        Intent intent = new Intent(AppBase.instance, ActivityDiaryDayActivity.class)
                .putExtra(ActivityDiaryDayActivity.EXTRA_TIMESTAMP, day)
                .putExtra(ActivityDiaryDayActivity.EXTRA_DISPLAY_STATE, ActivityDiaryDayPresenter.DisplayState.ALL)
                .putExtra(ActivityDiaryDayActivity.EXTRA_PLAN_INSTANCE_LOCAL_ID, 10L);
        controller = Robolectric.buildActivity(ActivityDiaryDayActivity.class, intent).setup();
        ActivityDiaryDayActivity screen = controller.get();
        idle();
        RecyclerView list = screen.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        list.getChildAt(1).findViewById(R.id.checkbox).performClick();

        screen.findViewById(R.id.modify_mode_move).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar target = day.toCalendar();
        target.add(Calendar.DAY_OF_MONTH, 3);
        picker.datePicker.updateDate(target.get(Calendar.YEAR), target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH));
        picker.listener.onPositiveClick(picker);

        long[] dates = new long[3];
        for (int i = 0; i < 40 && dates[2] == 0; i++) {
            idle();
            try (Cursor cursor = DataComponent.getCurrent().database().rawQuery(
                    "SELECT start_date, end_date, dirty FROM plan_instance WHERE _id = 10", null)) {
                cursor.moveToFirst();
                dates = new long[]{cursor.getLong(0), cursor.getLong(1), cursor.getLong(2)};
            }
        }
        assertEquals(1, dates[2]);
        assertEquals(day.getMillis(), dates[0]);
        assertEquals(day.getMillis(), dates[1]);
    }
}
