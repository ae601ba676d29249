package velrato.android.virtuagym.structure.presentation.screen.onboarding.pro.presenter

import com.android.billingclient.api.BillingClient
import rx.functions.Action1

/** Keeps the connected billing client for the purchase. */
class InventoryCallback(private val presenter: ProBreadCrumbPresenter) : Action1<BillingClient> {

    override fun call(client: BillingClient) {
        presenter.billingClient = client
    }
}
