/*
 * Drives the class detail view from the one ScheduleEvent held in scheduleEvent. resume or refresh
 * requests the class, unwraps the JSON reply and hands it to showEvent, which stores the event and
 * fills the view from its state. The four actions share execute, which builds the same request
 * type as the load but with a method and a path suffix. performAction reloads after success, while
 * performEventAction closes the screen instead, and joinClass and performEventAction need
 * scheduleEvent set by initScheduleEvent or by a finished load.
 */
package velrato.android.virtuagym.structure.presentation.screen.schedule.detail.presenter

import android.content.Intent
import app.android.common.structure.data.api.response.ApiResponse
import app.deeplink.ActivityNavigator
import app.model.difficulty.Difficulty
import app.ui.view.runOnBackgroundReturnOnMain
import app.unit.Timestamp
import com.google.gson.Gson
import common.structure.data.analytics.AnalyticsInteractor
import domain.api.schedule.request.ScheduleEventRequest
import domain.api.schedule.requester.ScheduleRequester
import org.json.JSONObject
import rx.Single
import rx.subscriptions.CompositeSubscription
import velrato.android.common.structure.data.network.NetworkDetector
import velrato.android.common.structure.domain.UserDetails
import velrato.android.common.structure.presentation.navigation.ExternalActionHandler
import velrato.android.common.structure.presentation.resource.ResourceRetriever
import velrato.android.common.structure.presentation.transition.TransitionType
import velrato.android.ui.activity.presentation.screen.activity.browser.Flow
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.domain.model.schedule.Instructor
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEventState
import velrato.android.virtuagym.structure.presentation.screen.schedule.detail.view.CovidConfirmationActivity
import java.text.DateFormat

/**
 * The class detail screen: loads the class from the API and shows it, and books, cancels or
 * joins/leaves the waiting list for the user; a club that asks for a health check gets it before
 * booking (the confirmation screen books and returns with request code 34).
 */
class ScheduleEventDetailPresenter {

    /**
     * Assigned by whoever creates the presenter; reading any of these before assignment throws
     * UninitializedPropertyAccessException, and refresh already needs view, userDetails and
     * requester.
     */
    lateinit var view: View
    lateinit var requester: ScheduleRequester
    lateinit var userDetails: UserDetails
    lateinit var resourceRetriever: ResourceRetriever
    lateinit var analyticsInteractor: AnalyticsInteractor
    lateinit var externalActionHandler: ExternalActionHandler
    lateinit var networkDetector: NetworkDetector
    lateinit var navigator: ActivityNavigator

    /**
     * A var so resume can swap in a new one: an RxJava 1 CompositeSubscription that was
     * unsubscribed unsubscribes anything added to it at once, so loads would never deliver.
     */
    var subscriptionHandler = CompositeSubscription()
    /**
     * Null until initScheduleEvent or a successful load; a failed load keeps the previous value.
     */
    var scheduleEvent: ScheduleEvent? = null
    var eventModified = false

    val eventState: ScheduleEventState
        get() = scheduleEvent?.getState() ?: ScheduleEventState.UNKNOWN

    /**
     * Lets the title show from the event passed in before the load finishes; showEvent later
     * replaces the event with the loaded one.
     */
    fun initScheduleEvent(event: ScheduleEvent) {
        scheduleEvent = event
        view.setTitle(event.name)
    }

    fun resume() {
        if (subscriptionHandler.isUnsubscribed) {
            subscriptionHandler = CompositeSubscription()
        }
        refresh()
    }

    fun refresh() {
        view.showLoader()
        // The load uses GET with an empty action, where the actions below pass a method and a path
        // such as /join.
        val request = ScheduleEventRequest(view.getScheduleEventId(), userDetails.getUserId().toLong(), "GET", "")
        // The reply body must be JSON with a result object; that object is turned back into text
        // and read by Gson, and a missing result or a bad body throws inside map and ends in the
        // error handler below.
        subscriptionHandler.add(requester.executeApiRequest(request)
                .map { Gson().fromJson(JSONObject(it.body).getJSONObject("result").toString(), ScheduleEvent::class.java) }
                .runOnBackgroundReturnOnMain()
                .subscribe({ showEvent(it) }, {
                    view.hideLoader()
                    view.dismissSwipeToRefresh()
                    view.showEventLoadingErrorDialog()
                }))
    }

