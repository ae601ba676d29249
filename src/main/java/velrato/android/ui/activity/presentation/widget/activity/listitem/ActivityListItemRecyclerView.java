/*
 * Sets up a RecyclerView with a LinearLayoutManager in both constructors, and adds drag-and-drop
 * reordering once a listener is supplied. The DragAndDropCallback built from that listener drives
 * an ItemTouchHelper attached to this view.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import velrato.android.common.structure.presentation.widget.list.draganddrop.DragAndDropCallback;
import app.activity.cardio.data.ActivityListAdapter;

public class ActivityListItemRecyclerView extends RecyclerView {
    /**
     * Stays null until setDragAndDropListener is called; each call replaces it with a new helper.
     */
    public ItemTouchHelper itemTouchHelper;

    public ActivityListItemRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActivityListItemRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // This runs from both constructors, so a layout manager is present before any adapter is
        // set.
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * This overload only accepts an ActivityListAdapter; any other adapter type still goes to
     * RecyclerView's own setAdapter.
     */
    public void setAdapter(ActivityListAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setDragAndDropListener(DragAndDropCallback.Listener dragAndDropListener) {
        DragAndDropCallback itemTouchHelperCallback = new DragAndDropCallback(dragAndDropListener);
        itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(this);
    }
}
