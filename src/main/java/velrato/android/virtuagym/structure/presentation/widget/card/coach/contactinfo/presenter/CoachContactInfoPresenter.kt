/*
 * Fills a coach contact card from the profiles published on the details bus and turns row taps
 * into call or e-mail actions. subscribeToBus must run first: it stores the view, and for each
 * loaded profile it keeps that profile and lists a call row for a non-empty phone number and an
 * e-mail row for a non-empty address. Tapping the call row asks the view for a confirmation. The
 * open methods then build tel: and mailto: URLs from the stored profile.
 */
package velrato.android.virtuagym.structure.presentation.widget.card.coach.contactinfo.presenter

import velrato.android.common.structure.domain.model.coachprofile.CoachProfile
import velrato.android.common.structure.presentation.base.Presenter
import velrato.android.common.structure.presentation.navigation.ExternalActionHandler
import velrato.android.common.structure.presentation.resource.ResourceRetriever
import app.coach.detail.presenter.CoachDetailsBus
import velrato.android.virtuagym.structure.presentation.widget.card.accountnavigation.model.NavigationCardItem
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import velrato.android.virtuagym.pro.zonazero.R
import javax.inject.Inject

class CoachContactInfoPresenter @Inject constructor() : Presenter() {

    /* Dependencies */
    @Inject lateinit var externalActionHandler: ExternalActionHandler
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var coachDetailsBus: CoachDetailsBus
    /* End dependencies */

    interface View {
        fun showNavigationItems(items: List<NavigationCardItem>)
        fun setCardTitle(title: String)
        fun showCallConfirmation()
        fun showEmailComposer()
        fun showPhoneDialer()
    }

    private lateinit var view: View

    private lateinit var coachProfile: CoachProfile

    /**
     * Subscriptions needed to rx bus and data.
     */
    private val subscriptions = CompositeSubscription()

    /** Lists a call row for the loaded profile's phone number and an e-mail row for its address. */
    fun subscribeToBus(view: View) {
        this.view = view
        // Each new profile replaces the stored one and rebuilds the whole list, so a profile with
        // neither phone nor e-mail shows an empty list.
        subscriptions.add(coachDetailsBus.subscribeCoachProfileLoaded(Action1 { profile ->
            coachProfile = profile
            view.setCardTitle(resourceRetriever.getString(R.string.coach_contact))
            val items = ArrayList<NavigationCardItem>()
            if (!profile.phoneNumber.isNullOrEmpty()) {
                items.add(NavigationCardItem(ITEM_CALL, resourceRetriever.getString(R.string.coach_contact_call, profile.phoneNumber)))
            }
            if (!profile.email.isNullOrEmpty()) {
                items.add(NavigationCardItem(ITEM_EMAIL, resourceRetriever.getString(R.string.coach_contact_email, profile.email)))
            }
            view.showNavigationItems(items)
        }))
    }

    /** A call is confirmed first; an e-mail opens the composer. */
    fun onNavigationItemClicked(item: NavigationCardItem) {
        // Any id other than ITEM_CALL falls to the e-mail branch.
        if (item.id == ITEM_CALL) view.showCallConfirmation() else view.showEmailComposer()
    }

    /**
     * coachProfile is set only inside the bus callback, so calling this before the first profile
     * arrives throws UninitializedPropertyAccessException.
     */
    fun openPhoneDialer() = externalActionHandler.openUrl("tel:" + coachProfile.phoneNumber)

    fun openEmailComposer() = externalActionHandler.openUrl("mailto:" + coachProfile.email)

    /**
     * clear() unsubscribes but leaves the composite usable, so subscribeToBus can be called again
     * later.
     */
    fun clearSubscriptions() {
        subscriptions.clear()
    }

    companion object
}

/**
 * Row ids stored in each NavigationCardItem, which onNavigationItemClicked uses to tell the two
 * rows apart.
 */
private const val ITEM_CALL = 0
private const val ITEM_EMAIL = 1
