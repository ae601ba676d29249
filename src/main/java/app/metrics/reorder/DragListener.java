package app.metrics.reorder;

/**
 * Hears a dragged row dropped on another position; true when the move is accepted.
 */
public interface DragListener {
    boolean onViewMoved(int oldPosition, int newPosition);
}
