package app.activity.browser.filter.muscle.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Locale;

import app.android.common.structure.injection.component.DataComponent;
import lib.common.data.blob.codec.ByteMarshall;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The statistics tab of a strength exercise shows one bar a stored session; its volume and
 * estimated one-rep max modes show the values of each session's sets.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void volumeAndMaxModesShowTheValuesOfTwoStoredSessions() {
        Locale.setDefault(Locale.US);
        SQLiteDatabase db = DataComponent.getCurrent().database();
        ContentValues definition = new ContentValues();
        definition.put("id", 77);
        definition.put("type", 1);
        definition.put("weight_visible", 1);
        db.insert("activity_definition", null, definition);
        long now = System.currentTimeMillis();
        storeSession(db, now - 3 * DAY, new int[]{10, 8}, new float[]{50f, 60f});
        storeSession(db, now - DAY, new int[]{5, 5}, new float[]{100f, 100f});

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StatisticsFragment fragment = StatisticsFragment.newInstance(77, 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, fragment.list.getAdapter().getItemCount());
        fragment.spinner.setSelection(1);
        assertBars(fragment.graph, "980", "1000");
        fragment.spinner.setSelection(6);
        assertBars(fragment.graph, "76", "116.7");
    }

    private static void assertBars(RecyclerView graph, String older, String newer) {
        shadowOf(Looper.getMainLooper()).idle();
        graph.measure(0, 0);
        graph.layout(0, 0, 1000, 400);
        assertEquals(older, ((TextView) graph.getChildAt(0).findViewById(R.id.graph_value)).getText().toString());
        assertEquals(newer, ((TextView) graph.getChildAt(1).findViewById(R.id.graph_value)).getText().toString());
    }

    private static void storeSession(SQLiteDatabase db, long timestamp, int[] reps, float[] weights) {
        ByteBuffer weightBlob = ByteBuffer.allocate(weights.length * 4);
        for (float weight : weights) {
            weightBlob.putFloat(weight);
        }
        ContentValues session = new ContentValues();
        session.put("id", 77);
        session.put("entry_id", 77);
        session.put("completed", 1);
        session.put("deleted", 0);
        session.put("timestamp", timestamp);
        session.put("set_type", 0);
        session.put("reps_per_set", ByteMarshall.fromIntArray(reps));
        session.put("weights_per_set", weightBlob.array());
        db.insert("activity", null, session);
    }
}
