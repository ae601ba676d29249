/*
 * Shows the skills of a loaded coach profile as a list of text rows. The card reuses the generic
 * coach detail card layout and sets its title to the skills string. After onViewResumed, the
 * presenter listens on the coach-details bus for a loaded profile. Each profile that arrives makes
 * the card visible and rebuilds its rows from that profile's skills.
 */
package velrato.android.virtuagym.structure.presentation.widget.card.coach.skills

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.coach.detail.presenter.CoachDetailsBus
import velrato.android.common.structure.domain.model.coachprofile.CoachSkill
import velrato.android.virtuagym.pro.zonazero.R
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

/**
 * The coach detail's skills card: the loaded profile's skills, one row each.
 */
class CoachSkillsCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val presenter = Presenter(this)

    init {
        View.inflate(context, R.layout.widget_coach_detail_card, this)
        findViewById<TextView>(R.id.card_title).setText(R.string.coach_skills)
    }

    fun onViewResumed() {
        presenter.subscribeToBus()
    }

    fun showSkills(skills: List<CoachSkill>) {
        val items = findViewById<LinearLayout>(R.id.card_items)
        // Old rows go first, so each new profile replaces the list: two loads of 3 skills show 3
        // rows, not 6.
        items.removeAllViews()
        skills.forEach { skill -> items.addView(TextView(context).apply { text = skill.name }) }
    }

    class Presenter(private val view: CoachSkillsCard) {
        private val subscriptions = CompositeSubscription()

        fun subscribeToBus() {
            subscriptions.add(CoachDetailsBus().subscribeCoachProfileLoaded(Action1 {
                // The card becomes visible when a profile arrives, even one whose skill list is
                // empty; that profile gives a visible card with no rows.
                view.visibility = View.VISIBLE
                view.showSkills(it.skills)
            }))
        }

        fun clearSubscriptions() {
            subscriptions.clear()
        }
    }
}
