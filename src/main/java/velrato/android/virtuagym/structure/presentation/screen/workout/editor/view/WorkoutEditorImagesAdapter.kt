/*
 * Lists image items as bare ImageViews. Each bind shows the item's bitmap or a placeholder,
 * mirrors its selection into the view's selected state and forwards taps to the callback given to
 * the constructor.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.editor.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.WorkoutEditorImageItem

/**
 * The cover images the user can choose from; a picked one shows its bitmap, the selected one is
 * marked.
 */
class WorkoutEditorImagesAdapter(private val onImageClicked: (WorkoutEditorImageItem) -> Unit) :
        RecyclerView.Adapter<WorkoutEditorImagesAdapter.ImageViewHolder>() {

    private var items: List<WorkoutEditorImageItem> = emptyList()

    fun submitList(items: List<WorkoutEditorImageItem>) {
        this.items = items
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_workout_editor_image, parent, false) as ImageView)

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val item = items[position]
        if (item.bitmap != null) {
            holder.image.setImageBitmap(item.bitmap)
        } else {
            // The placeholder is set explicitly because a recycled view would otherwise keep the
            // bitmap of the image it showed before.
            holder.image.setImageResource(R.drawable.workout_editor_image_placeholder)
        }
        holder.image.isSelected = item.isSelected
        // The callback receives the item as bound; what choosing it does is left to the caller.
        holder.image.setOnClickListener { onImageClicked(item) }
    }

    class ImageViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
