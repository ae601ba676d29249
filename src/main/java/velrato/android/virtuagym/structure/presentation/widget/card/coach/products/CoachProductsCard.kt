package velrato.android.virtuagym.structure.presentation.widget.card.coach.products

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.coach.products.presenter.CoachProductsCardPresenter
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The coach detail's products card; the finder's profiles carry no products yet, so it shows its
 * title.
 */
class CoachProductsCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val presenter = CoachProductsCardPresenter()

    init {
        View.inflate(context, R.layout.widget_coach_detail_card, this)
        findViewById<TextView>(R.id.card_title).setText(R.string.coach_products)
    }

    fun onViewResumed() {
    }
}
