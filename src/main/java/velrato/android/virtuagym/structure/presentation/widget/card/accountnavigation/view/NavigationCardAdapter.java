/*
 * RecyclerView adapter that keeps its own copy of the NavigationCardItems and inflates one row per
 * item showing its title. It forwards a tapped row's item to the Listener given at construction.
 * setItems replaces the whole list and redraws every row.
 */
package velrato.android.virtuagym.structure.presentation.widget.card.accountnavigation.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.widget.card.accountnavigation.model.NavigationCardItem;

/**
 * The rows of a navigation card; a tapped row goes to the listener.
 */
public class NavigationCardAdapter extends RecyclerView.Adapter<NavigationCardAdapter.ItemViewHolder> {

    public interface Listener {
        void onNavigationItemClicked(NavigationCardItem item);
    }

    public final Listener listener;
    private final List<NavigationCardItem> items = new ArrayList<>();

    public NavigationCardAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * Copies the items into the owned list, so later changes to the caller's list don't show until
     * setItems is called again. An empty list empties the card.
     */
    public void setItems(List<NavigationCardItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so layout_ attributes on the root of the row
        // layout are not applied.
        return new ItemViewHolder(View.inflate(parent.getContext(), R.layout.item_navigation_card, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        NavigationCardItem item = items.get(position);
        holder.title.setText(item.title);
        // The listener is rebound on every bind, so a recycled row reports the item it currently
        // shows.
        holder.itemView.setOnClickListener(row -> listener.onNavigationItemClicked(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public ItemViewHolder(View view) {
            super(view);
            // Looked up once per holder and reused on every later bind.
            title = view.findViewById(R.id.navigation_item_title);
        }
    }
}
