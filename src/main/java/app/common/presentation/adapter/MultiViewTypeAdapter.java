/*
 * Backs a RecyclerView with one item list: each item reports its own view type and id, and the
 * subclass's SparseArray maps each view type to the delegate that creates and binds its holders.
 * getAdapters is called again on every create and bind.
 */
package app.common.presentation.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import velrato.android.common.structure.presentation.adapter.ListItem;
import velrato.android.common.structure.presentation.adapter.ViewTypeDelegateAdapter;

/**
 * A list of items of several view types; each type is drawn by the delegate the subclass gives for it.
 */
public abstract class MultiViewTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ListItem> items = new ArrayList<>();

    public abstract SparseArray<? extends ViewTypeDelegateAdapter> getAdapters();

    public List<ListItem> getAllListItems() {
        return items;
    }

    /**
     * Only swaps the list reference and notifies nothing here, so the RecyclerView shows the
     * change only after the caller notifies it.
     */
    public void updateItems(List<ListItem> items) {
        this.items = items;
    }

    public ListItem getItem(int position) {
        return items.get(position);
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
    public long getItemId(int position) {
        return items.get(position).getItemId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type an item can report needs a delegate in the array, because the lookup
        // result is used directly.
        return getAdapters().get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getAdapters().get(getItemViewType(position)).onBindViewHolder(holder, items.get(position));
    }
}
