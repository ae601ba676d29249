package velrato.android.virtuagym.structure.presentation.screen.onboarding.pro.presenter

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams
import rx.functions.Func1

/** The query for the app's Pro subscription in the store's inventory. */
class AppInventoryMapper(private val presenter: ProBreadCrumbPresenter) : Func1<BillingClient, SkuDetailsParams> {

    override fun call(client: BillingClient): SkuDetailsParams =
        SkuDetailsParams.newBuilder().setSkusList(listOf(presenter.proSku)).setType(BillingClient.SkuType.SUBS).build()
}
