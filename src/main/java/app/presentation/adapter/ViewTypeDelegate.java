package app.presentation.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import velrato.android.common.structure.presentation.adapter.ListItem;
import velrato.android.common.structure.presentation.adapter.ViewTypeDelegateAdapter;

/**
 * A list adapter's delegate for one view type, under the two method names its implementations
 * use: each implements one pair, and the other pair hands on to it.
 */
public interface ViewTypeDelegate extends ViewTypeDelegateAdapter {

    default RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return onCreateViewHolder(parent);
    }

    default void bindViewHolder(RecyclerView.ViewHolder holder, ListItem item) {
        onBindViewHolder(holder, item);
    }

    @Override
    default RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    default void onBindViewHolder(RecyclerView.ViewHolder holder, ListItem item) {
        bindViewHolder(holder, item);
    }
}
