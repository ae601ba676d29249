/*
 * A RecyclerView adapter that keeps its own list of row items. For each row it picks the delegate
 * that getDelegateAdapters registers under the item's view type, and that delegate creates the
 * view holder and binds the item.
 */
package velrato.android.common.structure.presentation.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of rows of several view types: each type's delegate makes and binds its rows.
 */
public abstract class ListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ListItem> items = new ArrayList<>();

    public abstract SparseArray<ViewTypeDelegateAdapter> getDelegateAdapters();

    public void setItems(List<? extends ListItem> newItems) {
        items.clear();
        // The items are copied into the adapter's own list, so later changes to newItems don't
        // show until setItems runs again. notifyDataSetChanged then redraws every row.
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type an item reports needs a delegate in the SparseArray, whose get returns
        // null for an unknown key.
        return getDelegateAdapters().get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getDelegateAdapters().get(getItemViewType(position)).onBindViewHolder(holder, items.get(position));
    }
}