    private fun showEvent(event: ScheduleEvent) {
        scheduleEvent = event
        view.hideLoader()
        view.dismissSwipeToRefresh()
        view.setTitle(event.name)
        val imageId = event.imageId
        if (imageId.isNullOrEmpty()) view.setImageAsPlaceHolder() else view.setImage(imageId)
        view.showEventHeader()
        view.showEventDate(event.startTime, event.endTime)
        view.showEventDetails()
        if (event.instructors.isNotEmpty()) {
            view.showEventInstructors(event.instructors)
        }
        view.setCalories(event.calories)
        view.setDifficulty(Difficulty.fromInt(event.difficulty))
        // Start and end are taken as seconds: a difference of 5430 becomes 90 minutes, the
        // remaining 30 seconds dropped.
        view.setDuration(((event.end - event.start) / 60).toInt())
        view.showEventParticipants(event.attendees, event.maxAttendees)
        if (event.credits > 0) {
            view.showEventCreditCosts(event.credits, event.serviceName)
        }
        event.location?.let { view.showEventLocation(it) }
        event.description?.let { if (it.isNotEmpty()) view.showEventDescription(it) }
        val state = event.getState()
        val link = event.link
        // Four states count as joined for the link: with TOO_LATE_TO_CANCEL the link shows active,
        // with CAN_JOIN inactive; a null title shows as an empty text.
        val joined = state == ScheduleEventState.JOINED || state == ScheduleEventState.JOINED_FREE_CANCELLATION ||
                state == ScheduleEventState.JOINED_NOT_CANCELABLE || state == ScheduleEventState.TOO_LATE_TO_CANCEL
        when {
            link == null -> view.hideLink()
            joined -> view.showLinkActive(link.title ?: "")
            else -> view.showLinkInactive(link.title ?: "")
        }
        if (event.videoId != null) {
            view.showPlayButton()
        }
        if (state == ScheduleEventState.JOINED_FREE_CANCELLATION) {
            // The deadline is the start minus the free cancellation period: a class at 18:00 with
            // a two-hour period gives 16:00, written as a short time in the device locale; the
            // text is put on the event before it goes to showStatusLabel and setActionButtonText.
            val until = Timestamp.ofMillis(event.startTime.getMillis() - event.freeCancellationPeriod.getMillis())
            event.freeCancellationText = resourceRetriever.getString(R.string.schedule_free_cancellation_until,
                    DateFormat.getTimeInstance(DateFormat.SHORT).format(until.toDate()))
        }
        if (state == ScheduleEventState.CAN_JOIN) view.hideStatusLabel() else view.showStatusLabel(event)
        view.setActionButtonText(event)
        // The button is hidden in these five states and shown in all others, UNKNOWN and CAN_JOIN
        // included.
        when (state) {
            ScheduleEventState.JOINED_NOT_CANCELABLE, ScheduleEventState.NOT_ENOUGH_CREDITS, ScheduleEventState.TOO_EARLY_TO_JOIN,
            ScheduleEventState.TOO_LATE_TO_JOIN, ScheduleEventState.TOO_LATE_TO_CANCEL -> view.hideActionButton()
            else -> view.showActionButton()
        }
    }

