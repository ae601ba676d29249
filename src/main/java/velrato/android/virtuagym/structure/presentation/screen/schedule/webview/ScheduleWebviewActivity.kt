/*
 * Shows a club's class schedule as a web page, opened on the week that holds a given date.
 * getFragment reads the schedule id and the date from the launching intent and uses them to set up
 * the ClubWebSchedule fragment this activity wraps. onCreate takes its dependencies from the app
 * component and stores the analytics interactor. onResume then uses that interactor to report the
 * screen.
 */
package velrato.android.virtuagym.structure.presentation.screen.schedule.webview

import android.os.Bundle
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import common.structure.data.analytics.AnalyticsInteractor
import velrato.android.common.structure.data.analytics.AnalyticsScreen
import app.unit.Timestamp
import app.ui.view.addTappableBottomMargin
import app.activity.cardio.data.ComponentProvider

import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.base.FragmentWrapperActivity
import app.velteren.webview.ClubWebSchedule

import app.ui.ViewIds

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

class ScheduleWebviewActivity : FragmentWrapperActivity() {
    companion object {

        const val EXTRA_SCHEDULE_ID = "extra_schedule_id"
        const val EXTRA_SCHEDULE_OPEN_ON_DATE = "extra_schedule_open_on_date"
    }

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    private var scheduleId: String? = null
    /**
     * Overwritten from the intent in getFragment before it is used to build the date path.
     */
    private var openOnDate: Timestamp = Timestamp.now()

    override fun setupToolbar() {
        hasCustomToolbar = true
    }

    /**
     * The transition is set right after super.finish, so this activity leaves with the
     * push-out-to-right animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun getFragment(): Fragment {
        scheduleId = intent.getStringExtra(EXTRA_SCHEDULE_ID)
        // Precondition: the launcher must put a Timestamp under this key, because the cast has no
        // fallback and a missing or differently typed extra throws here.
        openOnDate = intent.getSerializableExtra(EXTRA_SCHEDULE_OPEN_ON_DATE) as Timestamp

        val fragment = ClubWebSchedule().apply {
            isWrappedInActivity = true
            shouldShowBackButton = true
            // If the id extra is absent, scheduleId is null and the fragment gets a null
            // eventType.
            eventType = scheduleId
            // Gives a path segment like "/week/YYYY-MM-DD" in Latin digits. The format uses the
            // device's default time zone.
            specificDate = "/week/" + SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(openOnDate.millis))
        }

        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The application's component must be an AppComponent, or this cast throws
        // ClassCastException.
        val appComponent = ComponentProvider.getComponent(this) as AppComponent

        // Component methods must not hand out null
        appComponent.commonComponent.appBase
            ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        // sessionProvider is a base-class field, and it is filled here from the component rather
        // than through @Inject.
        sessionProvider = appComponent.commonComponent.sessionProvider
            ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")

        // This must be set here because the lateinit field is read in onResume, which runs after
        // onCreate.
        analyticsInteractor = appComponent.analyticsInteractor

        setNonGestureBarColor(R.color.white, findViewById<ConstraintLayout>(ViewIds.screen_container))

        findViewById<FrameLayout>(ViewIds.content).addTappableBottomMargin()
        
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to this screen from another one reports it
        // again.
        analyticsInteractor.trackScreen(AnalyticsScreen.SCHEDULE_WEB)
    }

    override fun getContentView(): Int = R.layout.activity_schedule
}
