/*
 * Builds the group overview's grid from two delegates keyed by RowType: a full-width sub header
 * and a one-column group card. GroupOverviewSpanSizeLookup reads each position's view type from
 * the activity's recycler adapter and gives sub headers all SPAN_COUNT columns.
 * GroupOverviewItemDecoration pads every cell, and GroupOverviewPagePreloader asks the presenter
 * for the next page of other groups. A tap on a group goes out on GroupOverviewBus.GROUP_CLICKED
 * to whoever subscribes.
 */
package velrato.android.virtuagym.structure.presentation.screen.group.overview.view

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.fitness.structure.presentation.screen.group.cache.list.RowType
import app.common.presentation.adapter.MultiViewTypeAdapter
import app.group.cache.row.GroupRow
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.structure.presentation.adapter.subheader.SubHeaderItem
import velrato.android.common.structure.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.group.overview.GroupOverviewBus
import kotlinx.android.synthetic.main.activity_group_overview.*

/** The group overview's list: sub headers over the joined and the other groups. */
class GroupOverviewAdapter : MultiViewTypeAdapter() {

    // Maps each view type to the delegate that creates and binds its rows; getAdapters returns it.
    private val adapters = SparseArray<ViewTypeDelegateAdapter>()

    var joinedGroupsStartIndex = 0
    var otherGroupsStartIndex = 0

    init {
        adapters.put(RowType.SUB_HEADER, SubHeaderDelegate())
        adapters.put(RowType.GROUP, GroupRowDelegate())
    }

    override fun getAdapters() = adapters

    companion object {
        /**
         * The grid's column count; the span lookup also uses it as the width of a full row.
         */
        const val SPAN_COUNT = 2
    }
}

/** A sub header's title. */
class SubHeaderDelegate : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_challenge_grid_header, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // The item at a sub-header position must be a SubHeaderItem, or the cast throws.
        holder.itemView.findViewById<TextView>(R.id.title)!!.setText((item as SubHeaderItem).titleResId)
    }
}

/** A group with its name; a tap posts it on the overview bus. */
class GroupRowDelegate : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_challenge_grid, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val group = item as GroupRow
        holder.itemView.findViewById<TextView>(R.id.name)!!.text = group.name
        // The bound row is posted on a static subject, so every subscriber of that bus receives
        // it.
        holder.itemView.setOnClickListener { GroupOverviewBus.GROUP_CLICKED.onNext(group) }
    }
}

/** Sub headers take the whole row, groups one column. */
class GroupOverviewSpanSizeLookup(val activity: GroupOverviewActivity) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // Any type other than GROUP takes the whole width, so a sub header sits alone on its row,
        // while two groups share one row.
        val viewType = activity.recycler_view.adapter!!.getItemViewType(position)
        return if (viewType == RowType.GROUP) 1 else GroupOverviewAdapter.SPAN_COUNT
    }
}

/** Space around the groups of the grid. */
class GroupOverviewItemDecoration(val spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: android.graphics.Rect, view: android.view.View, parent: RecyclerView, state: RecyclerView.State) {
        // The content spacing is split by the span count and put on all four sides, e.g. 16 px
        // with 2 spans gives 8 px per side and 16 px between neighbouring cells.
        val spacing = view.resources.getDimensionPixelSize(R.dimen.content_spacing) / spanCount
        outRect.set(spacing, spacing, spacing, spacing)
    }
}

/** The next page of the groups the user didn't join. */
class GroupOverviewPagePreloader(val activity: GroupOverviewActivity) : RecyclerViewPaginationHandler.PageListener {

    override fun onLoadNextPage(page: Int) {
        // The page number from the pagination handler is passed on unchanged.
        activity.presenter.addNextPageToOtherGroups(page)
    }
}
