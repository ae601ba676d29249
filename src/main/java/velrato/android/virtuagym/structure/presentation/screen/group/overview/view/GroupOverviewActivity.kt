/*
 * Shows the groups screen as a grid with a joined section and an other section, and acts as the
 * view for a presenter that it builds by hand. onCreate fills the presenter's dependencies and
 * sets up the toolbar, swipe-to-refresh and a paginated grid RecyclerView. It then seeds the
 * presenter's map with two sub-headers and two empty lists, requests page 1 of other groups and
 * refreshes joined groups from remote. The presenter pushes its map back through updateItems,
 * which flattens it into the adapter's single list. onResume adds bus subscriptions to the
 * presenter's subscriptions, and onPause clears that collection, so each resume starts from a
 * fresh set.
 */
package velrato.android.virtuagym.structure.presentation.screen.group.overview.view

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import app.ui.view.addTappableBottomPadding
import app.ui.view.gone
import app.ui.view.show
import velrato.android.common.structure.domain.sync.SyncBus
import velrato.android.common.structure.domain.sync.SyncCommander
import velrato.android.common.structure.data.analytics.AnalyticsScreen
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.adapter.subheader.SubHeaderItem
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.widget.recyclerview.pagination.PaginationScrollListener
import velrato.android.common.structure.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.group.overview.GroupOverviewBus
import app.android.fitness.structure.presentation.screen.group.overview.model.GroupOverviewItemRepository
import app.group.overview.presenter.GroupClickSubscriber
import app.group.overview.presenter.GroupOverviewPresenter
import velrato.android.virtuagym.structure.presentation.screen.group.overview.presenter.SyncFailedSubscriber
import velrato.android.virtuagym.structure.presentation.screen.group.overview.presenter.SyncFinishedSubscriber
import app.groupsearch.model.GroupListItem
import velrato.android.virtuagym.structure.presentation.screen.ixretix.model.IxreTixUserItem
import velrato.android.virtuagym.structure.presentation.screen.ixretix.view.IxreTixActivity
import velrato.android.virtuagym.structure.presentation.screen.composepost.view.ComposePostActivity
import app.util.CollectionUtils
import app.group.overview.presenter.SwipeRefreshListener
import kotlinx.android.synthetic.main.activity_group_overview.*

class GroupOverviewActivity : BaseActivity(), GroupOverviewPresenter.GroupOverviewView {

    companion object {
        /**
         * onActivityResult matches this request code to handle a returned social search item; any
         * other request code goes straight to super.
         */
        private const val REQUEST_SOCIAL_SEARCH = 11
    }

