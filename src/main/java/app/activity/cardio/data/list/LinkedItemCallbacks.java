package app.activity.cardio.data.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.dortenor.model.LinkedActivity;
import app.resources.ids.R;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The row of a superset: one line per linked activity; a tap on a line goes to the listener with
 * the row and the line's position.
 */
public abstract class LinkedItemCallbacks<T, L extends LinkedItemWrapper<? extends T>> extends RecyclerView.ViewHolder {

    public interface ItemClickListener<T, L> {
        void onLinkedActivityItemClicked(L item, int positionClicked);
    }

    @SuppressWarnings("rawtypes")
    public final ItemClickListener itemClickListener;

    /**
     * The form the subclasses call: a check box listener (unused by the rows here) and Kotlin's
     * default-argument mask and marker.
     */
    public LinkedItemCallbacks(View itemView, ItemClickListener<T, ?> itemClickListener, Object checkBoxListener, int defaults, DefaultConstructorMarker marker) {
        super(itemView);
        this.itemClickListener = itemClickListener;
    }

    @SuppressWarnings("unchecked")
    public void bind(L item) {
        LinearLayout lines = itemView.findViewById(R.id.linked_activities);
        lines.removeAllViews();
        List<? extends T> items = item.getItems();
        for (int i = 0; i < items.size(); i++) {
            T activity = items.get(i);
            TextView line = new TextView(itemView.getContext());
            line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            line.setPadding(0, 8, 0, 8);
            if (activity instanceof LinkedActivity) {
                line.setText(((LinkedActivity) activity).getName() + "  " + ((LinkedActivity) activity).getInfo());
            }
            final int position = i;
            line.setOnClickListener(view -> itemClickListener.onLinkedActivityItemClicked(item, position));
            lines.addView(line);
        }
    }
}
