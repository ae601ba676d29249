/*
 * Displays one day's schedule events in a list and serves as the passive View that
 * ScheduleDayPresenter drives. onCreate builds the presenter from the host's injected component
 * and reads the day, club id and a load flag from the arguments. onViewCreated wires the adapter
 * and only then registers the fragment as the presenter's view. onResume starts a load only when
 * the flag was set, and presenter subscriptions are cleared on pause and on destroy. Item clicks
 * are forwarded to the host activity, which must implement the listener interface.
 */
package app.schedule.overview.view.day

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.unit.Timestamp
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEvent
import app.schedule.overview.presenter.ScheduleDayPresenter
import kotlinx.android.synthetic.main.fragment_schedule_day.*

class ScheduleDayFragment : Fragment(), ScheduleDayPresenter.View {

    lateinit var presenter: ScheduleDayPresenter
    lateinit var adapter: ScheduleDayEventItemAdapter
    // Assigned only when arguments exist; reading it before that throws, so the fragment must be
    // created with arguments.
    private lateinit var selectedDay: Timestamp

    private var clubId: Long = 0
    // Stays false when arguments are absent or omit the key, and then no load is ever started.
    private var startLoading = false
    private var listener: OnEventItemClickedListener? = null

    override fun getSelectedDay(): Timestamp {
        return selectedDay
    }

    override fun getClubId(): Long {
        return clubId
    }

    interface OnEventItemClickedListener {
        fun onEventItemClicked(item: ScheduleEvent)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails at attach time so that a host missing the listener is caught before any item can
        // be clicked.
        if (context is OnEventItemClickedListener) {
            listener = context
        } else {
            throw RuntimeException(
                context.toString() + " must implement OnEventItemClickedListener"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws ClassCastException if the provided component is not an
        // ActivityComponent.
        val activityComponent = ComponentProvider.getComponent(this) as ActivityComponent
        val scheduleDayPresenter = ScheduleDayPresenter()
        scheduleDayPresenter.interactor = activityComponent.interactor()
        val resourceProvider = activityComponent.applicationComponent.resourceProvider()
        scheduleDayPresenter.resourceRetriever = resourceProvider
        presenter = scheduleDayPresenter

        arguments?.let {
            // The day travels as epoch millis; missing keys read back from the Bundle as 0 or
            // false.
            selectedDay = Timestamp.Factory.ofMillis(it.getLong(DAY_KEY))
            clubId = it.getLong(SCHEDULE_ID_KEY)
            startLoading = it.getBoolean(START_LOADING_KEY)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_schedule_day, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list.layoutManager = LinearLayoutManager(context)
        adapter = ScheduleDayEventItemAdapter(listener)
        list.adapter = adapter
        // Set after the adapter is in place, so results from a load always find a ready list.
        presenter.view = this
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to the fragment reloads the day's events.
        if (startLoading) {
            presenter.loadEvents()
        }
    }

    override fun onPause() {
        super.onPause()
        // Loads still in flight are dropped here, and the next onResume starts them again.
        presenter.subscriptions.clear() // Clean up potential subscriptions on Pause
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.subscriptions.clear()
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the host reference; the adapter keeps whatever listener it was given in
        // onViewCreated.
        listener = null
    }

    override fun showLoader() {
        event_loader.visibility = View.VISIBLE
    }

    override fun hideLoader() {
        event_loader.visibility = View.GONE
    }

    override fun showEvents(events: List<ScheduleEvent>) {
        adapter.submitList(events)
    }

    // The error text replaces the list. clearEvents() restores it.
    override fun showError(message: String) {
        events_error_text.visibility = View.VISIBLE
        events_error_text.text = message
        list.visibility = View.GONE
    }

    override fun clearEvents() {
        // Empties the list and hides any error, reversing what showError did.
        adapter.submitList(emptyList())
        hideErrorMessage()
    }

    fun hideErrorMessage() {
        events_error_text.visibility = View.GONE
        list.visibility = View.VISIBLE
    }

    companion object {

        /**
         * Keys shared between whoever builds the arguments Bundle and onCreate; changing one side
         * alone leaves values at their defaults.
         */
        var DAY_KEY: String = "day"
        var SCHEDULE_ID_KEY: String = "schedule_id"
        var START_LOADING_KEY: String = "start_loading"
    }
}
