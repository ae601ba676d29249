/*
 * Binds each collection to one row: its title, a horizontal list of its workout previews, and a
 * show-all button that appears only when the collection's items include a FilterListItem. The
 * collection's items are split by type: the preview items fill the row's list, and the first
 * filter item, if there is one, drives the button. Tapping the button passes that item's filter to
 * onShowAll, which the owner uses to open the matching workouts.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.browser.overview.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.workoutcompact.FilterListItem
import app.ui.view.gone
import app.ui.view.inflate
import app.ui.view.show
import app.workout.collection.factory.WorkoutCollectionViewModel
import app.workout.list.view.WorkoutPreviewAdapter
import app.workout.preview.item.WorkoutPreviewListItem
import kotlinx.android.synthetic.main.view_holder_workout_collection.view.*
import velrato.android.common.structure.data.workout.WorkoutFilter
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The collections of the overview: a title, a row of workouts and, where the collection holds
 * more, a button that shows them all.
 */
class WorkoutCollectionAdapter(
    private val collections: List<WorkoutCollectionViewModel>,
    private val onShowAll: (WorkoutFilter) -> Unit
) : RecyclerView.Adapter<WorkoutCollectionAdapter.CollectionViewHolder>() {

    class CollectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = collections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        val view = parent.inflate(R.layout.view_holder_workout_collection)
        // The horizontal layout manager is set once per holder here, because it stays the same
        // across bindings.
        view.collection_workouts.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        return CollectionViewHolder(view)
    }

    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {
        val collection = collections[position]
        val itemView = holder.itemView
        itemView.collection_title.text = collection.title
        // A new preview adapter on every bind, so a recycled row shows only the workouts of the
        // collection now bound to it.
        val adapter = WorkoutPreviewAdapter()
        // Only preview items go into the row; any other item types are left out of the list.
        adapter.submitList(collection.items.filterIsInstance<WorkoutPreviewListItem>())
        itemView.collection_workouts.adapter = adapter
        val filterItem = collection.items.filterIsInstance<FilterListItem>().firstOrNull()
        // Both branches are needed because holders are recycled: without gone(), a row with no
        // filter would keep an earlier row's button and listener.
        if (filterItem == null) {
            itemView.collection_more.gone()
        } else {
            itemView.collection_more.show()
            itemView.collection_more.setOnClickListener { onShowAll(filterItem.workoutFilter) }
        }
    }
}
