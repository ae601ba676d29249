/*
 * Card with one button that toggles the user's connection with the coach shown on the detail
 * screen. Its nested Presenter listens on CoachDetailsBus for the loaded coach profile and for the
 * list of connected coach ids, and relabels the button when either changes. A tap asks the
 * interactor to flip the state and republishes the resulting ids on the bus, which feeds back into
 * the same listener. onViewResumed must run before a tap, so that the interactor is set and the
 * bus is heard.
 */
package velrato.android.virtuagym.structure.presentation.widget.card.coach.connect

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
import app.activity.cardio.data.ComponentProvider
import app.coach.detail.model.CoachDetailInteractor
import app.coach.detail.presenter.CoachDetailsBus
import velrato.android.common.structure.domain.model.coachprofile.CoachProfile
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

/**
 * The coach detail's connect card: connects the user with the shown coach, or disconnects them.
 */
class ConnectDisconnectWithCoachCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val presenter = Presenter(this)

    init {
        View.inflate(context, R.layout.widget_connect_disconnect_with_coach_card, this)
        // Taps before a profile has arrived do nothing, because onConnectClicked returns early.
        findViewById<View>(R.id.connect_button).setOnClickListener { presenter.onConnectClicked() }
    }

    fun onViewResumed() {
        // The interactor is fetched on the first resume and kept for later ones.
        if (!presenter.hasInteractor()) {
            presenter.interactor = (ComponentProvider.provideComponent(this) as AppComponent).provideCoachDetailInteractor()
        }
        // Adds both bus subscriptions. clearSubscriptions is the only call here that drops them.
        presenter.subscribeToBus()
    }

    fun showConnected(connected: Boolean) {
        // The button offers the opposite of the current state.
        findViewById<Button>(R.id.connect_button).setText(if (connected) R.string.coach_disconnect else R.string.coach_connect)
    }

    class Presenter(private val view: ConnectDisconnectWithCoachCard) {
        lateinit var interactor: CoachDetailInteractor
        private val bus = CoachDetailsBus()
        private var coachProfile: CoachProfile? = null
        private var myConnectedCoachIds: ArrayList<Long> = ArrayList()
        private val subscriptions = CompositeSubscription()

        fun hasInteractor() = this::interactor.isInitialized

        fun subscribeToBus() {
            subscriptions.add(bus.subscribeCoachProfileLoaded(Action1 {
                coachProfile = it
                showState()
            }))
            subscriptions.add(bus.subscribeMyConnectedCoachesChanged(Action1 {
                myConnectedCoachIds = it
                showState()
            }))
        }

        private fun showState() {
            // Nothing changes until a profile is known. The id list starts empty, so the coach
            // reads as not connected until the list arrives.
            val profile = coachProfile ?: return
            view.showConnected(myConnectedCoachIds.contains(profile.id))
        }

        fun onConnectClicked() {
            val profile = coachProfile ?: return
            // The target state is the opposite of whether the coach is in the list. On success,
            // the returned ids are published and come back through
            // subscribeMyConnectedCoachesChanged to relabel the button. On error, the unchanged
            // state is shown again and a toast appears.
            subscriptions.add(interactor.setConnected(profile, !myConnectedCoachIds.contains(profile.id))
                    .subscribe({ bus.publishMyConnectedCoachesChanged(it) }, {
                        showState()
                        Toast.makeText(view.context, R.string.error_something_wrong_try_again, Toast.LENGTH_LONG).show()
                    }))
        }

        fun clearSubscriptions() {
            subscriptions.clear()
        }
    }
}
