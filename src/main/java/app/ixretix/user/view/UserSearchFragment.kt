/*
 * Shows a paged list of users, built and driven through the UserSearchView callbacks that a
 * hand-wired UserSearchPresenter invokes. onViewCreated pulls dependencies from the activity
 * component, builds the presenter and its two user requests, sets up the RecyclerView with a
 * pagination handler, and attaches the presenter last. The presenter then toggles the loader, list
 * and no-content views and replaces or appends items. Pausing unsubscribes the presenter's search
 * and user subscriptions, and resuming calls presenter.onResume. The fragment must be created with
 * an arguments Bundle, because both flag getters dereference it with !!.
 */
package app.ixretix.user.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.error.following.GetFollowingUsersRequestFactory
import app.api.error.following.GetFollowingUsersRequestInjector
import app.api.error.parser.ApiResponseParser
import app.api.error.users.GetUsersRequestFactory
import app.api.error.users.GetUsersRequestInjector
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ActivityComponent
import app.player.prefs.ActivityPreferences
import velrato.android.common.structure.presentation.widget.recyclerview.pagination.PaginationScrollListener
import velrato.android.common.structure.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import j.a.b.d.b.l.y.UserMapper
import app.ixretix.user.presenter.UserSearchPresenter
import app.ixretix.user.presenter.UserSearchPresenter.UserSearchView
import app.android.fitness.structure.presentation.screen.userlist.model.UserListItemMapper
import velrato.android.virtuagym.structure.presentation.screen.ixretix.model.IxreTixUserItem
import app.userlist.model.UserItemConverter
import app.userlist.view.UserListAdapter
import app.ui.view.gone
import app.ui.view.show
import velrato.android.common.structure.presentation.widget.loader.BrandAwareLoader
import velrato.android.common.structure.presentation.widget.nocontent.NoContentView
import velrato.android.virtuagym.pro.zonazero.R
import app.ui.ViewIds

class UserSearchFragment : Fragment(), UserSearchView {

    /**
     * Owns the displayed list; addItems mutates it in place, so the notify calls must match those
     * changes.
     */
    private lateinit var adapter: UserListAdapter
    /**
     * Assigned in onViewCreated, so lifecycle callbacks that use it depend on the view having been
     * created first.
     */
    lateinit var presenter: UserSearchPresenter
    private lateinit var paginationHandler: RecyclerViewPaginationHandler

    companion object {
    }

    /**
     * Throws NullPointerException when the fragment has no arguments Bundle; a missing key yields
     * false.
     */
    override val isInFragmentWrapper: Boolean
        get() = arguments!!.getBoolean("extra_is_in_fragment_wrapper", false)

    /**
     * Without an explicit default, getBoolean returns false when the key is absent.
     */
    override val isSearchFollowingOnly: Boolean
        get() = arguments!!.getBoolean("extra_search_following_only")

    /**
     * The same value 30 is passed separately to the pagination handler in onViewCreated, so the
     * two are kept equal by hand.
     */
    override val pageSize: Int
        get() = 30

    /**
     * Replaces the whole backing list and redraws every row.
     */
    override fun setItems(items: MutableList<IxreTixUserItem>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    override fun setNoContentMessage(stringResId: Int) {
        requireView().findViewById<NoContentView>(ViewIds.no_content).setText(stringResId)
    }

    override fun addItems(items: MutableList<IxreTixUserItem>) {
        // Read before addAll: with 30 rows shown and 30 new ones, this reports positions 30 to 59
        // as inserted.
        val positionStart = adapter.items.size
        val itemCount = items.size
        adapter.items.addAll(items)
        adapter.notifyItemRangeInserted(positionStart, itemCount)
    }

    override fun hideList() {
        requireView().findViewById<RecyclerView>(ViewIds.list).gone()
    }

    override fun hideNoContentView() {
        requireView().findViewById<NoContentView>(ViewIds.no_content).gone()
    }

    override fun resetPagination() {
        paginationHandler.reset()
    }

    override fun hideLoader() {
        requireView().findViewById<BrandAwareLoader>(ViewIds.loader).gone()
    }

    override fun showNoContentView() {
        // Sets visibility directly, unlike the other views, which use the show and gone helpers.
        requireView().findViewById<NoContentView>(ViewIds.no_content).visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_social_search, container, false)

    override fun onPause() {
        super.onPause()
        // Unsubscribing stops delivery, so no results reach the view while it is paused; onResume
        // lets the presenter start again.
        presenter.searchSubscription.unsubscribe()
        presenter.userSubscription.unsubscribe()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws ClassCastException if the component supplied for this fragment is not an
        // ActivityComponent.
        val injector = ComponentProvider.getComponent(this) as ActivityComponent

        // Each request gets its own ApiResponseParser and UserMapper, but both share the
        // injector's api client and user details.
        presenter = UserSearchPresenter().apply {
            rxBus = injector.rxBusProvider.get()
            weightUnit = injector.weightUnit()
            userListItemMapper = UserListItemMapper()
            distanceUnit = injector.distanceUnit()
            getUsersRequest = GetUsersRequestFactory.newInstance().apply {
                mApiClient = injector.apiClient()
                GetUsersRequestInjector.injectMApiResponseParser(this, ApiResponseParser())
                GetUsersRequestInjector.injectMUserMapper(this, UserMapper())
                GetUsersRequestInjector.injectMUserDetails(this, injector.userDetails())
            }
            getFollowingUsersRequest = GetFollowingUsersRequestFactory.newInstance().apply {
                mApiClient = injector.apiClient()
                GetFollowingUsersRequestInjector.injectMApiResponseParser(this, ApiResponseParser())
                GetFollowingUsersRequestInjector.injectMUserMapper(this, UserMapper())
                GetFollowingUsersRequestInjector.injectMUserDetails(this, injector.userDetails())
            }
            userItemConverter = UserItemConverter()
            activityPreferences = ActivityPreferences()
            groupSearchBus = injector.groupSearchBus()
        }

        // The same manager instance goes to the RecyclerView and to the pagination handler.
        val manager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(ViewIds.list).layoutManager = manager
        adapter = UserListAdapter()
        requireView().findViewById<RecyclerView>(ViewIds.list).adapter = adapter
        paginationHandler = RecyclerViewPaginationHandler(requireView().findViewById<RecyclerView>(ViewIds.list), manager, 30).apply {
            // The callback holds this fragment, so page requests from scrolling come back through
            // it.
            pageListener = SearchUsersPaginationCallback(this@UserSearchFragment)
        }
        // Scroll events reach the pagination handler only through this listener.
        paginationHandler.recyclerView.setOnScrollListener(PaginationScrollListener(paginationHandler))
        // Attaching last means the adapter and pagination handler are already set if the presenter
        // calls back into the view.
        presenter.attachView(this)
    }

    override fun showNoInternetView() {
        // Passes no icon, then reveals the no-content view with the network error text.
        requireView().findViewById<NoContentView>(ViewIds.no_content).setIconAndMessage(null, R.string.error_no_network_connection)
        showNoContentView()
    }

    override fun showLoader() {
        requireView().findViewById<BrandAwareLoader>(ViewIds.loader).show()
    }

    override fun showList() {
        requireView().findViewById<RecyclerView>(ViewIds.list).show()
    }
}
