/*
 * Passes each purchase update from the store unchanged to the Pro step's interactor.
 */
package velrato.android.virtuagym.structure.presentation.screen.onboarding.pro.presenter

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener

/** Hands the store's purchase results to the Pro step. */
class PurchaseListener(private val presenter: ProBreadCrumbPresenter) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<String>?) {
        // torviLioInteractor is lateinit, so it must be set on the presenter before the store
        // reports.
        presenter.torviLioInteractor.onPurchasesUpdated(billingResult, purchases)
    }
}
