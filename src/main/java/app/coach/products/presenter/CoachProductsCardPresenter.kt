package app.coach.products.presenter

import velrato.android.common.structure.domain.model.coachprofile.CoachProfile
import velrato.android.common.structure.domain.model.coachprofile.CoachProfileProduct
import velrato.android.common.structure.presentation.base.Presenter
import velrato.android.common.structure.presentation.resource.ResourceRetriever
import app.coach.detail.presenter.CoachDetailsBus
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import velrato.android.virtuagym.pro.zonazero.R
import javax.inject.Inject

class CoachProductsCardPresenter @Inject constructor() : Presenter() {

    /*
         Dependencies
     */
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var coachDetailsBus: CoachDetailsBus
    /* End dependencies */

    private var coachProducts: MutableList<CoachProfileProduct> = ArrayList()
    /**
     * Keeps track of whether or not the list of products is collapsed, or at full height.
     */
    private var listIsCollapsed: Boolean = false

    /*
     * Force the list height to reflect 3 products until user wants to see all.
     */
    private fun getCollapsListHeight(): Int = view.productItemHeight.toInt() * 3

    /**
     * If user hits collapse/expand, animate the list height and toggle the collapsed state.
     */
    fun onCollapsExpandClicked() {
        // Only lists of more than five products toggle; with fewer, the click changes neither the
        // height nor the state.
        if (coachProducts.size > 5) {
            if (listIsCollapsed) {
                // One item height per product, truncated first: 8 products at 48.7f give 48 * 8 =
                // 384 px over 200 ms.
                view.animateListHeight(view.productItemHeight.toInt() * coachProducts.size, 200)
                listIsCollapsed = false
                // Passes the new collapsed state, so the title follows the toggle.
                view.setTopActionTitle(false)
            } else {
                view.animateListHeight(getCollapsListHeight(), 200)
                listIsCollapsed = true
                view.setTopActionTitle(true)
            }
        }
    }

    interface View {
        fun setCardClickablity(clickable: Boolean)
        fun setCardTitle(title: String)
        fun setTopActionTitleAndListener(title: String)
        fun setTopActionTitle(bool: Boolean)
        fun showProducts(products: List<CoachProfileProduct>)
        fun animateListHeight(height: Int, duration: Long)
        fun showExpandButton()
        fun hideExpandButton()
        fun hideCollapseButton()
        val productItemHeight: Float
    }

    /**
     * Must be assigned before onCollapsExpandClicked or getCollapsListHeight runs, or an
     * UninitializedPropertyAccessException is thrown.
     */
    private lateinit var view: View

    private lateinit var coachProfile: CoachProfile

    /**
     * Subscriptions needed to rx bus and data.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Shows each loaded profile's products; more than five start collapsed to three rows, with the
     * top action to expand them.
     */
    fun subscribeToBus(view: View) {
        this.view = view
        subscriptions.add(coachDetailsBus.subscribeCoachProfileLoaded(Action1 { profile ->
            coachProfile = profile
            coachProducts = profile.products
            view.setCardTitle(resourceRetriever.getString(R.string.coach_products))
            view.showProducts(coachProducts)
            if (coachProducts.size > 5) {
                view.setTopActionTitleAndListener(resourceRetriever.getString(R.string.coach_products_show_all))
                listIsCollapsed = false
                onCollapsExpandClicked()
                view.showExpandButton()
            } else {
                view.hideExpandButton()
                view.hideCollapseButton()
            }
        }))
    }

    fun clearSubscriptions() {
        subscriptions.clear()
    }

    companion object
}
