/*
 * Binds a metric row by putting the metric's name on the row's check box and ticking it from the
 * item's selected flag. User toggles go to the activity's listener, which moves the row and stores
 * the choice.
 */
package app.metrics.reorder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.metrics.model.MetricsListItem;
import app.presentation.adapter.ViewTypeDelegate;
import velrato.android.common.structure.presentation.adapter.ListItem;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * A metric row of the metrics reorder list: its name with a check box; a change of the box goes to the listener.
 */
public class MetricsItemDelegate implements ViewTypeDelegate {

    public final MetricsReorderAdapter.Listener listener;

    public MetricsItemDelegate(MetricsReorderAdapter.Listener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_metrics_metric, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ListItem item) {
        MetricsListItem metricsItem = (MetricsListItem) item;
        CheckBox checkBox = holder.itemView.findViewById(R.id.metrics_item_check);
        // The old listener is cleared first so that setChecked, when it restores a recycled box,
        // does not report a change for the item bound before or for this one.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(metricsItem.metric.name);
        checkBox.setChecked(metricsItem.selected);
        // The lambda captures this bind's item, so a tap reports the metric the row shows now,
        // together with the box's new checked state.
        checkBox.setOnCheckedChangeListener((button, checked) -> listener.onItemChanged(metricsItem, checked));
    }
}
