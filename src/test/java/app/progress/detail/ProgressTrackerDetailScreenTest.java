package app.progress.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.activity.cardio.data.ComponentProvider;
import app.android.common.structure.injection.component.DataComponent;
import app.progress.detail.view.ProgressTrackerDetailActivity;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;

/** The navigator opens the tracker detail of a stored body metric, which lists its values. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTrackerDetailScreenTest {

    @Test
    public void openedForAMetricListsItsValues() throws Exception {
        Locale.setDefault(Locale.US);
        SQLiteDatabase db = DataComponent.getCurrent().database();
        ContentValues definition = new ContentValues();
        definition.put("type", "weight");
        definition.put("name", "Weight");
        definition.put("unit", "kg");
        definition.put("pro", 0);
        db.insert("bodymetric_definition", null, definition);
        ContentValues value = new ContentValues();
        long yesterday = System.currentTimeMillis() - 24L * 60 * 60 * 1000;
        value.put("type", "weight");
        value.put("value", 80.5f);
        value.put("timestamp", yesterday);
        value.put("modified", yesterday);
        value.put("deleted", 0);
        value.put("user_id", 0);
        db.insert("bodymetrics", null, value);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(host)).provideActivityNavigator().openProgressTrackerDetail("weight");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ProgressTrackerDetailActivity screen = Robolectric.buildActivity(ProgressTrackerDetailActivity.class, intent).setup().get();

        RecyclerView list = screen.findViewById(R.id.list);
        for (int i = 0; i < 300 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        TextView shown = list.getChildAt(0).findViewById(R.id.progress_detail_value);
        assertEquals("80.5 kg", shown.getText().toString());
        assertTrue(((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString().contains("Weight"));
    }
}
