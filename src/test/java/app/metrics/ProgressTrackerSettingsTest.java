/*
 * Runs two screen-level checks on the progress tracker settings. The first seeds two body metric
 * definitions and a stored scale address, then opens the tracker detail through the activity
 * navigator and waits for its menu. It follows edit and settings into the settings screen, ticks
 * rows there, and reads the selected types back from the app preferences after each click. The
 * second opens the settings screen on its own and checks that a ticked row's animations have
 * finished after one second of looper time, leaving its holder recyclable.
 */
package app.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.activity.cardio.data.ComponentProvider;
import app.android.common.settings.AppSettings;
import app.android.common.structure.injection.component.DataComponent;
import app.metrics.reorder.ProgressTrackerSettingsActivity;
import common.AppBase;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.progress.graphdetail.view.FitnessProgressTrackerDetailActivity;

/**
 * The tracker detail's menu (offered with a paired scale): edit makes the values selectable, the
 * tracker settings list the metrics, and ticking them chooses the progress cards' metrics in order.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressTrackerSettingsTest {

    @Test
    public void menuEditsValuesAndTheSettingsChooseTheCardsMetrics() throws Exception {
        // Definitions go straight into the app database table, so the settings list has metrics to
        // show without any sync.
        SQLiteDatabase db = DataComponent.getCurrent().database();
        for (String type : new String[]{"weight", "fat"}) {
            ContentValues definition = new ContentValues();
            definition.put("type", type);
            definition.put("name", type.equals("fat") ? "Fat" : "Weight");
            definition.put("pro", 0);
            db.insert("bodymetric_definition", null, definition);
        }
        // Storing an address under the scale's preference key pairs a scale, which the detail menu
        // depends on; commit writes it before the screens start.
        AppSettings.preferences.edit().putString("device.neo_health_onyx.mac_address", "00:11:22:33:44:55").commit();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(host)).provideActivityNavigator().openProgressTrackerDetail("weight");
        // The navigator only records a started intent on the host, so the detail screen is built
        // from that captured intent.
        FitnessProgressTrackerDetailActivity screen = Robolectric.buildActivity(FitnessProgressTrackerDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The menu appears after background loading. The loop sleeps and drains the main looper up
        // to 300 times, about three seconds, until the menu button is visible.
        for (int i = 0; i < 300 && screen.findViewById(R.id.fab_menu).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        screen.findViewById(R.id.menu_item_edit).performClick();
        // Edit must switch the screen into modify mode before settings is tapped.
        assertTrue(screen.isInModifyMode());
        screen.findViewById(R.id.menu_item_settings).performClick();
        // Robolectric records started activities instead of launching them, so the settings screen
        // is built from this captured intent.
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProgressTrackerSettingsActivity.class.getName(), settings.getComponent().getClassName());

        ProgressTrackerSettingsActivity settingsScreen = Robolectric.buildActivity(ProgressTrackerSettingsActivity.class, settings).setup().get();
        RecyclerView list = settingsScreen.findViewById(R.id.metrics_list);
        // Measuring and laying out the list makes the RecyclerView create its child rows, so
        // getChildAt returns them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Four items: the two metrics at positions 1 and 2, with one other row before and one
        // after them.
        assertEquals(4, list.getAdapter().getItemCount());
        CheckBox weight = list.getChildAt(1).findViewById(R.id.metrics_item_check);
        CheckBox fat = list.getChildAt(2).findViewById(R.id.metrics_item_check);
        assertEquals("Weight", weight.getText().toString());
        // Weight is already ticked before any click, so ticking fat appends it after weight.
        assertTrue(weight.isChecked());
        fat.performClick();
        // Selected types keep their tick order: weight then fat. Unticking weight then leaves only
        // fat.
        assertEquals(java.util.List.of("weight", "fat"), AppBase.prefs.getSelectedTypes());
        weight.performClick();
        assertEquals(java.util.List.of("fat"), AppBase.prefs.getSelectedTypes());
    }

    @Test
    public void aTickedMetricsRowsFinishTheirFadeAndSlide() {
        ContentValues definition = new ContentValues();
        definition.put("type", "fat");
        definition.put("name", "Fat");
        DataComponent.getCurrent().database().insert("bodymetric_definition", null, definition);
        // Built without an intent, the screen still lists the single inserted definition at row 1.
        ProgressTrackerSettingsActivity screen = Robolectric.buildActivity(ProgressTrackerSettingsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.metrics_list);
        list.layout(0, 0, 1000, 2000);

        // The tick starts row animations; the second layout and the one-second looper advance let
        // them run to their end.
        list.getChildAt(1).findViewById(R.id.metrics_item_check).performClick();
        list.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Three children remain, and the ticked row's holder is recyclable again, which a running
        // item animation would prevent.
        assertEquals(3, list.getChildCount());
        assertTrue(list.getChildViewHolder(list.getChildAt(1)).isRecyclable());
    }
}
