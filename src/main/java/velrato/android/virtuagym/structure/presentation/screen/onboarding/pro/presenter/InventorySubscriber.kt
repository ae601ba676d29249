package velrato.android.virtuagym.structure.presentation.screen.onboarding.pro.presenter

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams
import rx.functions.Action1

/** Asks the store for the Pro subscription and tells the presenter whether it is offered. */
class InventorySubscriber(private val presenter: ProBreadCrumbPresenter) : Action1<SkuDetailsParams> {

    override fun call(params: SkuDetailsParams) {
        presenter.billingClient?.querySkuDetailsAsync(params) { result, details ->
            presenter.onInventoryLoaded(
                if (result.responseCode == BillingClient.BillingResponseCode.OK) details?.firstOrNull() else null
            )
        }
    }
}
