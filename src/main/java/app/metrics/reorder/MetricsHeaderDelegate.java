/*
 * Builds the row shown above the metrics by inflating the shared label layout as a TextView and
 * setting the header string when the holder is created. The empty bind fits because the row
 * carries no per-item data.
 */
package app.metrics.reorder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.presentation.adapter.ViewTypeDelegate;
import velrato.android.common.structure.presentation.adapter.ListItem;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The header row of the metrics reorder list: a fixed text.
 */
public class MetricsHeaderDelegate implements ViewTypeDelegate {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_metrics_label, parent, false);
        view.setText(R.string.metrics_reorder_header);
        // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract; no
        // further view references are kept.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ListItem item) {
    }
}
