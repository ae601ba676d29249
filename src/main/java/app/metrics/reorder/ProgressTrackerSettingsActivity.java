/*
 * Loads the stored metric choice and every metric definition, then builds the list as header,
 * chosen metrics in their stored order, the other metrics, and footer. Ticks go through
 * onItemChanged, and drags go through an ItemTouchHelper into the adapter. Both write the selected
 * keys back in list order through storeSelectedTypes, so the list is the only state.
 */
package app.metrics.reorder;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.data.db.SqlQueryBuilder;
import app.db.bodymetricdefinition.SyveVioDefinitionDataMapper;
import app.metrics.model.MetricsListItem;
import common.AppBase;
import common.structure.data.db.metric.MetricTable;
import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition;
import velrato.android.common.structure.presentation.adapter.ListItem;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The progress tracker settings: the body metrics the progress cards show, ticked and dragged into
 * order (stored as the selected types; the home progress card shows the first). The chosen ones
 * stand first, below a header; the others follow, above a footer.
 */
public class ProgressTrackerSettingsActivity extends AppCompatActivity implements MetricsReorderAdapter.Listener {

    private static final String SELECTED_TYPES = "progress.selected_types";

    MetricsReorderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_tracker_settings);
        setTitle(R.string.progress_tracker_settings_title);
        List<String> selectedTypes = AppBase.prefs.getSelectedTypes();
        // Reads every row of the metric table and waits for the single result on the calling
        // thread, before the list is built.
        List<SyveVioDefinition> definitions = new SyveVioDefinitionDataMapper()
                .select(new SqlQueryBuilder.SqlQuery("SELECT * FROM " + MetricTable.TABLE_NAME, new String[0])).toBlocking().value();
        List<ListItem> items = new ArrayList<>();
        items.add(new Row(0));
        // The outer loop runs over the stored types so the saved order is kept; a type with no
        // matching definition adds nothing.
        for (String type : selectedTypes) {
            for (SyveVioDefinition definition : definitions) {
                if (definition.key.equals(type)) {
                    items.add(new MetricsListItem(definition, true));
                }
            }
        }
        for (SyveVioDefinition definition : definitions) {
            if (!selectedTypes.contains(definition.key)) {
                items.add(new MetricsListItem(definition, false));
            }
        }
        // The view types are 0 for the header, 1 for the metric rows (MetricsListItem) and 2 for
        // the footer.
        items.add(new Row(2));
        adapter = new MetricsReorderAdapter(this);
        adapter.updateItems(items);
        RecyclerView list = findViewById(R.id.metrics_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setItemAnimator(new MetricsItemAnimator());
        list.setAdapter(adapter);
        // Only vertical drags are enabled, and the swipe directions are 0, which is why onSwiped
        // has nothing to do.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // The adapter decides whether the move is made, and its boolean tells
                // ItemTouchHelper whether the drag counts as moved.
                return adapter.onViewMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // clearView runs when the dragged row is released, so the order is saved once per
                // drag rather than on every step of it.
                storeSelectedTypes();
            }
        }).attachToRecyclerView(list);
    }

    /** A ticked metric joins the end of the chosen ones, an unticked one leads the others. */
    @Override
    public void onItemChanged(MetricsListItem item, boolean selected) {
        List<ListItem> items = adapter.getAllListItems();
        // The search starts at 1 to skip the header and matches the metric by reference, not by
        // key.
        int position = 1;
        while (!(items.get(position) instanceof MetricsListItem) || ((MetricsListItem) items.get(position)).metric != item.metric) {
            position++;
        }
        items.remove(position);
        adapter.notifyItemRemoved(position);
        // From index 1 the scan stops at the first row that is not a selected metric. Example:
        // header, A✓, C, D, footer gives target 2. Unticking B puts it at 2, the head of the
        // others. Ticking D (removed from 4) puts it at 2, right after A.
        int target = 1;
        while (items.get(target) instanceof MetricsListItem && ((MetricsListItem) items.get(target)).selected) {
            target++;
        }
        // A new item is inserted instead of changing the old one, because selected is final.
        items.add(target, new MetricsListItem(item.metric, selected));
        adapter.notifyItemInserted(target);
        storeSelectedTypes();
    }

    /**
     * Walks the adapter's rows in order and joins the selected metrics' keys with commas. For
     * example, rows with keys a✓, b✓, c are saved as "a,b".
     */
    private void storeSelectedTypes() {
        List<String> types = new ArrayList<>();
        for (ListItem item : adapter.getAllListItems()) {
            if (item instanceof MetricsListItem && ((MetricsListItem) item).selected) {
                types.add(((MetricsListItem) item).metric.key);
            }
        }
        // With none chosen the stored choice goes, and the cards show the default metric.
        if (types.isEmpty()) {
            AppBase.prefs.sharedPreferences.edit().remove(SELECTED_TYPES).apply();
        } else {
            AppBase.prefs.sharedPreferences.edit().putString(SELECTED_TYPES, String.join(",", types)).apply();
        }
    }

    /** The header (view type 0) or footer (2) row. */
    private static final class Row implements ListItem {
        private final int viewType;

        Row(int viewType) {
            this.viewType = viewType;
        }

        @Override
        public int getViewType() {
            return viewType;
        }

        @Override
        public long getItemId() {
            // This gives the header -1 and the footer -3, so the two rows have different stable
            // ids.
            return -1 - viewType;
        }
    }
}
