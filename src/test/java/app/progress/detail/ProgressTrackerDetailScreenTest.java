package app.progress.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

import app.activity.cardio.data.ComponentProvider;
import app.android.common.structure.injection.component.DataComponent;
import app.android.common.structure.presentation.progress.detail.view.list.ProgressDetailAdapter;
import app.android.common.structure.presentation.progress.detail.view.list.ProgressDetailListItem;
import app.res.IdResources;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.progress.graphdetail.view.FitnessProgressTrackerDetailActivity;

/**
 * The navigator opens the tracker detail of a stored body metric, which lists its values; a value
 * deleted there goes from the list.
 */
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
        long day = 24L * 60 * 60 * 1000;
        store(db, 80.5f, System.currentTimeMillis() - day);
        store(db, 81f, System.currentTimeMillis() - 3 * day);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(host)).provideActivityNavigator().openProgressTrackerDetail("weight");
        Intent intent = shadowOf(host).getNextStartedActivity();
        FitnessProgressTrackerDetailActivity screen = Robolectric.buildActivity(FitnessProgressTrackerDetailActivity.class, intent).setup().get();

        RecyclerView list = screen.findViewById(R.id.list);
        awaitRows(list, 2);
        assertEquals("80.5 kg", valueShown(list, 0));
        assertEquals("81.0 kg", valueShown(list, 1));
        assertTrue(((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString().contains("Weight"));
        // Without a paired scale only the add button is offered, not the menu with the scale.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fab_add).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.fab_menu).getVisibility());

        // Delete the newer value, confirming in the dialog.
        screen.showDeleteConfirmation(List.of(((ProgressDetailListItem) ((ProgressDetailAdapter) list.getAdapter()).items.get(0)).syveVio));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Delete 1 item?", ((TextView) confirm.findViewById(R.id.confirm_message)).getText().toString());
        confirm.findViewById(IdResources.button_ok).performClick();
        awaitRows(list, 1);
        assertEquals("81.0 kg", valueShown(list, 0));
    }

    private static void store(SQLiteDatabase db, float kilos, long timestamp) {
        ContentValues value = new ContentValues();
        value.put("type", "weight");
        value.put("value", kilos);
        value.put("timestamp", timestamp);
        value.put("modified", timestamp);
        value.put("deleted", 0);
        value.put("user_id", 0);
        db.insert("bodymetrics", null, value);
    }

    private static String valueShown(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.progress_detail_value)).getText().toString();
    }

    private static void awaitRows(RecyclerView list, int rows) throws InterruptedException {
        for (int i = 0; i < 300 && (list.getAdapter().getItemCount() != rows || list.getChildCount() != rows); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
        }
        assertEquals(rows, list.getAdapter().getItemCount());
    }
}
