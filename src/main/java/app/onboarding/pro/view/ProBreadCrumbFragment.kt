/*
 * Shows an onboarding step that compares pro and basic features, and sends its two buttons either
 * into a subscription purchase or on to the next step. The fragment is the view half of
 * ProBreadCrumbPresenter. onCreate injects the presenter, onViewCreated links the presenter to
 * this view and starts it, and onResume builds the billing inventory chain. The presenter pushes a
 * ScreenState back through setScreenState, and both the button labels and the click routing read
 * that state. The feature rows are restyled by text and by fading the pro-only views.
 */
package app.onboarding.pro.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import velrato.android.common.structure.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import velrato.android.common.structure.presentation.widget.dialog.pro.ProConfirmationDialog
import app.ui.view.fadeToAlpha
import app.ui.view.setHtmlText
import app.ui.view.setOnClickListenerWithClickGuard
import app.ui.view.subscribeOnSuccess
import app.ui.dialog.TwoButtonDialog
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.onboarding.pro.presenter.AppInventoryMapper
import velrato.android.virtuagym.structure.presentation.screen.onboarding.pro.presenter.InventoryCallback
import velrato.android.virtuagym.structure.presentation.screen.onboarding.pro.presenter.InventorySubscriber
import velrato.android.virtuagym.structure.presentation.screen.onboarding.pro.presenter.ProBreadCrumbPresenter
import velrato.android.virtuagym.structure.presentation.screen.onboarding.pro.presenter.PurchaseListener
import kotlinx.android.synthetic.main.pro_bread_crumb.*
import javax.inject.Inject

class ProBreadCrumbFragment : BreadCrumbFragment(), ProBreadCrumbPresenter.View {

    @Inject
    lateinit var presenter: ProBreadCrumbPresenter

