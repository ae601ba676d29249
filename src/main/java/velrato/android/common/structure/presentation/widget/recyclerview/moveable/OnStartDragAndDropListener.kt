package velrato.android.common.structure.presentation.widget.recyclerview.moveable

import androidx.recyclerview.widget.RecyclerView

/** Told when a row's drag handle is pressed, so the list starts dragging that row. */
interface OnStartDragAndDropListener {
    fun onStartDrag(position: RecyclerView.ViewHolder)
}
