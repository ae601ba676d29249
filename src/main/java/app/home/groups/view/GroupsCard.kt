/*
 * Shows the user's joined groups in a sideways list with a trailing "more" item. inject creates
 * the repository and onViewCreated builds the adapter and list. loadDataOnResume then fetches the
 * groups off the main thread and replaces the adapter's items on the main thread. Both fields are
 * lateinit, so inject and onViewCreated must have run before loadDataOnResume, or reading them
 * throws.
 */
package app.home.groups.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.fitness.structure.presentation.screen.group.overview.model.GroupOverviewItemRepository
import app.ui.view.runOnBackgroundReturnOnMain
import app.ui.view.subscribeOnSuccess
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.pro.zonazero.R

/**
 * Home's groups card: the user's joined groups, largest first, and a last item that opens the
 * groups overview.
 */
class GroupsCard : BaseCardView {

    lateinit var repository: GroupOverviewItemRepository
    lateinit var adapter: GroupCardItemAdapter

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun shouldShowView() = true

    override fun inject() {
        repository = GroupOverviewItemRepository()
    }

    override fun onViewCreated() {
        setTitle(resources.getString(R.string.groups))
        adapter = GroupCardItemAdapter()
        val list = RecyclerView(context)
        // Horizontal and not reversed, so groups run left to right in the repository's order, with
        // the more item at the far end.
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
        setContentView(list)
    }

    override fun loadDataOnResume() {
        repository.joinedGroups().runOnBackgroundReturnOnMain().subscribeOnSuccess { groups ->
            val items = ArrayList<ListItem>()
            groups.mapTo(items) { GroupCardItem(it) }
            // The more item is added even when no group comes back, so an empty result still gives
            // one item; three groups give four.
            items.add(GroupCardMoreItem())
            adapter.updateItems(items)
            // The whole data set is reported changed, so every visible row rebinds on each resume.
            adapter.notifyDataSetChanged()
        }
    }
}
