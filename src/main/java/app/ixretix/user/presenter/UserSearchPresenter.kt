/*
 * Searches users page by page for the queries the search bus sends. onResume subscribes to the
 * bus, and onQueryChanged stores the query and asks for page 1. The pagination callback asks for
 * later pages through loadPage. attachView must run first, since every step reads the lateinit
 * view. Only the latest request stays subscribed.
 */
package app.ixretix.user.presenter

import app.api.error.following.GetFollowingUsersRequest
import app.api.error.users.GetUsersRequest
import app.android.fitness.structure.presentation.screen.userlist.model.UserListItemMapper
import app.common.data.RxBus
import app.ixretix.group.bus.GroupSearchBus
import app.player.prefs.ActivityPreferences
import app.ui.view.runOnBackgroundReturnOnMain
import app.unit.DistanceUnit
import app.userlist.model.UserItemConverter
import app.unit.WeightUnit
import rx.Subscription
import rx.subscriptions.Subscriptions
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.ixretix.IxreTixBus
import velrato.android.virtuagym.structure.presentation.screen.ixretix.model.IxreTixUserItem

/**
 * The user search: each query typed on the search screen ([IxreTixBus]) asks for the first page of
 * the matching users (or only the followed ones), scrolling to the end for the next page.
 */
class UserSearchPresenter {

    interface UserSearchView {
        val isInFragmentWrapper: Boolean
        val isSearchFollowingOnly: Boolean
        val pageSize: Int
        fun setItems(items: MutableList<IxreTixUserItem>)
        fun setNoContentMessage(stringResId: Int)
        fun addItems(items: MutableList<IxreTixUserItem>)
        fun hideList()
        fun hideNoContentView()
        fun resetPagination()
        fun hideLoader()
        fun showNoContentView()
        fun showNoInternetView()
        fun showLoader()
        fun showList()
    }

    lateinit var rxBus: RxBus
    lateinit var weightUnit: WeightUnit
    lateinit var userListItemMapper: UserListItemMapper
    lateinit var distanceUnit: DistanceUnit
    lateinit var getUsersRequest: GetUsersRequest
    lateinit var getFollowingUsersRequest: GetFollowingUsersRequest
    lateinit var userItemConverter: UserItemConverter
    lateinit var activityPreferences: ActivityPreferences
    lateinit var groupSearchBus: GroupSearchBus
    var searchSubscription: Subscription = Subscriptions.unsubscribed()
    /**
     * Starts already unsubscribed, so the first unsubscribe in loadPage needs no null check.
     */
    var userSubscription: Subscription = Subscriptions.unsubscribed()
    private lateinit var view: UserSearchView
    /**
     * Later pages reuse this query, so a page asked for by scrolling searches the same text as
     * page 1.
     */
    private var query = ""

    fun attachView(view: UserSearchView) {
        this.view = view
        view.hideLoader()
        view.hideNoContentView()
    }

    fun onResume() {
        searchSubscription = IxreTixBus.activityKey.subscribe { onQueryChanged(it) }
    }

    fun onQueryChanged(query: String) {
        this.query = query
        view.resetPagination()
        view.showLoader()
        loadPage(1)
    }

    /** Page 1 replaces the list (or shows that none matched); a later page is added below it. */
    fun loadPage(page: Int) {
        val request = if (view.isSearchFollowingOnly) getFollowingUsersRequest else getUsersRequest
        // Cancelling the earlier request keeps a slow answer to an old query or page from reaching
        // the view after the new one.
        userSubscription.unsubscribe()
        userSubscription = request.search(query, page, view.pageSize)
            .map { userItemConverter.fromUserModels(it) }
            .runOnBackgroundReturnOnMain()
            .subscribe({ items ->
                view.hideLoader()
                // A later page is appended even when empty. Only page 1 chooses between the list
                // and the no-users message.
                if (page > 1) {
                    view.addItems(items)
                } else if (items.isEmpty()) {
                    view.hideList()
                    view.setNoContentMessage(R.string.social_search_no_users)
                    view.showNoContentView()
                } else {
                    view.hideNoContentView()
                    view.setItems(items)
                    view.showList()
                }
            }, {
                // A failed later page only hides the loader and keeps the rows already shown. Only
                // a failed page 1 swaps the list for the no-internet view.
                view.hideLoader()
                if (page == 1) {
                    view.hideList()
                    view.showNoInternetView()
                }
            })
    }
}
