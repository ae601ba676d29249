/*
 * A BaseCardView with fixed content: onViewCreated inflates the library layout, sets a fixed title
 * and text, and routes card taps to the ActivityNavigator obtained in inject. shouldShowView is
 * always true and loadDataOnResume does nothing, so resuming or refreshing loads nothing new.
 */
package velrato.android.virtuagym.structure.presentation.widget.card.coach.activitylibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.android.ui.activity.presentation.screen.activity.browser.DayActions
import app.deeplink.ActivityNavigator
import app.unit.Timestamp
import velrato.android.common.structure.presentation.widget.card.base.BaseCardView
import velrato.android.feature.structure.presentation.injection.component.provider.provideComponent
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The coach library's exercise card: a tap opens the exercise library (the activity browser).
 */
class ActivityLibraryCard : BaseCardView {

    /**
     * Set in inject. A tap before then throws, because it is lateinit.
     */
    lateinit var navigator: ActivityNavigator

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle)

    /**
     * The card is shown whatever the data, since it has none to wait for.
     */
    override fun shouldShowView() = true

    override fun inject() {
        navigator = provideComponent<ActivityComponent>(this).provideActivityNavigator()
    }

    /**
     * The content is fixed in onViewCreated, so a resume has nothing to fetch.
     */
    override fun loadDataOnResume() = Unit

    override fun onViewCreated() {
        setContentView(View.inflate(context, R.layout.widget_library_card, null))
        setTitle(resources.getString(R.string.activity_library_card_title))
        findViewById<android.widget.TextView>(R.id.library_card_text).setText(R.string.activity_library_card_text)
        setCardClickListener(object : CardClickListener {
            override fun onCardClicked() {
                // Opens the browser at the current moment in DIARY mode, with no further argument.
                navigator.openActivityBrowser(Timestamp.now(), DayActions.DIARY, null)
            }
        })
    }

    /**
     * Delegates to the base resume. Since loadDataOnResume is empty, this changes no shown
     * content.
     */
    fun refresh() = resume()
}
