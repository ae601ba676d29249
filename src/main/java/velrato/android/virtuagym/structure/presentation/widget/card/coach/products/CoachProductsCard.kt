/*
 * Card listing the coach's products, driven by CoachProductsCardPresenter. The presenter
 * subscribes to CoachDetailsBus on resume and calls back through View to fill the rows, set the
 * title, size the list and show or hide the top action. Every product row has the fixed height
 * productItemHeight, so list heights can be reckoned from row counts. The top action serves as
 * both the show-all and show-less toggle, and its taps go to onCollapsExpandClicked.
 */
package velrato.android.virtuagym.structure.presentation.widget.card.coach.products

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.coach.detail.presenter.CoachDetailsBus
import app.coach.products.presenter.CoachProductsCardPresenter
import velrato.android.common.structure.domain.model.coachprofile.CoachProfileProduct
import velrato.android.common.structure.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The coach detail's products card: the loaded profile's products with their prices; a list of
 * more than five shows three until "show all" is tapped.
 */
class CoachProductsCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), CoachProductsCardPresenter.View {

    val presenter = CoachProductsCardPresenter()

    init {
        View.inflate(context, R.layout.widget_coach_detail_card, this)
        findViewById<TextView>(R.id.card_title).setText(R.string.coach_products)
        presenter.resourceRetriever = ResourceRetriever()
        presenter.coachDetailsBus = CoachDetailsBus()
    }

    fun onViewResumed() {
        presenter.subscribeToBus(this)
    }

    /**
     * Looked up on every access rather than cached.
     */
    private val items: LinearLayout get() = findViewById(R.id.card_items)

    private val topAction: TextView get() = findViewById(R.id.top_action)

    /**
     * 48 density-independent pixels converted to pixels; for example, a density of 2.0 gives 96.
     */
    override val productItemHeight: Float get() = resources.displayMetrics.density * 48f

    override fun setCardClickablity(clickable: Boolean) {
        isClickable = clickable
    }

    override fun setCardTitle(title: String) {
        findViewById<TextView>(R.id.card_title).text = title
    }

    override fun setTopActionTitleAndListener(title: String) {
        topAction.text = title
        topAction.setOnClickListener { presenter.onCollapsExpandClicked() }
    }

    override fun setTopActionTitle(bool: Boolean) {
        // true shows the "show all" text, false the "show less" text.
        topAction.setText(if (bool) R.string.coach_products_show_all else R.string.coach_products_show_less)
    }

    override fun showProducts(products: List<CoachProfileProduct>) {
        items.removeAllViews()
        products.forEach { product ->
            items.addView(TextView(context).apply {
                // Without priceText only the name is shown; otherwise the format receives the
                // name, priceText and price.
                text = if (product.priceText == null) product.name
                        else context.getString(R.string.coach_product_with_price, product.name, product.priceText, product.price)
                // The float is truncated; for example, a density of 1.5 gives 72.
                height = productItemHeight.toInt()
            })
        }
    }

    override fun animateListHeight(height: Int, duration: Long) {
        // Sets the height at once. Reassigning layoutParams requests a new layout.
        items.layoutParams = items.layoutParams.apply { this.height = height }
    }

    override fun showExpandButton() {
        topAction.visibility = View.VISIBLE
    }

    override fun hideExpandButton() {
        // Hides the same view as hideCollapseButton, so hiding and collapsing share one visibility
        // state.
        topAction.visibility = View.GONE
    }

    override fun hideCollapseButton() {
        topAction.visibility = View.GONE
    }
}
