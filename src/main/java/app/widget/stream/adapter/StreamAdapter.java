package app.widget.stream.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import velrato.android.common.structure.presentation.adapter.ListItem;
import velrato.android.common.structure.presentation.adapter.ViewTypeDelegateAdapter;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItem;

/**
 * The delegates that draw a stream's items: a stream item as its author and its text.
 */
public class StreamAdapter {
    public final SparseArray<ViewTypeDelegateAdapter> adapters = new SparseArray<>();

    public StreamAdapter() {
        adapters.put(StreamItem.VIEW_TYPE, new ViewTypeDelegateAdapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_detail_row, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, ListItem item) {
                StreamItem streamItem = (StreamItem) item;
                ((TextView) holder.itemView.findViewById(R.id.row_title)).setText(streamItem.data.username);
                ((TextView) holder.itemView.findViewById(R.id.row_text)).setText(streamItem.data.mainText);
            }
        });
    }
}
