/*
 * Dashboard card that shows a training history summary with a selectable period of seven days or
 * four weeks. Visibility depends on the injected membership details and club features, and loading
 * on resume is handed to the injected presenter. The overflow menu switches the presenter's
 * period, and the card reads the presenter's four-week flag to label that period.
 */
package velrato.android.virtuagym.structure.presentation.widget.card.history.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import velrato.android.common.structure.domain.UserDetails
import velrato.android.common.structure.domain.model.club.ClubFeatures
import velrato.android.common.structure.presentation.widget.card.base.BaseCardView
import velrato.android.feature.structure.presentation.injection.component.provider.provideComponent
import velrato.android.virtuagym.injection.component.ActivityComponent as ViewComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.widget.card.history.presenter.HistoryCardPresenter
import javax.inject.Inject

class HistoryCard : BaseCardView {

    @Inject lateinit var presenter: HistoryCardPresenter
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle)

    /**
     * Hidden only when there is no active membership and the trial has expired; in every other
     * case the club's history feature decides, so an expired trial with an active membership still
     * shows the card.
     */
    override fun shouldShowView(): Boolean {
        if (!userDetails.hasActiveMembership()) {
            if (userDetails.isTrialExpired) {
                return false
            }
        }

        return clubFeatures.hasHistory()
    }

    override fun inject() {
        provideComponent<ViewComponent>(this).inject(this)
    }

    override fun loadDataOnResume() {
        presenter.onResume()
    }

    override fun onViewCreated() {
        val view = View.inflate(context, R.layout.widget_history_card, null)
        setContentView(view)
        setTitle(resources.getString(R.string.history_card_title))

        // This reads presenter.isFourWeeksPeriod before presenter.view is assigned below, so the
        // first label reflects the presenter's initial state.
        updatePeriodText()

        val items = resources.getStringArray(R.array.history_card_overflow_options)

        createOverflowButton(items, overflowOptionsOnItemSelectedListener)

        presenter.view = this
    }

    /**
     * Starts from the seven-day label and switches to the four-week one only when the presenter
     * flag is set. It looks up period_text, which must already be in the card's content view.
     */
    fun updatePeriodText() {
        var periodText = resources.getString(R.string.x_days, 7)
        if (presenter.isFourWeeksPeriod) {
            periodText = resources.getString(R.string.x_weeks, 4)
        }

        findViewById<TextView>(R.id.period_text).text = periodText
    }

    /**
     * The getter builds a new listener on each access. Position 0 selects seven days, and any
     * other position selects four weeks.
     */
    private val overflowOptionsOnItemSelectedListener: BaseCardView.OnOverflowClickedListener
        get() = object : BaseCardView.OnOverflowClickedListener {
            override fun onOptionSelected(position: Int) {
                if (position == 0) {
                    presenter.setPeriodToSevenDays()
                } else {
                    presenter.setPeriodToFourWeeks()
                }
            }
        }

    companion object
}
