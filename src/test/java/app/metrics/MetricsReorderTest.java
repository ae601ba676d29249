/*
 * Drives the reorder adapter directly, with a list that has one non-metric row before and one
 * after three metrics. It checks that a drag succeeds and swaps two rows only when the target is a
 * selected metric, and is refused onto an unselected metric or a framing row. It then binds a
 * metric row and ticks its box to check what the selection listener receives.
 */
package app.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.metrics.model.MetricsListItem;
import app.metrics.reorder.MetricsReorderAdapter;
import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition;
import velrato.android.common.structure.presentation.adapter.ListItem;
import velrato.android.virtuagym.pro.zonazero.R;

/** The metrics reorder list: a metric moves only onto a chosen metric's place; a ticked box reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class MetricsReorderTest {

    /**
     * Builds a metric row whose key and display name are both the given string; the selected flag
     * is the second constructor argument.
     */
    private static MetricsListItem metric(String key, boolean selected) {
        return new MetricsListItem(new SyveVioDefinition(key, key, SyveVioDefinition.UnitType.DIMENSION_LESS, "", "", 0, 1, null, true, true), selected);
    }

    /**
     * Builds a bare row whose view type doubles as its id; types 0 and 2 make the rows around the
     * metrics.
     */
    private static ListItem row(int viewType) {
        return new ListItem() {
            public int getViewType() { return viewType; }
            public long getItemId() { return viewType; }
        };
    }

    @Test
    public void aMetricMovesOnlyOntoAChosenMetricAndTheTickReachesTheListener() {
        // Each listener call is recorded as an item and selected pair, so both the number of calls
        // and their arguments can be checked.
        List<Object[]> changes = new ArrayList<>();
        MetricsReorderAdapter adapter = new MetricsReorderAdapter((item, selected) -> changes.add(new Object[]{item, selected}));
        // Positions: 0 and 4 are framing rows, 1 and 2 selected metrics, 3 the unselected one.
        adapter.updateItems(new ArrayList<>(Arrays.asList(row(0), metric("weight", true), metric("fat", true), metric("water", false), row(2))));

        // Both positions hold selected metrics, so the move succeeds and swaps them: fat is now at
        // 1 and weight at 2.
        assertTrue(adapter.onViewMoved(1, 2));
        assertEquals("fat", ((MetricsListItem) adapter.getItem(1)).metric.key);
        assertEquals("weight", ((MetricsListItem) adapter.getItem(2)).metric.key);
        // Position 3 holds an unselected metric and position 0 a framing row, so both moves return
        // false and the order stays as set above.
        assertFalse(adapter.onViewMoved(1, 3));
        assertFalse(adapter.onViewMoved(1, 0));
        assertEquals("fat", ((MetricsListItem) adapter.getItem(1)).metric.key);

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // View type 1 creates a metric row holder; binding it to position 3 gives its box the
        // unselected metric's name.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 1);
        adapter.onBindViewHolder(holder, 3);
        CheckBox box = holder.itemView.findViewById(R.id.metrics_item_check);
        assertEquals("water", box.getText().toString());
        // Clicking the unticked box ticks it, so exactly one call arrives carrying the water item
        // and true.
        box.performClick();
        assertEquals(1, changes.size());
        assertEquals("water", ((MetricsListItem) changes.get(0)[0]).metric.key);
        assertEquals(true, changes.get(0)[1]);
    }
}
