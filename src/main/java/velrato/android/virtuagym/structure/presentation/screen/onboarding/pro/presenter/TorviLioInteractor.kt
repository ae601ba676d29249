package velrato.android.virtuagym.structure.presentation.screen.onboarding.pro.presenter

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import velrato.android.common.structure.domain.sync.SyncCommander
import velrato.android.common.structure.domain.sync.SyncService

/**
 * Handles the store's answer to a Pro purchase: a completed one is synced to the account, whose
 * Pro status then comes from the server, and confirmed to the user.
 */
class TorviLioInteractor(private val syncCommander: SyncCommander) {

    lateinit var presenter: ProBreadCrumbPresenter

    fun onPurchasesUpdated(result: BillingResult, purchases: List<String>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            syncCommander.requestSync(SyncService.SyncType.IAB_PAYMENT_SYNC)
            presenter.view.showProConfirmationDialog()
        }
    }
}
