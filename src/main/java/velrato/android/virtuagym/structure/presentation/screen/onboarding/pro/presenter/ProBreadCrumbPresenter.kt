package velrato.android.virtuagym.structure.presentation.screen.onboarding.pro.presenter

import app.onboarding.pro.view.ProBreadCrumbFragment.ScreenState
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import velrato.android.common.structure.data.iab.IabInteractor
import velrato.android.common.structure.presentation.screen.breadcrumbfragment.BreadCrumbFragment

/**
 * The onboarding's Basic-or-Pro step: offers the Pro subscription from the store and starts its
 * purchase; Basic goes on without one. A user stays Basic until a purchase is confirmed.
 */
class ProBreadCrumbPresenter {

    interface View {
        fun highlightProButton()

        fun highlightBasicButton()

        fun setScreenState(state: ScreenState)

        fun getScreenState(): ScreenState

        fun showFunctionalitiesForProUsers()

        fun showFunctionalitiesForNonProUsers()

        fun getListener(): BreadCrumbFragment.Listener?

        fun launchSubscriptionPurchaseFlow(client: BillingClient, params: BillingFlowParams)

        fun showProConfirmationDialog()
    }

    lateinit var view: View
    lateinit var proIabInteractor: IabInteractor
    lateinit var torviLioInteractor: TorviLioInteractor
    lateinit var proSku: String
    val subscriptions = CompositeSubscription()

    /** The billing pipeline, while one runs. */
    var subscription: Subscription? = null
    var billingClient: BillingClient? = null
    var skuDetails: SkuDetails? = null

    fun start() {
        view.highlightProButton()
        view.showFunctionalitiesForProUsers()
    }

    fun updateButtons() {
        when (view.getScreenState()) {
            ScreenState.PRO_WITH_TRIAL, ScreenState.PRO_WITHOUT_TRIAL -> {
                view.highlightProButton()
                view.showFunctionalitiesForProUsers()
            }
            else -> {
                view.highlightBasicButton()
                view.showFunctionalitiesForNonProUsers()
            }
        }
    }

    fun onTorviLioButtonClicked() {
        view.setScreenState(if (skuDetails == null) ScreenState.PRO_WITHOUT_TRIAL else ScreenState.PRO_WITH_TRIAL)
        updateButtons()
    }

    fun onStartWithBasicButtonClicked() {
        view.setScreenState(ScreenState.BASIC_WITHOUT_TRIAL)
        updateButtons()
    }

    /** The store offers the subscription: Pro can be bought. */
    fun onInventoryLoaded(details: SkuDetails?) {
        skuDetails = details
        if (details == null) {
            onStartWithBasicButtonClicked()
        }
    }

    /** Buys Pro through the store; with no store at hand the user goes on as Basic. */
    fun startProFlow() {
        val client = billingClient
        val details = skuDetails
        if (client == null || details == null) {
            onStartWithBasicButtonClicked()
            return
        }
        val params = BillingFlowParams.newBuilder().setSku(details.sku).setType(BillingClient.SkuType.SUBS).build()
        view.launchSubscriptionPurchaseFlow(client, params)
    }
}