    /** Books the class, after the health check where the class asks for it. */
    fun joinClass() {
        val event = scheduleEvent!!
        // In this branch no booking request is sent; the event id goes to the confirmation screen,
        // which is started for result with request code 34.
        if (event.covidConfirmationRequired) {
            val intent = Intent(navigator.activity, CovidConfirmationActivity::class.java)
            intent.putExtra("extra_event_id", event.eventId)
            navigator.startIntentForResult(intent, 34, TransitionType.PUSH_IN_FROM_RIGHT)
        } else {
            // Without the check, a successful join closes the screen with EVENT_JOINED.
            performEventAction(Flow.EVENT_JOINED) { joinEvent() }
        }
    }

    fun joinEvent(): Single<ApiResponse> = execute("POST", "/join")

    /**
     * The reason is put into the query string of the action path as it is given.
     */
    fun cancelEvent(reason: String): Single<ApiResponse> = execute("POST", "/cancel?reason=$reason")

    fun joinWaitingList(): Single<ApiResponse> = execute("POST", "/waitinglist")

    fun leaveWaitingList(): Single<ApiResponse> = execute("DELETE", "/waitinglist")

    /**
     * The screen's event id and the user id are read when each action is built, not when the
     * presenter is set up.
     */
    private fun execute(method: String, action: String): Single<ApiResponse> =
            requester.executeApiRequest(ScheduleEventRequest(view.getScheduleEventId(), userDetails.getUserId().toLong(), method, action))

    /** Runs the action and shows the class as it is then. */
    fun performAction(action: () -> Single<ApiResponse>) {
        // Success marks the event modified and reloads it, which shows the loader again; failure
        // keeps the shown event and only shows the error dialog.
        view.showLoadingDialog()
        subscriptionHandler.add(action().runOnBackgroundReturnOnMain().subscribe({
            view.hideLoadingDialog()
            eventModified = true
            refresh()
        }, {
            view.hideLoadingDialog()
            view.showErrorLoadingEventDialog()
        }))
    }

    /** Runs the action and closes the screen, telling the opener what changed. */
    fun performEventAction(flow: Flow, action: () -> Single<ApiResponse>) {
        view.showLoadingDialog()
        subscriptionHandler.add(action().runOnBackgroundReturnOnMain().subscribe({
            view.hideLoadingDialog()
            // The event passed back is the one held before the action ran and is not reloaded
            // first; the !! throws if none was ever set.
            view.setResultAndFinish(flow, scheduleEvent!!)
        }, {
            view.hideLoadingDialog()
            view.showErrorLoadingEventDialog()
        }))
    }

    interface View {
        fun getScheduleEventId(): String
        fun getClubId(): Long
        fun getScheduleEvent(): ScheduleEvent?
        fun finish()
        fun setImage(imageId: String)
        fun setImageAsPlaceHolder()
        fun showEventLoadingErrorDialog()
        fun showLoader()
        fun hideLoader()
        fun setTitle(title: String?)
        fun dismissSwipeToRefresh()
        fun hideActionButton()
        fun showActionButton()
        fun hideStatusLabel()
        fun showEventHeader()
        fun showEventDate(start: Timestamp, end: Timestamp)
        fun showEventDetails()
        fun showEventInstructors(instructors: List<Instructor>)
        fun setCalories(caloriesBurned: Int)
        fun setDifficulty(difficulty: Difficulty)
        fun setDuration(minutes: Int)
        fun showEventParticipants(attendees: Int, maxAttendees: Int)
        fun showEventCreditCosts(credits: Int, serviceName: String?)
        fun showEventLocation(location: String)
        fun showEventDescription(description: String)
        fun showLinkActive(linkTitle: String)
        fun showLinkInactive(linkTitle: String)
        fun hideLink()
        fun showLoadingDialog()
        fun hideLoadingDialog()
        fun setActionButtonText(scheduleEvent: ScheduleEvent)
        fun showStatusLabel(scheduleEvent: ScheduleEvent)
        fun setResultAndFinish(flow: Flow, event: ScheduleEvent)
        fun showCancelOptionsDialog()
        fun showCancelWillLoseCreditsDialog()
        fun showInternetRequiredDialog()
        fun showErrorLoadingEventDialog()
        fun showPlayButton()
    }
}
