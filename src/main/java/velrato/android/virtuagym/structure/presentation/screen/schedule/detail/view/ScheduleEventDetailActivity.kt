/*
 * Displays one scheduled class: its header image, time, instructors, stats, credits, link and a
 * status label, plus one action button that joins, cancels or changes a waiting-list place. The
 * activity builds no content itself; it injects its presenter in onCreate, registers itself as the
 * presenter's view, and the presenter then calls the show, hide and set methods here. The event
 * arrives either as a JSON extra or as an id plus club id. User input (action button, link, video
 * menu item, cancel dialogs) goes back through the presenter, and a finished action ends the
 * screen with a result describing what changed.
 */
package velrato.android.virtuagym.structure.presentation.screen.schedule.detail.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson

import velrato.android.common.structure.data.analytics.AnalyticsEvent
import velrato.android.common.structure.data.analytics.AnalyticsEventParameters
import velrato.android.common.structure.data.analytics.AnalyticsParameterKey
import app.unit.Timestamp
import velrato.android.common.structure.domain.branding.AccentColor
import app.util.units.DateFormatter
import app.ui.view.addTappableBottomMargin
import app.ui.view.gone
import app.ui.view.inflate as inflateLayout
import app.ui.view.setOnClickListenerWithClickGuard
import app.ui.view.setOnClickListenerWithClickGuard as setOnClickListenerWithGuard
import app.ui.view.show
import app.model.difficulty.Difficulty
import velrato.android.common.structure.presentation.image.loader.ImageSize
import velrato.android.common.structure.presentation.transition.TransitionType as ActivityTransition
import velrato.android.common.structure.presentation.navigation.ExternalActionHandler
import velrato.android.common.structure.presentation.widget.loader.BrandAwareLoader
import velrato.android.common.ui.dialog.DefaultYesNoDialogListener
import app.ui.picker.DialogFactory
import app.ui.picker.LoadingDialog
import velrato.android.common.ui.dialog.YesNoDialog
import velrato.android.common.ui.dialog.listener.ok.OkDialogListener
import velrato.android.common.ui.dialog.listener.yesno.YesNoDialogListener
import app.activity.cardio.data.ComponentProvider
import velrato.android.ui.activity.presentation.screen.activity.browser.Flow
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.domain.model.schedule.Instructor
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.structure.presentation.screen.diary.day.model.DiaryModifiedData
import velrato.android.virtuagym.structure.presentation.screen.schedule.detail.presenter.ScheduleEventDetailPresenter
import velrato.android.virtuagym.structure.presentation.screen.youtube.YoutubeVideoActivity
import velrato.android.virtuagym.structure.presentation.widget.statuslabel.StatusLabelWidget
import app.ui.header.HeaderImageViewActivity

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_schedule_event_detail_button_layout.*
import kotlinx.android.synthetic.main.activity_schedule_event_detail_scroll_layout.*

class ScheduleEventDetailActivity : HeaderImageViewActivity(), ScheduleEventDetailPresenter.View {

    // Injected in onCreate by the activity component; must not be touched before that call.
    @Inject
    lateinit var presenter: ScheduleEventDetailPresenter

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var dateFormatter: DateFormatter

    // Created only in showLoadingDialog, so any other access must check isInitialized first.
    private lateinit var loadingDialog: LoadingDialog
    // Read in onPrepareOptionsMenu to decide whether the play item is visible; starts hidden.
    private var showPlayVideoAsMenuOption: Boolean = false

    companion object {
        /**
         * Exposes the companion object to Java callers as a static field named companion.
         */
        @JvmField
        val companion = this

        private val EXTRA_CLUB_ID = "extra_club_id"
        private val EXTRA_EVENT_ID = "extra_event_id"

        /**
         * Puts only the id and club id into the intent. No "extra_event_json" is set here, so
         * screens opened this way rely on getScheduleEventId falling back to EXTRA_EVENT_ID.
         */
        fun createIntent(context: Context, eventId: String, clubId: Long): Intent {
            val intent = Intent(context, ScheduleEventDetailActivity::class.java)
            intent.putExtra(EXTRA_EVENT_ID, eventId)
            intent.putExtra(EXTRA_CLUB_ID, clubId)
            return intent
        }
    }

