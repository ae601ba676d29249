/*
 * Hosts the schedule fragment in a wrapper activity and copies the schedule id and open-on-date
 * extras into the fragment's arguments. onCreate wires a presenter with interactors from the app
 * component. onResume reports the schedule overview screen to analytics. Event item clicks from
 * the day list are forwarded to the hosted fragment. When a request made with
 * CODE_COVID_CONFIRMATION comes back with RESULT_OK, this activity passes that result to its own
 * caller and closes.
 */
package velrato.android.virtuagym.structure.presentation.screen.schedule.overview.view

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.activity.cardio.data.ComponentProvider
import velrato.android.common.structure.data.analytics.AnalyticsScreen
import app.unit.Timestamp
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.structure.presentation.base.FragmentWrapperActivity
import app.schedule.overview.view.day.ScheduleDayFragment
import app.schedule.overview.presenter.SchedulePresenter
import schedule.overview.view.ScheduleFragment
import kotlinx.android.synthetic.main.activity_schedule.*

class ScheduleActivity : FragmentWrapperActivity(), ScheduleDayFragment.OnEventItemClickedListener {

    override fun getContentView(): Int {
        return R.layout.activity_schedule
    }

    lateinit var presenter: SchedulePresenter
    // Assigned in getFragment, so onEventItemClicked works only after getFragment has run.
    lateinit var scheduleFragment: ScheduleFragment

    override fun getFragment(): Fragment {
        // A missing id falls back to -1, and that value is passed on to the fragment as is.
        val scheduleId = intent.getLongExtra("extra_schedule_id", -1)
        // The date extra must be present, because a null value fails the cast to the non-null
        // Timestamp.
        val openOnDate = intent.getSerializableExtra("extra_schedule_open_on_date") as Timestamp
        val bundle = Bundle()
        bundle.putLong("extra_schedule_id", scheduleId)
        bundle.putSerializable("extra_schedule_open_on_date", openOnDate)
        scheduleFragment = ScheduleFragment()
        scheduleFragment.arguments = bundle
        // Makes the hosted fragment show a back button, in line with setupToolbar.
        scheduleFragment.shouldShowBackButton = true
        return scheduleFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val injector: AppComponent =
                ComponentProvider.provideComponent(this) as AppComponent

        injector.dataComponent.provideWeightUnit()
        // Stores the session provider in a field that this class does not declare.
        sessionProvider = injector.dataComponent.provideSessionProvider()

        presenter = SchedulePresenter()
        presenter.interactor = injector.interactorProvider.get()
        presenter.analyticsInteractor = injector.provideAnalyticsInteractor()

        setNonGestureBarColor(R.color.navigation_transparency_light, screen_container)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs another screen view.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.SCHEDULE_OVERVIEW)
    }

    override fun onEventItemClicked(item: ScheduleEvent) {
        // Forwards to the fragment created in getFragment.
        scheduleFragment.onEventItemClicked(item)
    }

    companion object {
        /**
         * Request code that onActivityResult checks to pick out the COVID confirmation result.
         */
        const val CODE_COVID_CONFIRMATION = 27
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a result other than RESULT_OK, leaves this screen open.
        if (requestCode == CODE_COVID_CONFIRMATION && resultCode == RESULT_OK) {
            // Passes the confirmation data up unchanged, so the caller sees RESULT_OK together
            // with the same intent.
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun finish() {
        super.finish()
        // The exit animation is the same one the confirmation screen uses.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun setupToolbar() {
        // The toolbar is set up only by turning on the back button.
        backButtonVisible = true
    }

}
