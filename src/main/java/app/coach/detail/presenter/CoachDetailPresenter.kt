package app.coach.detail.presenter

import android.content.Intent
import app.coach.detail.model.CoachDetailInteractor
import app.data.analytics.AnalyticsData
import app.data.analytics.AnalyticsParam
import app.data.analytics.AnalyticsScreen
import app.data.analytics.FirebaseAnalyticsInteractor
import velrato.android.common.structure.data.network.NetworkDetector
import velrato.android.common.structure.domain.UserDetails
import app.domain.model.coachprofile.CoachProfile
import app.android.common.structure.presentation.base.ScreenPresenter
import app.resources.ResourceRetriever
import app.ui.view.applyDefaultSchedulers
import app.ui.view.subscribeObservableOnSuccess
import rx.Observable
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CoachDetailPresenter : ScreenPresenter() {

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var networkDetector: NetworkDetector
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var coachDetailInteractor: CoachDetailInteractor
    @Inject lateinit var coachDetailsBus: CoachDetailsBus
    @Inject lateinit var analyticsInteractor: FirebaseAnalyticsInteractor

    lateinit var view: View
    private lateinit var myConnectedCoachIds: ArrayList<Long>
    var loadedCoachProfile: CoachProfile? = null

    private val subscriptions = CompositeSubscription()

    fun displayProfile(coachProfile: CoachProfile?) {
        // When the view already holds data, the given profile is ignored and the profile is
        // fetched again.
        if (view.isDataLoaded()) {
            loadData()
        } else {
            onProfileLoaded(coachProfile)
        }
    }

    fun loadData() {
        view.showLoader()

        // Offline, no request is made and the error is shown at once.
        if (networkDetector.isNetworkAvailable()) {
            val subscription = coachDetailInteractor
                    .loadCoachProfile(view.getCoachId(), true)
                    .subscribe({
                        // A null result is handled the same way as a failed request.
                        if (it != null) {
                            onProfileLoaded(it)
                        } else {
                            loadingDataFailed()
                        }

                    }, {
                        loadingDataFailed()
                    })

            // Tracked in subscriptions together with the delayed-content timer.
            subscriptions.add(subscription)

        } else {
            // The loader is hidden first so it does not keep showing alongside the error.
            view.hideLoader()
            view.showLoadingError()
        }
    }


    private fun onProfileLoaded(coachProfile: CoachProfile?) {
        this.loadedCoachProfile = coachProfile

        // The detail content is shown after a short delay
        val subscription = Observable.timer(200, TimeUnit.MILLISECONDS).take(1)
                .applyDefaultSchedulers()
                .subscribeObservableOnSuccess(DelayedContentAction(this))

        subscriptions.add(subscription)

        // For non-premium users loadedCoachProfile must be non-null here, or the !! below throws;
        // premium users send the screen event without content details.
        if (!userDetails.isPremium) {
            val data = AnalyticsData()
            data.put(AnalyticsParam.CONTENT_NAME, loadedCoachProfile!!.name)
            data.put(AnalyticsParam.CONTENT_ID, loadedCoachProfile!!.id.toString())
            analyticsInteractor.trackScreen(AnalyticsScreen.COACH_DETAIL, data)
        } else {
            analyticsInteractor.trackScreen(AnalyticsScreen.COACH_DETAIL)
        }
    }

    private fun loadingDataFailed() {
        view.hideLoader()
        view.showLoadingError()
    }

    interface View {
        fun handleIntent(intent: Intent)

        fun isDataLoaded(): Boolean

        fun getProfile(): CoachProfile

        fun getCoachId(): Long

        fun getConnectedCoachIds(): ArrayList<Long>?

        fun showLoader()
        fun hideLoader()

        fun showContent()

        fun showLoadingError()

        fun showRetry()

        fun showFab()

        fun showTitle(title: String)

        fun showProfile(profile: CoachProfile)

        fun showProfileWithCoaches(profile: CoachProfile, coachIds: ArrayList<Long>)
    }

}
