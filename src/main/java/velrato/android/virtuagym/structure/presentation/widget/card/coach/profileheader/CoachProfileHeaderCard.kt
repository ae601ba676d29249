/*
 * Draws the coach detail header and keeps its connected badge current. The card inflates its
 * layout, and its nested Presenter holds the coach profile and the ids of the user's connected
 * coaches. When the owner calls onViewResumed, the presenter subscribes to the coach-details bus.
 * Each change of connected coaches replaces the id list and redraws the name and badge through
 * showProfile. Nothing is drawn until the owner sets coachProfile.
 */
package velrato.android.virtuagym.structure.presentation.widget.card.coach.profileheader

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.coach.detail.presenter.CoachDetailsBus
import velrato.android.common.structure.domain.model.coachprofile.CoachProfile
import velrato.android.virtuagym.pro.zonazero.R
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

/**
 * The coach detail's header: the coach's picture and name, and whether the user is connected.
 */
class CoachProfileHeaderCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val presenter = Presenter(this)

    init {
        View.inflate(context, R.layout.widget_coach_profile_header_card, this)
    }

    fun setPictureTransitionName(name: String) {
        // A shared-element transition pairs this picture with a view of the same transition name
        // on another screen.
        findViewById<View>(R.id.coach_picture).transitionName = name
    }

    fun onViewResumed() {
        presenter.subscribeToBus()
    }

    fun showProfile(name: String, connected: Boolean) {
        findViewById<TextView>(R.id.coach_name).text = name
        // GONE rather than INVISIBLE, so a hidden badge takes no space in the layout.
        findViewById<View>(R.id.coach_connected).visibility = if (connected) View.VISIBLE else View.GONE
    }

    class Presenter(private val view: CoachProfileHeaderCard) {
        var coachProfile: CoachProfile? = null
        /**
         * Starts empty, so a draw before the first bus event shows the coach as not connected.
         */
        var myConnectedCoachIds: ArrayList<Long> = ArrayList()
        private val subscriptions = CompositeSubscription()

        fun loadData() {
            // Without a profile there is nothing to draw, so the call returns and the views keep
            // their current state.
            val profile = coachProfile ?: return
            // Example: ids [3, 7] and a profile with id 7 give a visible badge; id 5 would hide
            // it.
            view.showProfile(profile.name, myConnectedCoachIds.contains(profile.id))
        }

        fun subscribeToBus() {
            subscriptions.add(CoachDetailsBus().subscribeMyConnectedCoachesChanged(Action1 {
                // The event's list replaces the old one whole, with no merge.
                myConnectedCoachIds = it
                loadData()
            }))
        }

        fun clearSubscriptions() {
            // Unsubscribes everything added so far; the composite stays usable, so a later
            // subscribeToBus can add again.
            subscriptions.clear()
        }
    }
}
