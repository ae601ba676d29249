package velrato.android.virtuagym.structure.presentation.widget.card.coach.contactinfo.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The coach detail's contact card; the finder's profiles carry no phone or e-mail yet, so it shows
 * its title.
 */
class CoachContactInfoCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.widget_coach_detail_card, this)
        findViewById<TextView>(R.id.card_title).setText(R.string.coach_contact)
    }

    fun onViewResumed() {
    }
}
