package velrato.android.common.structure.presentation.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the list items of one view type for a {@link app.common.presentation.adapter.MultiViewTypeAdapter}.
 */
public interface ViewTypeDelegateAdapter {
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(RecyclerView.ViewHolder holder, ListItem item);
}
