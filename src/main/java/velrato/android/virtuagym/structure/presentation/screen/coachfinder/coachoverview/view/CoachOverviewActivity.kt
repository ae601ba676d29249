/*
 * Shows coaches in a two-column grid. onCreate builds a presenter from the app component, giving
 * it its interactor, data loader and storage, and then asks it to load coaches. The presenter
 * calls back through the View methods to show or hide the loader, the list and the feedback views,
 * and to push items into the adapter. When the coach detail screen returns through a
 * shared-element transition, the returned connected coach ids update each item's connection flag
 * in place. If no coaches were loaded yet, a fresh load starts instead. A load that left no items
 * before pausing is retried on the next resume.
 */
package velrato.android.virtuagym.structure.presentation.screen.coachfinder.coachoverview.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import velrato.android.common.structure.data.analytics.AnalyticsScreen
import velrato.android.common.structure.domain.api.coach.requester.CoachApiFactory
import app.ui.view.addTappableBottomPadding
import app.ui.view.gone
import app.ui.view.show
import velrato.android.common.structure.domain.model.coachprofile.CoachProfile
import velrato.android.common.structure.presentation.base.BaseActivity
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.feature.coach.data.api.loader.CoachOverviewDataLoader
import velrato.android.virtuagym.structure.presentation.navigation.Navigator
import velrato.android.virtuagym.structure.presentation.screen.coachfinder.coachoverview.model.CoachOverviewInteractor
import velrato.android.virtuagym.structure.presentation.screen.coachfinder.coachoverview.model.CoachOverviewItem
import velrato.android.virtuagym.structure.presentation.screen.coachfinder.coachoverview.presenter.CoachOverviewPresenter
import kotlinx.android.synthetic.main.activity_coaches_overview.*

class CoachOverviewActivity : BaseActivity(), CoachOverviewPresenter.View {

    // Acts only on a RESULT_OK result that carries data; any other return just falls through to
    // super.
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (resultCode == android.app.Activity.RESULT_OK && data != null) {
            val connectedCoachIds: ArrayList<Long> = data.getSerializableExtra("extra_connected_coach_ids") as ArrayList<Long>
            // When items are already shown, connection flags are recomputed locally instead of
            // refetched. For example, returned ids [5, 9] mark the items with profile ids 5 and 9
            // as connected and every other item as not connected.
            if (presenter.items.isNotEmpty()) {
                presenter.myConnectedCoachIds = connectedCoachIds
                for (item in presenter.items) {
                    item.isConnected = presenter.myConnectedCoachIds.contains(item.coachProfile.id)
                }
                // Goes through the presenter's view reference, which onCreate set to this
                // activity, so the adapter is redrawn with the changed items.
                presenter.view.updateItems(presenter.items)

            } else {
                presenter.loadCoaches()
            }
        }
        super.onActivityReenter(resultCode, data)
    }

    // The exit animation is set after super.finish() so it replaces the default closing
    // transition.
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    private lateinit var adapter: CoachOverviewAdapter
    lateinit var presenter: CoachOverviewPresenter
    lateinit var navigator: Navigator
    // Set in onPause when the presenter holds no items, so onResume retries loading exactly once.
    private var reloadOnResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_coaches_overview)

        val component = ComponentProvider.provideComponent(this) as AppComponent

        // Dependencies are assigned as properties, so all of them must be in place before view is
        // set and loadCoaches is called at the end of onCreate.
        presenter = CoachOverviewPresenter().apply {
            storage = component.storageProvider.get()
            interactor = CoachOverviewInteractor().apply {
                coachRepository = component.provideCoachRepository()
                userDetails = component.provideUserDetails()
            }
            schedulers = component.provideSchedulers()
            dataLoader = CoachOverviewDataLoader().apply {
                coachApi = CoachApiFactory.newInstance().apply {
                    mApiClient = component.provideApiClient()
                    d2.a.c.a.a.a(this)
                }
            }
            userDetails = component.provideUserDetails()
            analyticsInteractor = component.provideAnalyticsInteractor()
        }

        navigator = component.provideNavigator()

        val userDetails = component.provideUserDetails()

        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.coach_overview)
        displayBackArrow(toolbar)

        val toolbar = toolbar
        // This name must match the one used for the toolbar pair in goToCoachDetail so the toolbar
        // can be shared with the next screen.
        toolbar.transitionName = resources.getString(R.string.toolbar_transition_name)

        setNonGestureBarColor(R.color.navigation_transparency_light, screen_container)

        coach_list.layoutManager = GridLayoutManager(this, 2)
        adapter = CoachOverviewAdapter(CoachOverviewItemListener(this))
        coach_list.adapter = adapter
        coach_list.addTappableBottomPadding()

        // The view is assigned before loadCoaches so the presenter's callbacks have a target.
        presenter.view = this
        presenter.loadCoaches()
    }

    override fun onResume() {
        super.onResume()
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.COACH_OVERVIEW)
        if (reloadOnResume) {
            reloadOnResume = false
            presenter.loadCoaches()
        }
    }

    override fun onPause() {
        super.onPause()
        // Empty items at pause, for example after a failed or unfinished load, mark a reload. The
        // presenter's subscriptionHandler is then unsubscribed, so resume has to start loading
        // again.
        reloadOnResume = presenter.items.isEmpty()
        presenter.subscriptionHandler.unsubscribe()
    }

    override fun showLoadingState() {
        loader.show()
    }

    override fun hideLoadingState() {
        loader.gone()
    }

    override fun showDataState() {
        no_content_view.gone()
        coach_list.show()
    }

    // Shows the no-coaches message with the given drawable; the list itself is not hidden here.
    override fun showNoDataState(genderDrawable: Int) {
        no_content_view.displayFeedback(genderDrawable, R.string.no_coaches_in_finder)
        no_content_view.visibility = View.VISIBLE
    }

    override fun showNoNetworkState() {
        no_content_view.displayFeedback(R.drawable.ic_no_network_connection, R.string.error_no_network_connection)
        no_content_view.visibility = View.VISIBLE
    }

    override fun hideNoContentFeedback() {
        no_content_view.gone()
    }

    // Replaces the whole list and redraws every cell, with no diffing.
    override fun updateItems(coaches: List<CoachOverviewItem>) {
        adapter.items = coaches
        adapter.notifyDataSetChanged()
    }

    // Builds three shared elements for the scene transition into coach detail: the tapped picture,
    // the toolbar and the status bar background. The connected ids are passed along to the
    // navigator.
    override fun goToCoachDetail(item: CoachProfile, pictureHolder: View, myConnectedCoachIds: ArrayList<Long>) {
        val statusBarBg = findViewById<View>(android.R.id.statusBarBackground)
        val transitionCoachHeader = Pair<View, String>(
                pictureHolder,
                ViewCompat.getTransitionName(pictureHolder)
        )

        val toolbar = toolbar
        val transitionToolbar = Pair<View, String>(
                toolbar,
                resources.getString(R.string.toolbar_transition_name)
        )

        // Uses the framework's status bar background transition name so that view takes part in
        // the shared transition.
        val transitionStatusBar = Pair<View, String>(statusBarBg, "android:status:background")

        val transitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                transitionCoachHeader,
                transitionToolbar,
                transitionStatusBar)

        navigator.openCoachDetail(item, true, transitionOptions, myConnectedCoachIds)
    }

    companion object
}
