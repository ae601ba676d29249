package velrato.android.virtuagym.structure.presentation.widget.card.coach.contactinfo.presenter

import velrato.android.common.structure.domain.model.coachprofile.CoachProfile
import velrato.android.common.structure.presentation.base.Presenter
import velrato.android.common.structure.presentation.navigation.ExternalActionHandler
import velrato.android.common.structure.presentation.resource.ResourceRetriever
import app.coach.detail.presenter.CoachDetailsBus
import velrato.android.virtuagym.structure.presentation.widget.card.accountnavigation.model.NavigationCardItem
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

/**
 * Fields are injected after construction, so the dependencies below cannot be used inside the
 * constructor or init blocks.
 */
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

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var view: View

    /**
     * Same rule as view: it must be assigned before its first read.
     */
    private lateinit var coachProfile: CoachProfile

    /**
     * Subscriptions needed to rx bus and data.
     */
    private val subscriptions = CompositeSubscription()

    companion object
}
