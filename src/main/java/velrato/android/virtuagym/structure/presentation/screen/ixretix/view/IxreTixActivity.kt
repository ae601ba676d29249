/*
 * Holds the group results in one list that the inner adapter reads and that the presenter's view
 * callbacks replace, extend or empty. onCreate wires the presenter, the pagination handler and the
 * search field, asks for the first page, and adds the user search fragment only on a fresh start.
 * The presenter listens to queries only between onResume and onPause. clearQuery resets pagination
 * together with the list.
 */
package velrato.android.virtuagym.structure.presentation.screen.ixretix.view

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.cardio.data.ComponentProvider
import app.groupsearch.presenter.QueryChangedAction
import app.groupsearch.presenter.SearchGroupsPresenter
import app.ixretix.user.view.UserSearchFragment
import app.ui.view.gone
import app.ui.view.show
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_ixretix.*
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.widget.recyclerview.pagination.PaginationScrollListener
import velrato.android.common.structure.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.ixretix.IxreTixBus
import velrato.android.virtuagym.structure.presentation.screen.ixretix._page.group.model.SearchGroupsItem

/**
 * The search for groups and users: what is typed goes out on [IxreTixBus] to [SearchGroupsPresenter]
 * and the [UserSearchFragment]; the groups come 30 a page as the list is scrolled; a tapped group
 * opens, or is handed back when the screen was started for a result; a tapped user's profile opens.
 */
class IxreTixActivity : BaseActivity(), SearchGroupsPresenter.View, RecyclerViewPaginationHandler.PageListener {

    companion object {
        /**
         * The result code sent back with the chosen group as JSON under extra_social_search_item.
         */
        const val RESULT_CODE_SEARCHED_GROUP = 602
    }

    val presenter = SearchGroupsPresenter()
    /**
     * The adapter's backing list. Every change to it here is followed by notifyDataSetChanged.
     */
    private val groups = ArrayList<SearchGroupsItem>()
    /**
     * Set in onCreate. clearQuery uses it, and a lateinit read before that point would throw.
     */
    private lateinit var pagination: RecyclerViewPaginationHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ixretix)
        val component = ComponentProvider.getComponent(this) as AppComponent
        presenter.groupRequester = component.groupRequester()
        // The presenter gets a new bus instance, while queries travel through
        // IxreTixBus.activityKey, which is reached through the class itself.
        presenter.ixreTixBus = IxreTixBus()
        presenter.view = this
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        val manager = LinearLayoutManager(this)
        recycler_view.layoutManager = manager
        recycler_view.adapter = GroupsAdapter()
        // Further pages of 30 (the presenter's page size) load as the list is scrolled to its end.
        pagination = RecyclerViewPaginationHandler(recycler_view, manager, 30).apply { pageListener = this@IxreTixActivity }
        // The scroll listener hands scroll events to the handler, which calls onLoadNextPage when
        // more groups are needed.
        recycler_view.addOnScrollListener(PaginationScrollListener(pagination))
        search_query.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each edit sends the whole current text, not just the change, so every keystroke
            // emits a query.
            override fun afterTextChanged(s: Editable) = IxreTixBus.activityKey.onNext(s.toString())
        })
        // Pages are numbered from 1. The first page is requested on every create, including after
        // recreation.
        presenter.addNextPage(1)
        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.user_search, UserSearchFragment().apply { arguments = Bundle() }).commitNow()
        }
    }

    override fun onResume() {
        super.onResume()
        // A fresh subscription is added on each resume and cleared in onPause, so queries reach
        // the presenter only while the screen is resumed.
        presenter.subscriptions.add(IxreTixBus.activityKey.subscribe(QueryChangedAction<String>(presenter)))
    }

    override fun onPause() {
        super.onPause()
        presenter.subscriptions.clear()
    }

    private fun onGroupClicked(item: SearchGroupsItem) {
        // If the extra is false or absent, the group's detail screen opens instead and this screen
        // stays open.
        if (intent.getBooleanExtra("extra_is_started_for_result", false)) {
            // The group is sent back serialised with Gson, and the caller reads it from that JSON.
            setResult(RESULT_CODE_SEARCHED_GROUP, Intent().putExtra("extra_social_search_item", Gson().toJson(item)))
            finish()
        } else {
            (ComponentProvider.getComponent(this) as AppComponent).provideNavigator().activityNavigator.openGroupDetail(item.groupId)
        }
    }

    /**
     * This only hides the list; showList brings it back and hides the empty state.
     */
    override fun hideList() = recycler_view.gone()

    override fun showList() {
        recycler_view.show()
        empty_state.gone()
    }

    override fun showEmptyState() {
        groups.clear()
        // The list is emptied first, so no old groups remain behind the empty state.
        recycler_view.adapter!!.notifyDataSetChanged()
        empty_state.show()
    }

    override fun showGroups(items: List<SearchGroupsItem>) {
        groups.clear()
        // Replacing the list means clearing it and then appending, which leaves appendGroups to
        // make the single notify.
        appendGroups(items)
    }

    override fun appendGroups(items: List<SearchGroupsItem>) {
        groups.addAll(items)
        recycler_view.adapter!!.notifyDataSetChanged()
    }

    /**
     * This is false when the extra is absent.
     */
    override fun isRestricted() = intent.getBooleanExtra("extra_show_only_groups_allowed_to_post", false)

    /**
     * The error reuses the empty-state view with the no-groups message; this does not change the
     * view's visibility.
     */
    override fun showError() = empty_state.setText(R.string.social_search_no_groups)

    /**
     * The page number chosen by the handler goes straight to the presenter.
     */
    override fun onLoadNextPage(page: Int) = presenter.addNextPage(page)

    /** A new query starts from an empty list and its first page. */
    override fun clearQuery() {
        // Resets the handler's paging state along with the list, so paging for the next query does
        // not carry on from the old one.
        pagination.reset()
        groups.clear()
        recycler_view.adapter!!.notifyDataSetChanged()
    }

    inner class GroupsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_group_detail_row, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Each bind reads the activity's current list. The click listener captures this row's
            // item, so a recycled row gets the listener for its new item.
            val item = groups[position]
            holder.itemView.findViewById<TextView>(R.id.row_title).text = item.name
            holder.itemView.setOnClickListener { onGroupClicked(item) }
        }

        override fun getItemCount() = groups.size
    }
}