    // Injection must come before presenter.view is assigned, and the view must be set before
    // initScheduleEvent so the presenter can call back into this activity. Without the JSON extra,
    // initScheduleEvent is skipped and the presenter gets no event object from here.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (ComponentProvider.getComponent(this) as ActivityComponent).inject(this)
        presenter.view = this
        val event = getScheduleEvent()
        if (event != null) {
            presenter.initScheduleEvent(event)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_class_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Toggles the play item from the flag set by showPlayButton; this runs again whenever
        // invalidateOptionsMenu is called.
        val playVideo = menu.findItem(R.id.menu_play)
        if (showPlayVideoAsMenuOption) {
            playVideo.isVisible = true
        } else {
            playVideo.isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    // Stops the presenter's running subscriptions so results do not reach a paused screen, and
    // closes any open "please wait" dialog.
    override fun onPause() {
        super.onPause()
        presenter.subscriptionHandler.unsubscribe()
        presenter.view.hideLoadingDialog()
    }

    // Prefers the eventId from the parsed JSON event and falls back to the EXTRA_EVENT_ID string.
    // If the JSON is missing, or its eventId is null, and the extra is also absent, the !! throws.
    override fun getScheduleEventId(): String {
        val scheduleEvent = getScheduleEvent()
        val scheduleEventId = intent.getStringExtra(EXTRA_EVENT_ID)
        if (scheduleEvent != null) {
            val eventId = scheduleEvent.eventId
            if (eventId != null) {
                return eventId
            }
        }
        return scheduleEventId!!
    }

    override fun getClubId(): Long {
        // Returns 0 when the intent carries no club id.
        return intent.getLongExtra(EXTRA_CLUB_ID, 0)
    }

    // Parses the JSON extra with a new Gson on every call, so each call returns a separate
    // ScheduleEvent. A missing or empty string yields null.
    override fun getScheduleEvent(): ScheduleEvent? {
        val scheduleEventJson = intent.getStringExtra("extra_event_json")
        if (scheduleEventJson != null && scheduleEventJson.isNotEmpty()) {
            return Gson().fromJson(scheduleEventJson, ScheduleEvent::class.java)
        }
        return null
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish() so every exit, including the one in setResultAndFinish, slides
        // the screen out to the right.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun setImage(imageId: String) {
        loadCoverImageWithFallBack(imageId, R.drawable.event_fallback_image)
    }

    override fun setImageAsPlaceHolder() {
        setCoverImage(R.drawable.event_fallback_image)
    }

    override fun showEventLoadingErrorDialog() {
        val okDialog = dialogFactory.createOkDialog(
                R.string.error,
                R.string.schedule_event_details_loading_failed
        )
        okDialog.listener = object : OkDialogListener {
            override fun onOkClicked(dialog: Dialog) {
                dialog.dismiss()
                // Closing the error also closes the screen, because there is no event to show.
                presenter.view.finish()
            }
        }
        okDialog.show()
    }

    override fun showLoader() {
        findViewById<BrandAwareLoader>(R.id.progress_loader).show()
    }

    override fun hideLoader() {
        findViewById<BrandAwareLoader>(R.id.progress_loader).gone()
    }

    override fun setTitle(title: String?) {
        // A null title leaves both the header and toolbar titles as they were.
        if (title != null) {
            setHeaderTitle(title)
            setToolbarTitle(title)
        }
    }

    // Stops the pull-to-refresh spinner once the presenter has finished reloading.
    override fun dismissSwipeToRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
    }

    override fun hideActionButton() {
        action_button.gone()
    }

    override fun showActionButton() {
        action_button.show()
    }

    override fun hideStatusLabel() {
        status_label.gone()
    }

    override fun showEventHeader() {
        findViewById<LinearLayout>(R.id.header_holder).show()
    }

    override fun showEventDate(start: Timestamp, end: Timestamp) {
        // Example: a relative day label from dateFormatter, then " | ", then start and end
        // formatted with the device's time format, such as "… | 10:00 - 11:00" on a 24-hour
        // device.
        val format = dateFormatter.formatRelative(start)
        val timeString = DateFormat.getTimeFormat(this).format(start.toDate()) +
                " - " + DateFormat.getTimeFormat(this).format(end.toDate())
        event_time.text = "$format | $timeString"
    }

    override fun showEventDetails() {
        event_details_holder.show()
    }

    override fun showEventInstructors(instructors: List<Instructor>) {
        event_instructors_holder.show()
        // The three lists line up by index: slot 0 is the first instructor's image, name and
        // label, and slot 1 is the second's.
        val imageViews = listOf(first_instructor_image, second_instructor_image)
        val instructorNames = listOf(first_instructor_name, second_instructor_name)
        val instructorTitles = listOf(first_instructor_label, second_instructor_label)

        var i = 0
        val cachedInstructorsCount = instructors.size
        while (i < cachedInstructorsCount) {
            // The layout only holds two instructor slots; further instructors end up in the catch
            try {
                // With three instructors, i = 2 reads instructors[2] without trouble, but
                // imageViews[2] throws IndexOutOfBoundsException. That is caught, so the third
                // instructor is skipped and the loop ends normally.
                val instructor = instructors[i]
                val instructorImageView = imageViews[i]
                instructorImageView.show()
                val imageRequest = imageLoader.load(instructor.imageUrl, ImageSize.COACH_HOME_THUMB_220_220)
                imageRequest.placeholder(R.drawable.ic_gender_neutral)
                imageRequest.fit()
                imageRequest.loadInto(instructorImageView)
                val instructorNameView = instructorNames[i]
                instructorNameView.show()
                instructorNameView.text = instructors[i].name
                val instructorTitleView = instructorTitles[i]
                // Every slot gets the singular form (quantity 1), since each slot shows one
                // instructor.
                instructorTitleView.text = resources.getQuantityString(R.plurals.schedule_instructors, 1)
            } catch (e: Exception) {
                // The message gives the instructor count of the presenter's event, which may
                // differ from the size of the list passed to this method.
                d2.e.a.e.d0.e.b("Amount of instructors is out of range: " + presenter.scheduleEvent!!.instructors.size)
            }

            i++
        }
    }

    override fun setCalories(caloriesBurned: Int) {
        this.calories.setValue(caloriesBurned.toString())
    }

    override fun setDifficulty(difficulty: Difficulty) {
        level.setValue(difficulty.titleResId)
        level.setIcon(difficulty.alternativeIconResId)
    }

    override fun setDuration(minutes: Int) {
        // Appends the short minutes suffix straight after the number, with no space.
        duration.setValue(minutes.toString() + getString(R.string.duration_minutes_veryshort))
    }

    override fun showEventParticipants(attendees: Int, maxAttendees: Int) {
        event_participants_icon.show()
        event_participants.show()

        // Example: attendees 12, maxAttendees 20 gives "12/20 " followed by the participants
        // string.
        event_participants.text = "$attendees/$maxAttendees ${getString(R.string.participants)}"
    }

    override fun showEventCreditCosts(credits: Int, serviceName: String?) {
        event_credits_icon.show()
        event_credits.show()
        // The plural form follows the credit count, so 1 and 3 may pick different word forms.
        val creditsString = resources.getQuantityString(R.plurals.schedule_credits, credits)
        if (serviceName != null) {
            // Example: 2 credits with service "Gym" gives "2x Gym " followed by the plural credits
            // word; without a service name the name is simply left out.
            event_credits.text = "${credits}x $serviceName $creditsString"
        } else {
            event_credits.text = "${credits}x $creditsString"
        }
    }

    override fun showEventLocation(location: String) {
        event_location.text = location
    }

    override fun showEventDescription(description: String) {
        event_description_divider.show()
        event_description.show()
        event_description.text = description
    }

    override fun showLinkActive(linkTitle: String) {
        showLink(linkTitle)
        // Clickability of the background controls whether touches reach the click listener set in
        // initButtons; the inactive state turns it off and shows a lock icon instead of the
        // chevron.
        event_link_background.isClickable = true
        event_link_label.setTextColor(accentColor.color)
        event_link_icon_lock.gone()
        event_link_icon_chevron.show()
    }

    override fun showLinkInactive(linkTitle: String) {
        showLink(linkTitle)
        event_link_background.isClickable = false
        event_link_label.setTextColor(ContextCompat.getColor(this, R.color.fg_text_tertiary))
        event_link_icon_lock.show()
        event_link_icon_chevron.gone()
    }

    override fun hideLink() {
        // Shows the details divider in place of the link row; showLink reverses both changes.
        event_link.gone()
        event_details_divider.show()
    }

    override fun showLoadingDialog() {
        loadingDialog = LoadingDialog(this, R.string.please_wait)
        loadingDialog.loaderColor = accentColor.color
        // Not cancelable, so the user cannot dismiss it while an action is running; it closes only
        // through hideLoadingDialog.
        loadingDialog.setCancelable(false)
        loadingDialog.show()
    }

    override fun hideLoadingDialog() {
        // Guards against calls, such as the one from onPause, made before any loading dialog was
        // ever shown.
        if (::loadingDialog.isInitialized) {
            loadingDialog.dismiss()
        }
    }

    override fun setActionButtonText(scheduleEvent: ScheduleEvent) {
        // Branches on the ordinal of the event state
        val scheduleEventStatus = scheduleEvent.getState().ordinal
        val text: Int
        // Ordinals 1, 2, 5 and 10 all show the cancel text, 3 shows join waiting list, 7 shows
        // leave waiting list, and every other ordinal, including 0 and 4, shows join class. The
        // action button's click handler branches on presenter.eventState, not on this event's
        // state.
        when (scheduleEventStatus) {
            1, 2 -> text = R.string.schedule_cancel
            3 -> text = R.string.schedule_join_waiting_list
            5 -> text = R.string.schedule_cancel
            7 -> text = R.string.schedule_leave_waiting_list
            10 -> text = R.string.schedule_cancel
            else -> text = R.string.schedule_join_class
        }
        action_button.setText(text)
    }

    override fun showStatusLabel(scheduleEvent: ScheduleEvent) {
        // Branches on the ordinal of the event state
        val scheduleEventStatus = scheduleEvent.getState().ordinal

        // Example: ordinal 2 gives the CHECK icon, POSITIVE color and the joined text followed by
        // the event's freeCancellationText. Ordinals without a case, such as 0 or 4, get WARNING,
        // NEUTRAL and an empty message.
        status_label.statusIcon = when (scheduleEventStatus) {
            1, 2, 5 -> StatusLabelWidget.StatusIcon.CHECK

            7 -> StatusLabelWidget.StatusIcon.WAITING

            3, 6, 8, 9, 10 -> StatusLabelWidget.StatusIcon.WARNING

            else -> StatusLabelWidget.StatusIcon.WARNING
        }

        status_label.statusColor = when (scheduleEventStatus) {
            1, 2, 5 -> StatusLabelWidget.StatusColor.POSITIVE

            3, 7, 8, 10 -> StatusLabelWidget.StatusColor.NEUTRAL

            6, 9 -> StatusLabelWidget.StatusColor.NEGATIVE

            else -> StatusLabelWidget.StatusColor.NEUTRAL
        }

        status_label.statusMessage = when (scheduleEventStatus) {
            1 -> resources.getString(R.string.schedule_joined_this)
            2 -> {
                resources.getString(R.string.schedule_joined_this) + " " +
                        scheduleEvent.freeCancellationText
            }
            3 -> resources.getString(R.string.schedule_event_fully_booked)
            5 -> resources.getString(R.string.schedule_joined_not_cancelable)
            // Ordinal 6 needs a non-null serviceName; the !! throws otherwise.
            6 -> resources.getString(
                    R.string.schedule_join_not_enough_credits,
                    (scheduleEvent.serviceName)!!
            )
            7 -> resources.getString(R.string.schedule_on_waiting_list)
            8 -> resources.getString(R.string.schedule_too_early_to_join)
            9 -> resources.getString(R.string.schedule_too_late_to_join)
            10 -> resources.getString(R.string.schedule_too_late_to_cancel)

            else -> ""
        }
        // Copies the icon, message and color from the widget's properties into its child views and
        // then makes the label visible.
        status_label.findViewById<ImageView>(R.id.label_icon).setImageResource(status_label.statusIcon.iconId)
        status_label.findViewById<TextView>(R.id.label_message).text = status_label.statusMessage
        val color = ContextCompat.getColor(status_label.context, status_label.statusColor.colorId)
        status_label.findViewById<com.makeramen.roundedimageview.RoundedImageView>(R.id.label_bg).setBackgroundColor(color)
        status_label.show()
    }

    // Puts a DiaryModifiedData, with "-" when the event has no name, into this activity's own
    // launch intent and returns that intent as an OK result before closing.
    override fun setResultAndFinish(flow: Flow, event: ScheduleEvent) {
        val bundle = Bundle()
        val diaryModifiedData = DiaryModifiedData(
                event.startTime,
                5,
                eventId = event.eventId,
                eventName = event.name ?: "-",
                flow = flow
        )
        bundle.putSerializable("extra_diary_modified_data", diaryModifiedData)
        intent.putExtra("extra_flow_data", bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initButtons() {
        // The button layout has to be set before its synthetic views (button_container,
        // action_button, event_link_background) are used below.
        setButtonLayout(R.layout.activity_schedule_event_detail_button_layout)
        button_container.addTappableBottomMargin()

        event_link_background.setOnClickListenerWithClickGuard {
            // The link is read when the user taps, so a link loaded later by a refresh is used.
            val link = presenter.scheduleEvent?.link
            if (link != null) {
                val parameters = AnalyticsEventParameters()
                parameters.add(AnalyticsParameterKey.CONTENT_NAME, link.title)
                parameters.add(AnalyticsParameterKey.TARGET_LINK, link.url)
                presenter.analyticsInteractor.track(AnalyticsEvent.ACTION_EVENT_LINK_CLICK, parameters)
                val uri = Uri.parse(link.url)
                val scheme = uri.scheme ?: ""
                // http and https links open in a browser. Any other scheme, or none at all (which
                // becomes ""), is passed to the deep-link handler.
                if (scheme.startsWith("http")) {
                    val externalActionHandler = presenter.externalActionHandler
                    ExternalActionHandler.openInBrowser(externalActionHandler.activity, link.url)
                } else {
                    presenter.externalActionHandler.openDeepLink(link.url)
                }
            }
        }
        // The guard interval of 1500 is handed to the click-guard helper so quick repeat taps do
        // not fire again. Only ordinals 0 to 4 and 7 start an action; other ordinals do nothing
        // while the device is online.
        action_button.setOnClickListenerWithGuard({
            if (presenter.networkDetector.isConnected()) {
                // Branches on the ordinal of the event state
                when (presenter.eventState.ordinal) {
                    0 -> presenter.refresh()
                    1, 2 -> {
                        val scheduleEvent = presenter.scheduleEvent!!
                        // A period of -1 ms means no free cancellation. Example: start 18:00 with
                        // a 2-hour period means the cancel-reasons dialog appears only before
                        // 16:00; after that, or with -1, the lose-credits warning appears first.
                        val noFreeCancellation = scheduleEvent.freeCancellationPeriod!!.toMillis() == -1L
                        val withinFreeCancellation = Timestamp.now().toMillis() <
                                scheduleEvent.startTime.toMillis() - scheduleEvent.freeCancellationPeriod!!.toMillis()
                        if (!noFreeCancellation && withinFreeCancellation) {
                            presenter.view.showCancelOptionsDialog()
                        } else {
                            presenter.view.showCancelWillLoseCreditsDialog()
                        }
                    }
                    3 -> presenter.performAction { presenter.joinWaitingList() }
                    4 -> presenter.joinClass()
                    7 -> presenter.performAction { presenter.leaveWaitingList() }
                }
            } else {
                presenter.view.showInternetRequiredDialog()
            }
        }, 1500)
    }

    override fun initScrollingView() {
        val scrollView = findViewById<NestedScrollView>(R.id.scroll_view)
        scrollView.show()
        // The scroll layout is inflated into the scroll view here, and its synthetic views
        // (event_time, event_credits and so on) exist only after this call.
        scrollView.inflateLayout(R.layout.activity_schedule_event_detail_scroll_layout, true)
    }

    override fun headerImageDimensionRatio(): HeaderImageViewActivity.DimensionRatio = HeaderImageViewActivity.DimensionRatio.FOUR_BY_THREE

    override fun showCancelOptionsDialog() {
        // The shown reasons and the technical reasons are two separate arrays matched by index.
        // The selected position picks the technical value sent with the cancel request, so both
        // arrays need the same length and order.
        val reasons = resources.getStringArray(R.array.schedule_event_cancel_reasons).toList()
        val reasonsForApi = resources.getStringArray(R.array.schedule_event_cancel_reasons_technical).toList()
        dialogFactory.createItemsDialog(
                reasons,
                DialogInterface.OnClickListener { dialogInterface, selectedReason ->
                    dialogInterface?.dismiss()
                    val reason = reasonsForApi[selectedReason]
                    presenter.performEventAction(Flow.EVENT_CANCELLED) { presenter.cancelEvent(reason) }
                },
                resources.getString(R.string.schedule_event_pick_reason)
        ).show()
    }

    override fun showCancelWillLoseCreditsDialog() {
        val message = resources.getString(R.string.schedule_not_cancelable_for_free)
        val confirmDialog = YesNoDialog(
                dialogFactory.activity,
                R.string.warning,
                message,
                R.string.yes,
                R.string.no
        )
        confirmDialog.listener = DefaultYesNoDialogListener()
        // Yes does not cancel at once; it leads on to the cancel-reasons dialog, where the user
        // must still pick a reason.
        confirmDialog.listener = object : YesNoDialogListener {
            override fun onNoClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }

            override fun onYesClicked(dialog: Dialog?) {
                dialog?.dismiss()
                presenter.view.showCancelOptionsDialog()
            }
        }
        confirmDialog.show()
    }

    override fun showInternetRequiredDialog() {
        dialogFactory.createNotificationDialog(R.string.error_action_requires_network).show()
    }

    override fun showErrorLoadingEventDialog() {
        dialogFactory.createMessageDialog(
                resources.getString(R.string.error),
                resources.getString(R.string.error_something_wrong_try_again)
        ).show()
    }

    override fun showPlayButton() {
        // The menu item's visibility is applied in onPrepareOptionsMenu
        showPlayVideoAsMenuOption = true
        invalidateOptionsMenu()
    }

    // Every selected item returns true as handled. A video screen starts only when the presenter's
    // event has a videoId, which is passed under "extra_achievement_id".
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val scheduleEvent = presenter.scheduleEvent
        if (scheduleEvent != null) {
            val videoId = scheduleEvent.videoId
            if (videoId != null) {
                val navigator = presenter.navigator
                val activity = navigator.activity
                val videoIntent = Intent(activity, YoutubeVideoActivity::class.java)
                videoIntent.putExtra("extra_achievement_id", videoId)
                navigator.startActivity(videoIntent, ActivityTransition.PUSH_IN_FROM_RIGHT)
            }
        }
        return true
    }

    private fun showLink(linkTitle: String) {
        event_link.show()
        event_details_divider.gone()
        // An empty title falls back to the generic link string.
        if (linkTitle.isEmpty()) {
            event_link_label.text = resources.getString(R.string.link)
        } else {
            event_link_label.text = linkTitle
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for request code 34 marks the event as modified and reloads it.
        if (resultCode == Activity.RESULT_OK && requestCode == 34) {
            presenter.eventModified = true
            presenter.refresh()
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