    /**
     * Nothing here assigns this field, so getListener falls back to the host activity when it
     * implements the listener.
     */
    private var breadListener: BreadCrumbFragment.Listener? = null
    /**
     * Stays PRO_WITH_TRIAL until the presenter calls setScreenState, so any label read before then
     * shows the trial texts.
     */
    private var currentScreenState = ScreenState.PRO_WITH_TRIAL
    private var proOnlyViews: MutableList<View> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (ComponentProvider.getComponent(this) as ActivityComponent).inject(this)
    }

    override fun onPause() {
        super.onPause()
        // Drops the presenter's subscriptions while paused. onResume adds the inventory chain
        // again only when presenter.subscription is still null.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()

        if (presenter.subscription == null) {
            // Each stage wraps the same presenter. PurchaseListener is handed to the billing
            // client, InventoryCallback runs on success, AppInventoryMapper transforms the result,
            // and InventorySubscriber receives it.
            val inventorySingle = presenter.proIabInteractor.getBillingClient(PurchaseListener(presenter))
                    .doOnSuccess(InventoryCallback(presenter))
                    .map(AppInventoryMapper(presenter))
            presenter.subscriptions.add(inventorySingle.subscribeOnSuccess(InventorySubscriber(presenter)))
        }

        // Runs on every resume, whether or not the chain above was built.
        presenter.updateButtons()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(R.string.onboarding_pro_title)

        val proView = View.inflate(context, R.layout.pro_bread_crumb, null)
        setContentView(proView)

        // These views are dimmed or restored together by the two show methods, so every entry must
        // exist in pro_bread_crumb, which is inflated above.
        proOnlyViews = mutableListOf(
                workout_plans_icon,
                workout_plans_text,
                meal_plans_icon,
                meal_plans_text,
                ads_icon,
                ads_text)

        pro_button.setOnClickListenerWithClickGuard { presenter.onTorviLioButtonClicked() }
        basic_button.setOnClickListenerWithClickGuard { presenter.onStartWithBasicButtonClicked() }

        // Both references are set before start() so the presenter and its interactor can reach
        // their counterparts from the start.
        presenter.view = this
        presenter.torviLioInteractor.presenter = presenter
        presenter.start()
    }

    /**
     * Skipping does nothing on this step.
     */
    override fun skip() {}

    override fun isSelectedScreen(): Boolean = selected

    override fun highlightProButton() {
        pro_button.setButtonColor()
        basic_button.setAsOutlined(R.color.inactive)
    }

    override fun highlightBasicButton() {
        basic_button.setButtonColor()
        pro_button.setAsOutlined(R.color.inactive)
    }

    override fun hasSecondaryButton(): Boolean = true

    /**
     * Mirrors the primary label. The BASIC states offer pro here, and the PRO states, through
     * else, offer starting with basic.
     */
    override fun getSecondaryButtonTextId(): Int {
        return when (currentScreenState) {
            ScreenState.BASIC_WITH_TRIAL -> R.string.try_pro_free
            ScreenState.BASIC_WITHOUT_TRIAL -> R.string.menu_become_pro
            else -> R.string.start_with_basic
        }
    }

    override fun onPrimaryButtonClicked() {
        // Guards clicks that arrive before onCreate has injected the presenter. Reading an
        // uninitialized lateinit would throw.
        if (::presenter.isInitialized) {
            // For example, PRO_WITHOUT_TRIAL starts the pro flow, while BASIC_WITH_TRIAL just
            // continues to the next screen.
            when (presenter.view.getScreenState()) {
                ScreenState.PRO_WITH_TRIAL, ScreenState.PRO_WITHOUT_TRIAL -> presenter.startProFlow()
                else -> presenter.view.getListener()?.continueToNextScreen()
            }
        }
    }

    override fun onSecondaryButtonClicked() {
        if (::presenter.isInitialized) {
            when (presenter.view.getScreenState()) {
                // The exact inverse of onPrimaryButtonClicked, so exactly one of the two buttons
                // buys in every state.
                ScreenState.PRO_WITH_TRIAL, ScreenState.PRO_WITHOUT_TRIAL -> presenter.view.getListener()?.continueToNextScreen()
                else -> presenter.startProFlow()
            }
        }
    }

    override fun getPrimaryButtonTextId(): Int {
        return when (currentScreenState) {
            // The else branch covers both BASIC states.
            ScreenState.PRO_WITH_TRIAL -> R.string.start_seven_days_trail
            ScreenState.PRO_WITHOUT_TRIAL -> R.string.menu_become_pro
            else -> R.string.get_started
        }
    }

    override fun setScreenState(state: ScreenState) {
        currentScreenState = state
    }

    override fun showFunctionalitiesForProUsers() {
        workouts_text.setHtmlText(resources.getString(R.string.workouts_advantage_pro))
        activities_text.setHtmlText(resources.getString(R.string.activities_advantage_pro))
        bodymetrics_text.setHtmlText(resources.getString(R.string.bodymetrics_advantage_pro))

        // Restores the pro-only rows to full opacity. The non-pro variant below dims them to 0.25.
        proOnlyViews.forEach { view -> view.fadeToAlpha(1f) }
    }

    override fun showFunctionalitiesForNonProUsers() {
        // Non-pro texts are set as plain text, while the pro texts above go through setHtmlText.
        workouts_text.text = resources.getString(R.string.workouts_disadvantage_non_pro)
        activities_text.text = resources.getString(R.string.activities_disadvantage_non_pro)
        bodymetrics_text.text = resources.getString(R.string.body_metrics_disadvantage_non_pro)

        proOnlyViews.forEach { view -> view.fadeToAlpha(.25f) }
    }

    override fun getScreenState(): ScreenState = currentScreenState

    override fun getListener(): BreadCrumbFragment.Listener? = breadListener ?: activity as? BreadCrumbFragment.Listener

    override fun launchSubscriptionPurchaseFlow(client: BillingClient, params: BillingFlowParams) {
        // Opens the billing purchase UI from the host activity with the given params.
        client.launchBillingFlow(activity, params)
    }

    override fun onBreadCrumbSelected() {
        // Skips the refresh if the breadcrumb is selected before injection has happened.
        if (::presenter.isInitialized) {
            presenter.updateButtons()
        }
    }

    override fun showProConfirmationDialog() {
        val listener = object : TwoButtonDialog.TwoButtonListener {
            // Both buttons dismiss the dialog and continue, so the user's choice does not change
            // the route.
            override fun onPositiveClick(dialog: Dialog?) {
                dialog?.dismiss()
                presenter.view.getListener()?.continueToNextScreen()
            }

            override fun onNegativeClick(dialog: Dialog?) {
                dialog?.dismiss()
                presenter.view.getListener()?.continueToNextScreen()
            }
        }

        // A local copy lets the null check smart-cast the activity for show().
        val activity = activity
        if (activity != null) {
            ProConfirmationDialog(listener).show(activity)
        }
    }

    /**
     * PRO versus BASIC decides which button starts the purchase. WITH or WITHOUT_TRIAL changes
     * only a label: the primary label in the PRO states and the secondary label in the BASIC
     * states.
     */
    enum class ScreenState {
        PRO_WITH_TRIAL,
        PRO_WITHOUT_TRIAL,
        BASIC_WITH_TRIAL,
        BASIC_WITHOUT_TRIAL
    }

    companion object
}
