package velrato.android.common.structure.presentation.widget.list.draganddrop;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a list's rows be dragged up and down by a long press: the listener says which rows can be
 * dragged, and hears each step of a drag and its end.
 */
public class DragAndDropCallback extends ItemTouchHelper.Callback {

    public interface Listener {
        boolean isDraggable(RecyclerView.ViewHolder viewHolder);

        void onItemMoved(int fromPosition, int toPosition);

        void onDragEnded();
    }

    private final Listener listener;
    private boolean isDragging;

    public DragAndDropCallback(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return listener.isDraggable(viewHolder) ? makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) : 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        isDragging = true;
        listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (isDragging) {
            isDragging = false;
            listener.onDragEnded();
        }
    }
}
