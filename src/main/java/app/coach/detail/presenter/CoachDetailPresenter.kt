/*
 * Drives the coach detail screen through the passive View interface. It either shows the profile
 * it was handed or fetches one from the interactor, then passes a single 200 ms timer tick to
 * DelayedContentAction. showContent reads the shared loadedCoachProfile and myConnectedCoachIds,
 * and reading myConnectedCoachIds before it is assigned throws, because it is lateinit. The load,
 * timer and bus subscriptions all go into one CompositeSubscription that clearSubscriptions
 * empties, and view must be set before any other method is called.
 */
package app.coach.detail.presenter

import android.content.Intent
import app.coach.detail.model.CoachDetailInteractor
import velrato.android.common.structure.data.analytics.AnalyticsData
import velrato.android.common.structure.data.analytics.AnalyticsParam
import velrato.android.common.structure.data.analytics.AnalyticsScreen
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor
import velrato.android.common.structure.data.network.NetworkDetector
import velrato.android.common.structure.domain.UserDetails
import velrato.android.common.structure.domain.model.coachprofile.CoachProfile
import app.android.common.structure.presentation.base.ScreenPresenter
import velrato.android.common.structure.presentation.resource.ResourceRetriever
import app.ui.view.applyDefaultSchedulers
import app.ui.view.subscribeObservableOnSuccess
import rx.Observable
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CoachDetailPresenter : ScreenPresenter() {

    /**
     * These are injected, and reading any of them before injection throws, because they are
     * lateinit.
     */
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var networkDetector: NetworkDetector
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var coachDetailInteractor: CoachDetailInteractor
    @Inject lateinit var coachDetailsBus: CoachDetailsBus
    @Inject lateinit var analyticsInteractor: FirebaseAnalyticsInteractor

    /**
     * Every method talks to the screen through this, so the screen must assign it first.
     */
    lateinit var view: View
    /**
     * showContent reads this list and republishes it on the bus; it is replaced either from
     * outside or by ConnectedCoachesAction.
     */
    lateinit var myConnectedCoachIds: ArrayList<Long>
    /**
     * This stays null until onProfileLoaded runs; showContent returns early while it is null, and
     * showProfile passes it on as is.
     */
    var loadedCoachProfile: CoachProfile? = null

    /**
     * clear unsubscribes every entry but leaves the composite usable, so later adds still work.
     */
    private val subscriptions = CompositeSubscription()

    fun displayProfile(coachProfile: CoachProfile?) {
        // When the view already holds data, or the screen was opened to reload it (the finder's
        // list profile lacks skills, products and contact), the profile is fetched again.
        if (view.isDataLoaded() || view.getReloadProfile()) {
            loadData()
        } else {
            onProfileLoaded(coachProfile)
        }
    }

    /**
     * The loader is shown first, and each outcome replaces it: offline, a null profile and an
     * error all end in the no-internet error.
     */
    fun loadData() {
        view.showLoader()

        if (networkDetector.isConnected()) {
            val subscription = coachDetailInteractor
                    .loadCoachProfile(view.getCoachUserId(), true)
                    .subscribe({
                        if (it != null) {
                            onProfileLoaded(it)
                        } else {
                            loadingDataFailed()
                        }

                    }, {
                        loadingDataFailed()
                    })

            // Keeping this lets clearSubscriptions cancel a fetch still running when the screen
            // goes away.
            subscriptions.add(subscription)

        } else {
            view.hideLoader()
            view.fadeInNoInternetError()
        }
    }

    fun init() {
        // With no profile or no name in the view, the title is left unchanged.
        view.getCoachProfile()?.name?.let { view.setToolbarTitle(it) }
    }

    /** Shows the loaded profile: title, header, cards; the fab for the coach's own profile. */
    fun showContent() {
        // Nothing happens until a profile has been stored.
        val profile = loadedCoachProfile ?: return
        view.hideLoader()
        view.hideNoInternetError()
        view.setToolbarTitle(profile.name)
        view.setProfileHeaderDetails(profile, myConnectedCoachIds)
        view.showCoachDetailCards()
        coachDetailsBus.publishCoachProfileLoaded(profile)
        // If subscribeToBus ran, this event also reaches this presenter's own
        // ConnectedCoachesAction, which reassigns the same list.
        coachDetailsBus.publishMyConnectedCoachesChanged(myConnectedCoachIds)
        // userId is widened to Long for the comparison; for example, coachId 42 and userId 42
        // enable the fab.
        if (profile.coachId == userDetails.userId.toLong()) {
            view.enableFabButtonOption()
        }
    }

    fun showProfile() {
        view.goToProfessionalProfileEditor(loadedCoachProfile)
    }

    fun handleIntent(intent: Intent) {
        // The intent is handed straight to the view as the screen result.
        view.setResult(intent)
    }

    fun subscribeToBus() {
        // ConnectedCoachesAction updates myConnectedCoachIds only after this runs; calling it
        // twice adds a second subscriber.
        subscriptions.add(coachDetailsBus.subscribeMyConnectedCoachesChanged(ConnectedCoachesAction(this)))
    }

    fun clearSubscriptions() {
        subscriptions.clear()
    }


    /**
     * The profile is stored, the content reveal is scheduled, and then the screen view is logged.
     */
    private fun onProfileLoaded(coachProfile: CoachProfile?) {
        this.loadedCoachProfile = coachProfile

        // The detail content is shown after a short delay
        val subscription = Observable.timer(200, TimeUnit.MILLISECONDS).take(1)
                .applyDefaultSchedulers()
                .subscribeObservableOnSuccess(DelayedContentAction(this))

        subscriptions.add(subscription)

        // Non-pro users log the screen with the coach's name and id as content; pro users log it
        // with no parameters.
        if (!userDetails.isPro) {
            val data = AnalyticsData()
            data.put(AnalyticsParam.CONTENT_NAME, loadedCoachProfile!!.name)
            data.put(AnalyticsParam.CONTENT_ID, loadedCoachProfile!!.id.toString())
            analyticsInteractor.trackScreen(AnalyticsScreen.COACH_DETAIL, data)
        } else {
            analyticsInteractor.trackScreen(AnalyticsScreen.COACH_DETAIL)
        }
    }

    /**
     * This gives the same end state as being offline in loadData, whatever the cause.
     */
    private fun loadingDataFailed() {
        view.hideLoader()
        view.fadeInNoInternetError()
    }

    /**
     * The screen implements this, and the presenter holds no other reference to it.
     */
    interface View {
        fun isDataLoaded(): Boolean
        fun getMyConnectedCoachesIds(): ArrayList<Long>
        fun getCoachUserId(): Long
        fun getCoachProfile(): CoachProfile?
        fun getReloadProfile(): Boolean
        fun setToolbarTitle(title: String)
        fun showCoachDetailCards()
        fun showLoader()
        fun hideLoader()
        fun fadeInNoInternetError()
        fun hideNoInternetError()
        fun setProfileHeaderDetails(coachProfile: CoachProfile, myConnectedCoachIds: ArrayList<Long>)
        fun enableFabButtonOption()
        fun goToProfessionalProfileEditor(profile: CoachProfile?)
        fun setResult(intent: Intent)
    }

    /** Keeps the ids the connect card changed, to hand them back when the screen closes. */
    class ConnectedCoachesAction(private val presenter: CoachDetailPresenter) : rx.functions.Action1<ArrayList<Long>> {
        override fun call(ids: ArrayList<Long>) {
            presenter.myConnectedCoachIds = ids
        }
    }

}
