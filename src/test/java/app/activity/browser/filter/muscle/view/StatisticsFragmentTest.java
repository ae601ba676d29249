/*
 * Stores done sessions of one exercise through the activity mapper and insert operation, and
 * inserts a bare definition row for it. The statistics fragment is then attached to an empty host
 * activity, and the text of its first two graph bars, older session first, is read after the
 * spinner switches between modes. Expected values are worked from the stored sets, durations and
 * steps.
 */
package app.activity.browser.filter.muscle.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Locale;

import com.bluelinelabs.logansquare.LoganSquare;

import app.activity.db.ops.InsertRecordOperation;
import app.activity.mapper.Activity2;
import app.activity.mapper.ActivityMapper;
import app.android.common.structure.injection.component.DataComponent;
import common.AppBase;
import velrato.android.common.structure.domain.api.activity.jsonmodel.ActivityJsonModel;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The statistics tab of an exercise shows one bar a done session, as the activity download stores
 * it: a strength exercise's volume and estimated one-rep max modes the values of each session's
 * sets, a cardio exercise's duration and reps modes each session's time and count.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {

    /**
     * Milliseconds in a day, used to back-date the sessions so they fall on different days.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void volumeAndMaxModesShowTheValuesOfTwoStoredSessions() throws Exception {
        long now = System.currentTimeMillis();
        // Volume is reps times weight summed over a session's sets: 10×50 + 8×60 = 980 here, and
        // 5×100 + 5×100 = 1000 in the next session.
        storeSession(now - 3 * DAY, "\"reps\": [10, 8], \"weights\": [50, 60]");
        storeSession(now - DAY, "\"reps\": [5, 5], \"weights\": [100, 100]");

        StatisticsFragment fragment = open(1);

        // Measured and laid out by hand so the list creates its children; the two children match
        // the two stored sessions.
        fragment.list.measure(0, 0);
        fragment.list.layout(0, 0, 1000, 2000);
        assertEquals(2, fragment.list.getChildCount());
        // Position 1 is the volume mode and position 6 the max mode. The expected 76 and 116.7
        // equal weight × (1 + reps / 30) for the heaviest result of each session: 60 × (1 + 8/30)
        // = 76 and 100 × (1 + 5/30) ≈ 116.7.
        fragment.spinner.setSelection(1);
        assertBars(fragment.graph, "980", "1000");
        fragment.spinner.setSelection(6);
        assertBars(fragment.graph, "76", "116.7");
    }

    @Test
    public void aCardioExerciseGraphsTheDurationOfItsSessions() throws Exception {
        long now = System.currentTimeMillis();
        // Durations are in seconds: 600 shows as "10:00" and 1500 as "25:00". Spinner position 2
        // graphs the steps, 900 and 2000.
        storeSession(now - 2 * DAY, "\"duration\": 600, \"steps\": 900");
        storeSession(now - DAY, "\"duration\": 1500, \"steps\": 2000");

        StatisticsFragment fragment = open(0);

        assertBars(fragment.graph, "10:00", "25:00");
        fragment.spinner.setSelection(2);
        assertBars(fragment.graph, "900", "2000");
    }

    /** The statistics tab of exercise 77 of this type (0 cardio, 1 strength). */
    private static StatisticsFragment open(int type) {
        // A US locale makes decimals print with a dot, as in "116.7".
        Locale.setDefault(Locale.US);
        ContentValues definition = new ContentValues();
        definition.put("id", 77);
        definition.put("type", type);
        definition.put("weight_visible", 1);
        DataComponent.getCurrent().database().insert("activity_definition", null, definition);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously; the idle after it runs the work that its
        // creation posted to the main looper.
        StatisticsFragment fragment = StatisticsFragment.newInstance(77, 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Drains the looper so pending data reaches the graph's adapter, then lays the graph out at
     * 1000×400 so at least two bar views are bound before their value texts are read.
     */
    private static void assertBars(RecyclerView graph, String older, String newer) {
        shadowOf(Looper.getMainLooper()).idle();
        graph.measure(0, 0);
        graph.layout(0, 0, 1000, 400);
        assertEquals(older, ((TextView) graph.getChildAt(0).findViewById(R.id.graph_value)).getText().toString());
        assertEquals(newer, ((TextView) graph.getChildAt(1).findViewById(R.id.graph_value)).getText().toString());
    }

    /** A done session of exercise 77 as the activity download stores it: the mapper's row. */
    private static void storeSession(long timestamp, String fields) throws Exception {
        // The millisecond timestamp doubles as the instance id, keeping the two sessions distinct,
        // while the timestamp fields are given in seconds (divided by 1000).
        String json = "{\"act_inst_id\": " + timestamp + ", \"act_id\": 77, \"done\": 1, \"timestamp\": " + timestamp / 1000
                + ", \"timestamp_edit\": " + timestamp / 1000 + ", " + fields + "}";
        ActivityMapper mapper = AppBase.instance.applicationComponent.getActivityRepository().activityMapper;
        Activity2 session = mapper.fromJsonModel(LoganSquare.parse(json, ActivityJsonModel.class));
        // Blocks until the insert has finished, so the fragment opened afterwards finds the rows.
        new InsertRecordOperation(Collections.singletonList(session)).execute().toBlocking().value();
    }
}
