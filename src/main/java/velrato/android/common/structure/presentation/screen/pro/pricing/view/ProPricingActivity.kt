/*
 * Shows three Pro membership options with buy and close buttons, and is the view of a
 * ProPricingPresenter taken from the activity's component. Each button gets a
 * ProPricingClickListener with a fixed code (0 to 2 for the options, 3 for buy, 4 for close) and
 * this activity. The view methods only set the options' selected state and hand a purchase to
 * BillingClient. The presenter is started in onCreate and stopped in onDestroy.
 */
package velrato.android.common.structure.presentation.screen.pro.pricing.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.activity.cardio.data.ComponentProvider
import app.fitness.common.structure.presentation.screen.pro.pricing.presenter.ProPricingPresenter
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import kotlinx.android.synthetic.main.activity_pro_pricing.*
import unnamed.ProPricingClickListener
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R

/**
 * Lets the user pick one of three Pro memberships and buy it.
 */
class ProPricingActivity : AppCompatActivity(), ProPricingPresenter.ProPricingView {

    lateinit var presenter: ProPricingPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pro_pricing)
        presenter = (ComponentProvider.getComponent(this) as ActivityComponent).proPricingPresenter()
        // The view is set before start(this) runs.
        presenter.view = this
        pro_option_first.setOnClickListener(ProPricingClickListener(0, this))
        pro_option_second.setOnClickListener(ProPricingClickListener(1, this))
        pro_option_third.setOnClickListener(ProPricingClickListener(2, this))
        pro_buy_button.setOnClickListener(ProPricingClickListener(3, this))
        pro_close_button.setOnClickListener(ProPricingClickListener(4, this))
        presenter.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.stop()
    }

    /**
     * The select methods set only their own option, so the others stay selected unless this runs
     * first.
     */
    override fun deselectAllOptions() {
        pro_option_first.isSelected = false
        pro_option_second.isSelected = false
        pro_option_third.isSelected = false
    }

    override fun selectFirstOption() {
        pro_option_first.isSelected = true
    }

    override fun selectSecondOption() {
        pro_option_second.isSelected = true
    }

    override fun selectThirdOption() {
        pro_option_third.isSelected = true
    }

    override fun launchSubscriptionPurchaseFlow(billingClient: BillingClient, params: BillingFlowParams) {
        billingClient.launchBillingFlow(this, params)
    }
}
