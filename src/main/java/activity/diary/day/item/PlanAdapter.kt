/*
 * RecyclerView adapter that hands each row to a delegate chosen by the row's view type. The
 * constructor registers one delegate per view type in a SparseArray. getItemViewType reads the
 * type from the item, onCreateViewHolder looks up that type's delegate to build a holder, and
 * onBindViewHolder looks it up again to bind the item. Assigning `items` uses the default setter,
 * so it calls no notify method by itself.
 */
package activity.diary.day.item

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import activity.diary.day.item.linked_activities.LinkedActivityItem
import app.diary.day.list.item.DayActivityItem
import app.presentation.adapter.ListItem
import app.presentation.adapter.ViewTypeDelegate

class PlanAdapter(
    val builder: DayItemHolderBuilder,
    planSelectionListener: ui.plan.adapter.selection.listener.PlanSelectionListener,
    planPlayListener: ui.plan.adapter.play.listener.PlanPlayListener,
    listeners: DorteNorListeners<DayActivityItem, LinkedActivityItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<ListItem> = ArrayList()
    /**
     * Keyed by view type; putting a second delegate under the same key replaces the first.
     */
    var delegates = SparseArray<ViewTypeDelegate>()

    init {
        delegates.put(ViewType.PlanSelectionItem, ui.plan.adapter.selection.PlanSelectionItemDelegate(planSelectionListener))
        delegates.put(ViewType.PlanPlayItem, ui.plan.adapter.play.PlanPlayItemDelegate(planPlayListener))
        delegates.put(ViewType.DiaryPlanItem, ui.plan.adapter.diary.DiaryPlanItemDelegate(builder))
        delegates.put(ViewType.ImportedDiaryPlanItem, activity.diary.day.item.linked_activities.DorteNorPlanItemDelegate(listeners))
        delegates.put(ViewType.PlanHeader, ui.plan.adapter.header.PlanHeaderDelegate())
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(i: Int): Int {
        return items[i].getViewType()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // If no delegate is registered for the item's type, the safe call skips binding and the
        // row keeps whatever it last showed.
        delegates.get(items[i].getViewType())?.bindViewHolder(holder, items[i])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // For an unregistered view type the lookup yields null, and the cast to a non-null
        // ViewHolder then throws.
        return delegates.get(viewType)?.createViewHolder(parent) as RecyclerView.ViewHolder
    }
}