    // Assigned in onCreate. Because it is lateinit, any access before onCreate throws.
    lateinit var presenter: GroupOverviewPresenter
    private lateinit var recyclerViewPaginationHandler: RecyclerViewPaginationHandler
    private lateinit var groupOverviewAdapter: GroupOverviewAdapter

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_overview)
        // Builds the presenter and hands it its dependencies
        var injectFromBase = ComponentProvider.getComponent(this) as ActivityComponent
        // The repository, sync commander and both buses are new instances for each activity. The
        // navigator, group requester and analytics interactor come from the activity component.
        var newPresenter = GroupOverviewPresenter()
        newPresenter.groupOverviewItemRepository = GroupOverviewItemRepository()
        newPresenter.syncCommander = SyncCommander(this)
        newPresenter.groupOverviewBus = GroupOverviewBus()
        newPresenter.navigator = injectFromBase.provideNavigator()
        newPresenter.groupRequester = injectFromBase.groupRequester()
        newPresenter.syncBus = SyncBus()
        newPresenter.analyticsInteractor = injectFromBase.analyticsInteractor
        this.presenter = newPresenter
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            getSupportActionBar()!!.setTitle(R.string.groups)
        }
        this.displayBackArrow(toolbar)
        setNonGestureBarColor(R.color.navigation_transparency_light, screen_container)
        // Pulling to refresh is routed into the presenter through SwipeRefreshListener.
        swipe_refresh.setOnRefreshListener((SwipeRefreshListener(presenter)))
        this.groupOverviewAdapter = GroupOverviewAdapter()
        var gridLayoutManager = GridLayoutManager(this, GroupOverviewAdapter.SPAN_COUNT)
        // Column spans per item are decided by GroupOverviewSpanSizeLookup out of
        // GroupOverviewAdapter.SPAN_COUNT columns.
        gridLayoutManager.spanSizeLookup = GroupOverviewSpanSizeLookup(this)
        // With no item animator, the full notifyDataSetChanged in updateItems redraws without
        // animating.
        recycler_view.setItemAnimator(null)
        recycler_view.addItemDecoration((GroupOverviewItemDecoration(GroupOverviewAdapter.SPAN_COUNT)))
        recycler_view.setLayoutManager(gridLayoutManager)
        recycler_view.setAdapter(this.groupOverviewAdapter)
        // The page size 30 is a separate literal from the one returned by getResultsPerPage, so
        // changing one means changing the other.
        this.recyclerViewPaginationHandler = RecyclerViewPaginationHandler(recycler_view, gridLayoutManager, 30)
        this.recyclerViewPaginationHandler.pageListener = GroupOverviewPagePreloader(this)
        var scrollListener = PaginationScrollListener(this.recyclerViewPaginationHandler)
        // The handler's recyclerView is recycler_view, so this listener drives pagination from the
        // grid's scrolling.
        this.recyclerViewPaginationHandler.recyclerView.setOnScrollListener(scrollListener)
        recycler_view.addTappableBottomPadding()
        this.presenter.view = this
        var groupOverviewPresenter = this.presenter
        // updateItems concatenates entries in the map's iteration order. If the map keeps
        // insertion order, the screen shows joined header, joined groups, other header, other
        // groups.
        groupOverviewPresenter.map.put(GroupOverviewPresenter.MapKey.SUB_HEADER_JOINED_GROUPS, CollectionUtils.listOf<ListItem>(SubHeaderItem(1, R.string.joined)))
        groupOverviewPresenter.map.put(GroupOverviewPresenter.MapKey.JOINED_GROUPS, ArrayList())
        groupOverviewPresenter.map.put(GroupOverviewPresenter.MapKey.SUB_HEADER_OTHER_GROUPS, CollectionUtils.listOf<ListItem>(SubHeaderItem(2, R.string.other)))
        groupOverviewPresenter.map.put(GroupOverviewPresenter.MapKey.OTHER_GROUPS, ArrayList())
        groupOverviewPresenter.view.updateItems(groupOverviewPresenter.map)
        // Loads the first page of other groups; later pages come from the pagination handler's
        // page listener.
        groupOverviewPresenter.addNextPageToOtherGroups(1)
        groupOverviewPresenter.refreshJoinedGroupsFromRemote()
    }

    override fun getResultsPerPage(): Int {
        return 30
    }

    // Each entry's list is appended in turn, and the size reached just before JOINED_GROUPS and
    // OTHER_GROUPS becomes that section's start index. For example, with lists of sizes 1, 3, 1
    // and 5, joinedGroupsStartIndex is 1, otherGroupsStartIndex is 5 and the adapter holds 10
    // items.
    override fun updateItems(items: Map<GroupOverviewPresenter.MapKey, List<ListItem>>) {
        var draggableItems = ArrayList<ListItem>()
        for (entry in items.entries) {
            // Identity comparison works here because each enum constant is a single instance.
            if (entry.key === GroupOverviewPresenter.MapKey.JOINED_GROUPS) {
                this.groupOverviewAdapter.joinedGroupsStartIndex = (draggableItems.size)
            }
            if (entry.key === GroupOverviewPresenter.MapKey.OTHER_GROUPS) {
                this.groupOverviewAdapter.otherGroupsStartIndex = (draggableItems.size)
            }
            draggableItems.addAll(entry.value)
        }
        // The adapter's list is replaced outright rather than patched, and a completed update also
        // stops the refresh spinner.
        this.groupOverviewAdapter.items = draggableItems
        this.groupOverviewAdapter.notifyDataSetChanged()
        hideSwipeToRefresh()
    }

    // Lets the presenter restart paging, for example after reloading other groups from page 1.
    override fun resetPagination() {
        this.recyclerViewPaginationHandler.reset()
    }

    override fun showRecyclerView() {
        recycler_view.show()
    }

    override fun hideNoContentView() {
        no_content_view.gone()
    }

    // Only the empty view is shown here; hiding the grid is a separate call through
    // hideRecyclerView.
    override fun showEmptyState(iconResId: Int, messageResId: Int) {
        no_content_view.setIconAndMessage(iconResId, messageResId)
        no_content_view.visibility = View.VISIBLE
    }

    override fun hideRecyclerView() {
        recycler_view.gone()
    }

    override fun showLoading() {
        swipe_refresh.isRefreshing = true
    }

    override fun showJoinedGroupsHeader() {
        hideNoContentView()
        showRecyclerView()
    }

    // Only the spinner is stopped; no header or list view is hidden.
    override fun hideJoinedGroupsHeader() {
        hideSwipeToRefresh()
    }

    override fun showOtherGroupsHeader() {
        showRecyclerView()
    }

    // As with hideJoinedGroupsHeader, only the refresh spinner changes.
    override fun hideOtherGroupsHeader() {
        hideSwipeToRefresh()
    }

    override fun hideSwipeToRefresh() {
        swipe_refresh.isRefreshing = false
    }

    // Result codes other than the two handled ones are ignored here. super is always called after
    // handling.
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_SOCIAL_SEARCH -> when (resultCode) {
                // A searched user and a searched group both come as JSON under the same extra
                // key, so the result code selects the type to parse.
                ComposePostActivity.RESULT_CODE_SEARCHED_USER -> {
                    var ixreTixItem = Gson().fromJson(data!!.getStringExtra("extra_social_search_item"), IxreTixUserItem::class.java)
                    // The parsed user item's userId opens that profile through the presenter's
                    // navigator.
                    this.presenter.navigator.openUserProfile(ixreTixItem.userId)
                }
                IxreTixActivity.RESULT_CODE_SEARCHED_GROUP -> {
                    var ixreTixItem = Gson().fromJson(data!!.getStringExtra("extra_social_search_item"), GroupListItem::class.java)
                    // The parsed group item's groupId opens that group's detail screen.
                    this.presenter.navigator.openGroupDetail(ixreTixItem.groupId)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_group_overview, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.search) {
            // Choosing search opens IxreTix with both flags false. The returned value still comes
            // from the base class.
            this.presenter.navigator.openIxreTix(false, false)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // These subscriptions are added on every resume and dropped again in onPause.
        this.presenter.subscriptions.add(this.presenter.syncBus.subscribeOnEvent(SyncBus.SYNC_FINISHED, SyncFinishedSubscriber(this.presenter)))
        this.presenter.subscriptions.add(this.presenter.syncBus.subscribeOnEvent(SyncBus.SYNC_ERROR, SyncFailedSubscriber(this.presenter)))
        this.presenter.subscriptions.add(this.presenter.groupOverviewBus.subscribe(GroupOverviewBus.GROUP_CLICKED, GroupClickSubscriber<Any>(this.presenter)))
        // Joined groups are reloaded from local data on every resume, while the remote refresh
        // runs only once, in onCreate.
        this.presenter.refreshJoinedGroupsFromLocal()
        // The screen is tracked on each resume, not just on the first open.
        this.presenter.analyticsInteractor.trackScreen(AnalyticsScreen.GROUP_OVERVIEW)
    }

    override fun onPause() {
        super.onPause()
        // Empties the presenter's subscription collection filled in onResume.
        this.presenter.subscriptions.clear()
    }

    override fun finish() {
        super.finish()
        // The exit animation is applied after super.finish so it replaces the default transition.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }
}
