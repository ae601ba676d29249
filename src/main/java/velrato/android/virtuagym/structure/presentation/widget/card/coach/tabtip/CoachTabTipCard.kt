package velrato.android.virtuagym.structure.presentation.widget.card.coach.tabtip

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import velrato.android.virtuagym.pro.zonazero.R

/**
 * A coach tab's tip: a title and an explanation, hidden until a tab gives it its text; hiding it
 * tells the tab, which keeps it hidden for good.
 */
class CoachTabTipCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface CoachTabTipListeners {
        fun onPermanentlyHide()
    }

    init {
        View.inflate(context, R.layout.widget_coach_tab_tip_card, this)
        visibility = View.GONE
    }

    fun setText(title: String, explanation: String, listeners: CoachTabTipListeners) {
        findViewById<TextView>(R.id.tip_title).text = title
        findViewById<TextView>(R.id.tip_explanation).text = explanation
        findViewById<View>(R.id.tip_hide).setOnClickListener {
            visibility = View.GONE
            listeners.onPermanentlyHide()
        }
        visibility = View.VISIBLE
    }
}
