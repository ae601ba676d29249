/*
 * Screen listing a group's members page by page. The Group comes from the intent extra and
 * supplies the title. The presenter gets its collaborators from the app component before it
 * receives the view. The first page is requested directly, and later pages are requested by the
 * scroll handler through onLoadNextPage. Each page is appended to the adapter, and a failed page
 * offers a retry of that same page.
 */
package app.group.members.view

import android.app.AlertDialog
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.activity.cardio.data.ComponentProvider
import app.android.common.structure.domain.api.groupmember.requester.GroupMembersRequester
import app.android.fitness.structure.presentation.screen.userlist.model.UserListItemMapper
import app.group.members.presenter.GroupMembersPresenter
import app.ui.view.runOnBackgroundReturnOnMain
import app.userlist.view.UserListAdapter
import app.velrato.goal.model.Group
import kotlinx.android.synthetic.main.activity_group_members.*
import rx.subscriptions.CompositeSubscription
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.widget.recyclerview.pagination.PaginationScrollListener
import velrato.android.common.structure.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R

/**
 * A group's members (opened from the members header of its detail), 30 a page through
 * [GroupMembersPresenter]; a tapped member's profile opens.
 */
class GroupMembersActivity : BaseActivity(), GroupMembersPresenter.View, RecyclerViewPaginationHandler.PageListener {

    val presenter = GroupMembersPresenter()
    private val adapter = UserListAdapter()
    private val subscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_members)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        // membersRequest is the Group read from the intent by getMembersRequest, so the activity
        // must be started with EXTRA_GROUP.
        supportActionBar!!.title = membersRequest.name
        val component = ComponentProvider.getComponent(this) as AppComponent
        // The requester gets its API client from the app component.
        presenter.groupMembersRequester = GroupMembersRequester().apply { mApiClient = component.apiClient() }
        presenter.userListItemMapper = UserListItemMapper()
        presenter.analyticsInteractor = component.analyticsInteractor()
        presenter.userDetails = component.userDetails()
        // The presenter's collaborators are set before this call hands it the view.
        presenter.onViewCreated(this)
        val manager = LinearLayoutManager(this)
        recycler_view.layoutManager = manager
        recycler_view.adapter = adapter
        // The pagination handler watches the list's scroll position and calls onLoadNextPage with
        // the next page number, using the same page size as the requests.
        recycler_view.addOnScrollListener(PaginationScrollListener(RecyclerViewPaginationHandler(recycler_view, manager, PAGE_SIZE).also { it.pageListener = this }))
        // The first page is requested here, because the scroll listener only asks for later pages.
        onLoadNextPage(1)
    }

    override fun onResume() {
        super.onResume()
        presenter.sendScreenEvent()
    }

    override fun onDestroy() {
        // Clearing the subscriptions drops pending page results, so no callback touches the
        // adapter after the screen is gone.
        subscriptions.clear()
        super.onDestroy()
    }

    /**
     * The extra must hold a Serializable Group, or the cast throws.
     */
    override fun getMembersRequest() = intent.getSerializableExtra(EXTRA_GROUP) as Group

    override fun onLoadNextPage(page: Int) {
        // Each page is fetched off the main thread, and the adapter is updated on the main thread.
        subscriptions.add(presenter.retrieveNextPage(page, PAGE_SIZE).runOnBackgroundReturnOnMain().subscribe({ members ->
            val start = adapter.items.size
            adapter.items.addAll(members)
            adapter.notifyItemRangeInserted(start, members.size)
        }, {
            // The retry calls onLoadNextPage with the same page number, so a failed page is
            // requested again and not skipped.
            AlertDialog.Builder(this)
                .setMessage(R.string.error_something_wrong_try_again)
                .setPositiveButton("Retry") { _, _ -> onLoadNextPage(page) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }))
    }

    companion object {
        const val EXTRA_GROUP = "extra_group"
        const val PAGE_SIZE = 30
    }
}
