/*
 * Shows a dashboard card summarising body composition: a water percentage circle, a pie chart, up
 * to three labelled component rows and a weight with its unit. The card creates its content in
 * onViewCreated, registers itself with the presenter there, and asks the presenter for data on
 * each resume. The presenter then calls back through the BodyCompositionCardView methods to fill
 * the views. Views are looked up through a per-card cache, so they must exist in the inflated
 * content before a callback uses them.
 */
package velrato.android.virtuagym.structure.presentation.widget.card.bodycomposition.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import velrato.android.common.structure.domain.UserDetails
import app.ui.view.gone
import velrato.android.common.structure.domain.model.club.ClubFeatures
import velrato.android.common.structure.presentation.widget.card.base.BaseCardView
import velrato.android.common.structure.presentation.widget.circle.CircleView
import velrato.android.common.structure.presentation.widget.percentagecircle.PercentageCircle
import velrato.android.injection.component
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import app.syvevio.model.BodyCompositionListItem
import velrato.android.virtuagym.structure.presentation.screen.progress.bodycomposition.view.chart.BodyCompositionChart
import app.syvevio.chart.PieChartItem
import velrato.android.virtuagym.structure.presentation.widget.card.bodycomposition.presenter.BodyCompositionCardPresenter
import velrato.android.virtuagym.structure.presentation.widget.card.bodycomposition.presenter.BodyCompositionCardPresenter.BodyCompositionCardView
import velrato.android.virtuagym.structure.presentation.widget.percentage.normalize
import javax.inject.Inject

class BodyCompositionCard : BaseCardView, BodyCompositionCardView {

    @Inject lateinit var presenter: BodyCompositionCardPresenter
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var userDetails: UserDetails

    /**
     * Maps a view id to the view found for it, so that repeated callbacks do not search the
     * hierarchy again.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun hideBodyCompositionCard() {
        gone()
    }

    /**
     * The card is shown only when the club has body composition enabled and the user is either a
     * free user or not a guest.
     */
    override fun shouldShowView(): Boolean {
        return clubFeatures.isBodyCompositionEnabled &&
                (userDetails.isFreeUser || !userDetails.isGuest)
    }

    override fun inject() {
        component<ActivityComponent>().inject(this)
    }

    override fun loadDataOnResume() {
        presenter.onResume()
    }

    /**
     * The content is inflated before the presenter gets this view, so any callback the presenter
     * makes can already find the child views.
     */
    override fun onViewCreated() {
        title = resources.getString(R.string.body_composition_tab)
        contentView = View.inflate(context, R.layout.widget_body_composition_card, null)
        setCardClickListener {
            presenter.onCardClicked()
        }

        presenter.setBodyCompositionCardView(this)
    }

    /**
     * The water circle fades in from alpha 0 to 1 over 600 ms while its fluid display is switched
     * on. The percentage is set right after the animation starts.
     */
    override fun loadWater(bodyWaterPercentage: Float) {
        (findCachedView(R.id.water) as PercentageCircle).setShowFluid(true)
        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
        animator.duration = 600L
        animator.addUpdateListener { (findCachedView(R.id.water) as RelativeLayout).alpha = it.animatedValue as Float }
        animator.start()
        (findCachedView(R.id.water) as PercentageCircle).setPercentage(normalize(bodyWaterPercentage))
    }

    override fun loadListData(listData: MutableList<BodyCompositionListItem>) {
        // Removing through the list iterator changes the caller's list in place during the loop.
        // For example, [fat, tissue, bone] becomes [fat, bone].
        listData.listIterator().run {
            forEach {
                // The body composition card does not show "Tissue".
                if (it.syveVioType == "tissue") {
                    remove()
                }
            }
        }

        // Only the first three remaining items fill the three slots, and any later items are
        // ignored. With fewer than three items, the unused slots keep whatever they showed before.
        listData.forEachIndexed { i, listItem ->

            if (i < 3) {
                // A type other than fat, bone or muscle gets an empty label.
                val bodyCompositionType = when (listItem.syveVioType) {
                    "fat" -> resources.getString(R.string.body_composition_card_fat)
                    "bonemass_percent" -> resources.getString(R.string.body_composition_card_bone)
                    "muscle_perc" -> resources.getString(R.string.body_composition_card_muscle)
                    else -> ""
                }

                // The item's sortOrder is passed as the circle's fill colour.
                val listItemColor = listItem.sortOrder
                val listItemValue = listItem.valueText

                when (i) {
                    0 -> {
                        (findCachedView(R.id.circle_1) as CircleView).setFillColor(listItemColor)
                        (findCachedView(R.id.percentage_1) as TextView).text = listItemValue
                        (findCachedView(R.id.syvevio_1) as TextView).text = bodyCompositionType
                    }
                    1 -> {
                        (findCachedView(R.id.circle_2) as CircleView).setFillColor(listItemColor)
                        (findCachedView(R.id.percentage_2) as TextView).text = listItemValue
                        (findCachedView(R.id.syvevio_2) as TextView).text = bodyCompositionType
                    }
                    2 -> {
                        (findCachedView(R.id.circle_3) as CircleView).setFillColor(listItemColor)
                        (findCachedView(R.id.percentage_3) as TextView).text = listItemValue
                        (findCachedView(R.id.syvevio_3) as TextView).text = bodyCompositionType
                    }
                }
            }
        }
    }

    override fun loadChartData(chartData: List<PieChartItem>) {
        (findCachedView(R.id.chart) as BodyCompositionChart).setData(chartData, false)
    }

    override fun setWeightText(weightText: String) {
        // The text is split at its first space only, so "72.5 kg" gives "72.5" and "kg". Text with
        // no space leaves the unit view unchanged.
        val split = weightText.split(" ", limit = 2)

        (findCachedView(R.id.water) as PercentageCircle).setText("")
        (findCachedView(R.id.weight) as TextView).text = split[0]
        if (split.size > 1) {
            (findCachedView(R.id.unit) as TextView).text = split[1]
        }
    }

    /**
     * getOrPut treats a stored null as missing. A lookup that found nothing is therefore retried
     * on the next call rather than cached.
     */
    private fun findCachedView(id: Int): View? =
            viewCache.getOrPut(id) { findViewById(id) }
}
