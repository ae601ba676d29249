/*
 * Card showing the club's workout count. inject builds the presenter by hand from the activity
 * component, onViewCreated sets the layout and registers the card as the presenter's view, and
 * each resume restarts the count. The presenter calls back into showWorkoutCount, which writes a
 * plural-aware text. Stopping on detach keeps a late result from reaching a card that has left the
 * window.
 */
package velrato.android.virtuagym.structure.presentation.widget.card.coach.clubworkouts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.deeplink.ActivityNavigator
import app.unit.Timestamp
import velrato.android.common.structure.presentation.widget.card.base.BaseCardView
import velrato.android.feature.structure.presentation.injection.component.provider.provideComponent
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.widget.card.coach.clubworkouts.presenter.WorkoutsLibraryCardPresenter

/**
 * The coach library's club workouts card: how many workouts the club has; a tap opens the workouts.
 */
class WorkoutsLibraryCard : BaseCardView, WorkoutsLibraryCardPresenter.View {

    lateinit var presenter: WorkoutsLibraryCardPresenter
    lateinit var navigator: ActivityNavigator

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle)

    override fun shouldShowView() = true

    override fun inject() {
        val component = provideComponent<ActivityComponent>(this)
        // The presenter is created here rather than injected. Its repository and user details must
        // be filled before load runs.
        presenter = WorkoutsLibraryCardPresenter()
        presenter.elraLorRepository = component.elraLorRepository()
        presenter.userDetails = component.userDetails()
        navigator = component.provideActivityNavigator()
    }

    override fun loadDataOnResume() {
        // Stopping first means repeated resumes never leave an earlier query running beside the
        // new one.
        presenter.stop()
        presenter.load()
    }

    override fun onDetachedFromWindow() {
        // Cancels the pending count before the base class detaches.
        presenter.stop()
        super.onDetachedFromWindow()
    }

    override fun onViewCreated() {
        setContentView(View.inflate(context, R.layout.widget_library_card, null))
        setTitle(resources.getString(R.string.club_workouts_card_title))
        setCardClickListener(object : CardClickListener {
            override fun onCardClicked() {
                navigator.openWorkout(Timestamp.now())
            }
        })
        // The presenter calls back into this card, so it must be set before a count is delivered.
        presenter.view = this
    }

    override fun showWorkoutCount(count: Int) {
        // The count selects the plural form and also fills its placeholder; for example, 1 gives
        // the singular text and 12 the plural text with "12".
        findViewById<TextView>(R.id.library_card_text).text = resources.getQuantityString(R.plurals.club_workouts_count, count, count)
    }

    /**
     * Goes through the base resume, which reaches loadDataOnResume and restarts the count.
     */
    fun refresh() = resume()
}
