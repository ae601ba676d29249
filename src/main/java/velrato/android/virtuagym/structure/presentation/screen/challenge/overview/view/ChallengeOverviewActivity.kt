/*
 * Shows challenges in a paginated two-column grid with pull-to-refresh, an action-bar search field
 * and a floating button. It serves as the view for both ChallengeOverviewPresenter and
 * SearchFabPresenter. onCreate injects dependencies, wires the grid, pagination, refresh and
 * button listeners, then hands itself to both presenters. onResume loads challenges, listens for
 * sync-finished events, requests two syncs and tracks the screen; onPause tears the subscriptions
 * down again so they don't pile up across resumes. Search text drives the presenter: a non-empty
 * query searches from page 1, and an empty one reloads the default list.
 */
package velrato.android.virtuagym.structure.presentation.screen.challenge.overview.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import velrato.android.common.structure.data.analytics.AnalyticsScreen
import velrato.android.common.structure.data.network.NetworkDetector
import velrato.android.common.structure.domain.UserDetails
import app.ui.view.addTappableBottomMargin
import app.ui.view.gone
import app.ui.view.show
import velrato.android.common.structure.domain.model.club.ClubFeatures
import velrato.android.common.structure.domain.sync.SyncBus
import velrato.android.common.structure.domain.sync.SyncService
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.keyboard.SoftKeyboardController
import velrato.android.common.structure.presentation.widget.recyclerview.pagination.PaginationScrollListener
import velrato.android.common.structure.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import app.challenge.overview.grid.ChallengeGridAdapter
import app.challenge.overview.grid.ChallengeGridItemDecoration
import app.challenge.overview.presenter.ChallengeOverviewPresenter
import app.challenge.overview.presenter.ChallengeOverviewReloader
import velrato.android.virtuagym.structure.presentation.widget.fab.SearchFabPresenter
import velrato.android.virtuagym.structure.presentation.widget.fab.SearchFocusListener
import velrato.android.virtuagym.structure.presentation.widget.fab.SearchQueryListener
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_challenge_overview.*

class ChallengeOverviewActivity : BaseActivity(), SearchFabPresenter.SearchFabView, ChallengeOverviewPresenter.View {

    @Inject lateinit var presenter: ChallengeOverviewPresenter
    @Inject lateinit var softKeyboardController: SoftKeyboardController
    @Inject lateinit var networkDetector: NetworkDetector
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var searchFabPresenter: SearchFabPresenter
    private lateinit var recyclerViewPaginationHandler: RecyclerViewPaginationHandler
    private lateinit var adapter: ChallengeGridAdapter

