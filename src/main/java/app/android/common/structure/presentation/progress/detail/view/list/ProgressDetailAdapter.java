/*
 * Shows body-metric list items as RecyclerView rows. The owner passes a list to setItems, which
 * replaces the current one and redraws every row. Each bound row shows the item's value and date
 * texts and is drawn activated while the item is selected. A tap hands the whole item to the first
 * callback; a long press hands its stored value to the second. Binding casts each entry to
 * ProgressDetailListItem, so the list may hold no other ListItem type.
 */
package app.android.common.structure.presentation.progress.detail.view.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.syvevio.model.SyveVio;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import velrato.android.common.structure.presentation.adapter.ListItem;
import velrato.android.virtuagym.pro.zonazero.R;

/** Lists the logged values of one body metric: value and date per row. */
public final class ProgressDetailAdapter extends RecyclerView.Adapter<ProgressDetailAdapter.Holder> {

    public final Function1<ProgressDetailListItem, Unit> onClick;
    public final Function1<SyveVio, Unit> onLongClick;
    public List<ListItem> items = new ArrayList<>();

    public ProgressDetailAdapter(Function1<ProgressDetailListItem, Unit> onClick, Function1<SyveVio, Unit> onLongClick) {
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    /**
     * The given list itself is kept, not a copy, and every row is redrawn because no per-item
     * change is reported.
     */
    public final void setItems(List<ListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_progress_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Any other ListItem type at this position throws a ClassCastException here.
        final ProgressDetailListItem item = (ProgressDetailListItem) items.get(position);
        holder.value.setText(item.valueText);
        holder.date.setText(item.dateText);
        // The activated look follows selection only when the row is bound again, so select or
        // deselect must be followed by a notify call.
        holder.itemView.setActivated(item.isSelected());
        // Listeners are set anew on every bind because holders are reused for other positions;
        // each lambda captures this position's item.
        holder.itemView.setOnClickListener(v -> onClick.invoke(item));
        holder.itemView.setOnLongClickListener(v -> {
            onLongClick.invoke(item.syveVio);
            // Returning true consumes the long press, so the tap callback does not also fire for
            // it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView value;
        public final TextView date;

        public Holder(View itemView) {
            super(itemView);
            // The two text views are looked up once per holder, not on every bind.
            value = itemView.findViewById(R.id.progress_detail_value);
            date = itemView.findViewById(R.id.progress_detail_date);
        }
    }
}
