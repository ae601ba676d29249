/*
 * Maps view types to delegates that create and bind rows. A list adapter can look up the delegate
 * for an item's view type here. Only StreamItem.VIEW_TYPE is registered, so any other type finds
 * no delegate in the array.
 */
package app.widget.stream.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.stream.item.view.StreamItemBaseViewHolder;
import velrato.android.common.structure.presentation.adapter.ListItem;
import velrato.android.common.structure.presentation.adapter.ViewTypeDelegateAdapter;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItem;

/**
 * The delegates that draw a stream's items: a stream item through its base view holder (author,
 * text, likes and comments).
 */
public class StreamAdapter {
    /**
     * Keyed by view type. SparseArray.get returns null for a type that was never put here.
     */
    public final SparseArray<ViewTypeDelegateAdapter> adapters = new SparseArray<>();

    public StreamAdapter() {
        adapters.put(StreamItem.VIEW_TYPE, new ViewTypeDelegateAdapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
                return new StreamItemBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_stream_item_base, parent, false));
            }

            // The casts assume an item of this view type is always a StreamItem held by the view
            // holder made above. Anything else throws ClassCastException.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, ListItem item) {
                ((StreamItemBaseViewHolder) holder).bind((StreamItem) item);
            }
        });
    }
}