    private var searchView: SearchView? = null
    private var searchMenuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge_overview)

        // Injection must run before any @Inject field is read; userDetails and clubFeatures are
        // used further down in this method.
        val appComponent = (ComponentProvider.getComponent(this) as AppComponent)
        appComponent.inject(this)

        setSupportActionBar(toolbar)
        toolbar.setTitle(R.string.challenges)
        displayBackArrow(toolbar)

        setNonGestureBarColor(R.color.navigation_transparency_light, screen_container)

        // Two columns; ChallengeSpanSizeLookup decides how many of them each item spans.
        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.spanSizeLookup = ChallengeSpanSizeLookup(this)
        grid.addItemDecoration(ChallengeGridItemDecoration())
        grid.layoutManager = layoutManager
        adapter = ChallengeGridAdapter()
        grid.adapter = adapter

        // The handler is kept in a field so resetPagination can reset it later; the scroll
        // listener feeds grid scrolling into it.
        val paginationHandler = RecyclerViewPaginationHandler(grid, layoutManager, 5)
        recyclerViewPaginationHandler = paginationHandler
        paginationHandler.pageListener = ChallengePaginationListener(this)
        val paginationScrollListener = PaginationScrollListener(paginationHandler)
        paginationHandler.recyclerView.setOnScrollListener(paginationScrollListener)

        swipe_refresh.setOnRefreshListener(
            ChallengeRefreshListener(this))

        // The button stays hidden unless the club or the user qualifies for community challenges;
        // showList applies the same rule when it shows the button again.
        if (!showCommunityChallenges()) {
            fab.gone()
        }

        // Logged-out users get an extra bottom margin on the button.
        if (!userDetails.isLoggedIn) {
            fab.addTappableBottomMargin()
        }

        fab.setOnClickListener(ChallengeFabClickListener(this))

        // Both presenters get their view last, after the grid, adapter and pagination handler
        // exist, so callbacks from them find these initialized.
        searchFabPresenter.view = this
        presenter.view = this
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_challenge_search, menu)
        searchMenuItem = menu.findItem(R.id.search)
        // The !! throws if the inflated menu has no search item.
        searchView = searchMenuItem!!.actionView as SearchView

        // Query text and focus changes are forwarded to searchFabPresenter rather than handled
        // here.
        searchView?.setOnQueryTextListener(SearchQueryListener(searchFabPresenter))
        searchView?.setOnQueryTextFocusChangeListener(SearchFocusListener(searchFabPresenter))

        return super.onCreateOptionsMenu(menu)
    }

    override fun onPause() {
        super.onPause()
        // presenter's view is this activity, so this clears focus on its own search field.
        searchFabPresenter.view.clearSearchViewFocus()
        // Dropping the subscriptions and the sync listener stops events from arriving while
        // paused; onResume creates them again.
        presenter.subscriptions.clear()
        presenter.onSyncFinished.unsubscribe()
    }

    override fun onResume() {
        super.onResume()
        presenter.getJoinedPlusAllChallenges()
        val action = ChallengeOverviewReloader(presenter)
        // ChallengeOverviewReloader runs on each SYNC_FINISHED event; the returned subscription is
        // stored so onPause can unsubscribe it.
        presenter.onSyncFinished = presenter.syncBus.subscribeOnEvent(SyncBus.SYNC_FINISHED, action)
        presenter.subscribeToOnChallengeClicked()
        presenter.syncCommander.requestSync(SyncService.SyncType.ACTIVITY_SYNC)
        presenter.syncCommander.requestSync(SyncService.SyncType.SYVEVIO_SYNC)
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.CHALLENGE_OVERVIEW)
    }

    override fun setSearchQuery(newText: String?) {
        // Clearing the subscriptions also removes the click subscription, so it is restored right
        // away.
        presenter.subscriptions.clear()
        presenter.subscribeToOnChallengeClicked()

        // A null query is normalised to "" so a single emptiness check covers both. For example,
        // "yo" clears cached challenges, shows the loader and searches page 1, while "" or null
        // reloads joined plus all challenges.
        if (newText == null) {
            presenter.query = ""
        } else {
            presenter.query = newText
        }

        if (presenter.query.isNotEmpty()) {
            presenter.challenges.clear()
            presenter.view.showLoader()
            presenter.searchChallenges(presenter.query, 1)
        } else {
            presenter.getJoinedPlusAllChallenges()
        }
    }

    // Returns 0 before onCreateOptionsMenu has created the search view.
    override fun getQueryLength(): Int {
        if (searchView != null) {
            return searchView!!.query.length
        }
        return 0
    }

    override fun clearSearchViewFocus() {
        searchView?.clearFocus()
    }

    override fun showSearchField() {
        searchMenuItem?.expandActionView()
    }

    override fun hideSearchField() {
        searchMenuItem?.collapseActionView()
    }

    override fun showSoftKeyboard() {
        softKeyboardController.showSoftKeyboard(grid.windowToken)
    }

    override fun hideSoftKeyboard() {
        // currentFocus may be null, in which case a null token is passed to the keyboard
        // controller.
        softKeyboardController.hideKeyboard(currentFocus?.windowToken)
    }

    override fun showLoader() {
        loader.show()
    }

    override fun showNoContent() {
        // When connected, an empty result means nothing matched; otherwise the offline message is
        // shown.
        val contentText = if (networkDetector.isConnected()) {
            R.string.challenges_not_found
        } else {
            R.string.error_no_network_connection
        }
        no_content.setIconAndMessage(
            null,
            contentText
        )
        // The empty state replaces both the loader and the button, whatever the community rule
        // says.
        no_content.visibility = View.VISIBLE
        loader.visibility = View.GONE
        fab.visibility = View.GONE
    }

    override fun resetPagination() {
        recyclerViewPaginationHandler.reset()
    }

    override fun clearItems() {
        // An empty list is handed to the adapter.
        adapter.updateItems(mutableListOf())
    }

    override fun hideNoContent() {
        no_content.visibility = View.GONE
    }

    override fun hideLoader() {
        loader.gone()
    }

    // The loader is left untouched here; the button reappears only under the community rule.
    override fun showList() {
        no_content.visibility = View.GONE

        if (showCommunityChallenges()) {
            fab.visibility = View.VISIBLE
        }
    }

    override fun hidepullDownRefresh() {
        swipe_refresh.isRefreshing = false
    }

    override fun setItems(items: List<ListItem>) {
        // The items are copied into a mutable list, and the whole grid is then redrawn.
        adapter.updateItems(items.toMutableList())
        adapter.notifyDataSetChanged()
    }

    // True when either the club offers community challenges or the user is a community user.
    private fun showCommunityChallenges() = clubFeatures.hasCommunityChallenges() || userDetails.isCommunityUser()

    override fun finish() {
        super.finish()
        // Applies a custom exit animation after finishing.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    companion object
}
