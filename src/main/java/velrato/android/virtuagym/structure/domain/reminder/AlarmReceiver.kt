/*
 * Handles reminder alarm broadcasts. On each receive it keeps the context and intent, builds the
 * reminder dependencies by hand from the application component, and then branches on the intent's
 * "alarm_type" extra. For workout alarms it reschedules workout reminders and then either hands
 * loaded habit weeks to a callback or queries today's unfinished activities and posts a
 * notification with their count. For booked-event alarms it passes a feature check result to a
 * callback. The notification methods read the stored context, so onReceive must have run before
 * they are called.
 */
package velrato.android.virtuagym.structure.domain.reminder

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Settings

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import d2.e.a.e.d0.e

import common.AppBase
import velrato.android.common.structure.data.analytics.NotificationAnalyticsData
import app.android.common.structure.data.db.SqlQueryBuilder
import app.unit.Timestamp
import velrato.android.common.structure.domain.UserDetails
import app.activity.db.ActivityColumns
import velrato.android.common.structure.domain.db.activity.ActivityRepository
import app.activity.mapper.Activity2 as Activity
import velrato.android.common.structure.domain.model.club.ClubFeatures
import velrato.android.common.structure.domain.notification.NotificationType
import app.ui.view.runOnBackgroundReturnOnMain
import app.ui.view.subscribeOnSuccess as onSuccess
import velrato.android.features.habits.data.database.habitweek.source.HabitWeekDatabaseHelper
import velrato.android.features.habits.data.database.habitweek.source.HabitWeekDiskSource
import velrato.android.features.habits.domain.HabitReminderInteractor
import velrato.android.features.habits.domain.HabitRepository
import velrato.android.features.habits.domain.HabitWeekCache
import velrato.android.features.habits.domain.HabitWeekInteractor
import velrato.android.features.habits.domain.api.habitweek.HabitWeekDataStore
import velrato.android.features.habits.domain.api.habitweek.HabitWeekRemoteApi
import velrato.android.features.habits.domain.api.habitweek.HabitWeekRequestFactory
import velrato.android.features.habits.domain.model.HabitType
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ApplicationComponent
import velrato.android.virtuagym.pro.zonazero.R
import app.reminder.notification.ReminderNotificationController
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.view.DiaryActivity
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity

import rx.schedulers.Schedulers

class AlarmReceiver : BroadcastReceiver() {

    /**
     * These are lateinit and only assigned inside onReceive, so calling any public method before a
     * broadcast arrives throws UninitializedPropertyAccessException.
     */
    lateinit var activityRepository: ActivityRepository
    lateinit var reminderNotificationController: ReminderNotificationController
    lateinit var habitReminderInteractor: HabitReminderInteractor
    lateinit var clubFeatures: ClubFeatures
    lateinit var userDetails: UserDetails

    /**
     * Context and intent are kept as fields so that the callbacks and the asynchronous query path
     * can still reach them after onReceive returns.
     */
    lateinit var context: Context
    lateinit var intent: Intent


    override fun onReceive(context: Context, intent: Intent) {
        this.context = context
        this.intent = intent

        // The receiver is not injected. Everything below is wired through property assignment, and
        // the same injection.userDetails instance is shared by the data store, cache, disk source
        // and reminder interactor.
        val injection: ApplicationComponent = ComponentProvider.getComponent(AppBase.instance.applicationContext) as ApplicationComponent
        activityRepository = injection.activityRepository
        reminderNotificationController = injection.reminderNotificationController
        clubFeatures = injection.clubFeatures
        val reminderInteractor = HabitReminderInteractor()
        val habitWeekInteractor = HabitWeekInteractor()
        val habitRepository = HabitRepository()
        habitRepository.remoteApi = HabitWeekRemoteApi()
        val habitWeekDataStore = HabitWeekDataStore()
        habitWeekDataStore.requestFactory = HabitWeekRequestFactory()
        habitWeekDataStore.userDetails = injection.userDetails
        habitRepository.dataStore = habitWeekDataStore
        val habitWeekCache = HabitWeekCache()
        habitWeekCache.userDetails = injection.userDetails
        habitRepository.cache = habitWeekCache
        habitWeekInteractor.habitRepository = habitRepository
        val habitWeekDiskSource = HabitWeekDiskSource()
        habitWeekDiskSource.userDetails = injection.userDetails
        val habitWeekDatabaseHelper = HabitWeekDatabaseHelper()
        habitWeekDatabaseHelper.databaseHelper = injection.databaseHelper
        habitWeekDiskSource.habitWeekDatabaseHelper = habitWeekDatabaseHelper
        habitWeekInteractor.habitWeekDiskSource = habitWeekDiskSource
        reminderInteractor.habitWeekInteractor = habitWeekInteractor
        reminderInteractor.userDetails = injection.userDetails
        habitReminderInteractor = reminderInteractor
        userDetails = injection.userDetails

        // A missing extra yields 0, which matches neither branch and falls through to the ignored
        // case.
        val alarmType = this.intent.getIntExtra("alarm_type", 0)
        when(alarmType) {
            192671 -> {
                // Nothing happens unless both the workout reminder setting and the club's workout
                // feature are on. Rescheduling runs before either notification path, whatever that
                // path later finds.
                if (reminderNotificationController.areWorkoutRemindersEnabled() && clubFeatures.isWorkoutsEnabled()) {
                    reminderNotificationController.scheduleWorkoutReminders()
                    if (clubFeatures.isHabitsEnabled()) {
                        // With habits enabled, this branch loads the habit weeks for now and drops
                        // STEPS habits. The work runs in the background and the result returns on
                        // the main thread to a callback that receives this receiver. The activity
                        // query in handleWorkoutReminderRequest is not started here.
                        habitReminderInteractor.habitWeekInteractor
                                .loadHabitWeeks(Timestamp.factory.now())
                                .map { habitWeeks -> habitWeeks.filter { it.getHabitType() != HabitType.STEPS } }
                                .runOnBackgroundReturnOnMain()
                                .onSuccess(HabitReminderCallback(this))
                    } else {
                        // Without habits, the reminder depends only on today's planned activities.
                        handleWorkoutReminderRequest()
                    }
                }
            }
            192673 -> {
                // The booked-event branch does no checks of its own. It hands the feature check
                // result and this receiver to the callback.
                reminderNotificationController.isJoinedEventsRemindersFeatureEnabled().onSuccess(BookedEventReminderCallback(this))
            }
            else -> {
                // ignore
            }
        }
    }

    /**
     * amountUnDone both selects the plural form and fills its count, so 3 gives the plural text
     * showing 3. Tapping opens the diary at the current time. The id 192671 equals the workout
     * alarm type, so a new workout reminder replaces one still on screen.
     */
    fun sendWorkoutReminderNotification(amountUnDone: Int) {
        val intentOnTapNotification = DiaryActivity.createIntent(context, false, Timestamp.factory.now(), null)
        val title = context.getString(R.string.notification_reminder_workout, context.getString(R.string.app_name))
        val text = context.resources.getQuantityString(R.plurals.notification_reminder_workout_text, amountUnDone, amountUnDone)
        showNotification(context, intentOnTapNotification, title, text, 192671, NotificationType.WORKOUT)
    }

    /**
     * The bounds are inclusive on both ends, so an activity stamped exactly at startOfDay or
     * endOfDay counts as today's.
     */
    fun handleWorkoutReminderRequest() {
        val now = Timestamp.factory.now()
        val startOfDay = now.startOfDay
        val endOfDay = now.endOfDay

        // Activities planned between the start and the end of today
        val query = SqlQueryBuilder()
        query.appendAll("FROM", arrayOf(ActivityColumns.TABLE))
        query.append("WHERE", ActivityColumns.TIMESTAMP)
        query.greaterThanOrEqual(startOfDay.millis)
        query.append("AND", ActivityColumns.TIMESTAMP)
        query.lessThanOrEqual(endOfDay.millis)
        query.append("AND", ActivityColumns.DELETED)
        // Soft-deleted rows (DELETED other than 0) are left out.
        query.equalTo(0)
        query.append("AND", ActivityColumns.USER_ID)
        // Rows are limited to the user held by the repository's userDetails.
        query.equalTo(activityRepository.userDetails.userId)
        query.appendAll("ORDER BY", arrayOf(ActivityColumns.ORDER))

        // Both subscription and observation use the IO scheduler, so the filtering and the
        // notification call run on a background thread rather than the main thread.
        activityRepository
                .findAll(query.build())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .onSuccess {
                    // Done activities are dropped after the query. For example, 4 planned with 1
                    // done yields a reminder counting 3.
                    handleWorkoutReminderRequestActivities(it.filter { !it.done })
                }
    }

    private fun handleWorkoutReminderRequestActivities(activities: List<Activity>) {
        // With no undone activities, no notification is posted and only the message call below
        // runs.
        if (activities.isNotEmpty()) {
            sendWorkoutReminderNotification(activities.size)
        } else {
            e.b("handleWorkoutReminderRequest: no activities planned!")
        }
    }

    /**
     * The notification always opens the home screen first. The caller's target intent and the
     * analytics data travel to it as extras.
     */
    fun showNotification(context: Context, intentOnTapNotification: Intent?, title: String, message: String, id: Int, notificationType: NotificationType) {
        val analytics = NotificationAnalyticsData()
        // The analytics record holds the message text and the type, so the home screen receives
        // what was shown.
        analytics.content = message
        analytics.notificationType = notificationType

        val i = HomeActivity.createIntent(context, true)
        i.action = Intent.ACTION_VIEW
        // A null target intent simply leaves that extra out, and the home screen gets only the
        // analytics extra.
        if (intentOnTapNotification != null) {
            i.putExtra("extra_target_intent", intentOnTapNotification)
        }
        i.putExtra("extra_notifications_analytics_data", analytics)
        // FLAG_ONE_SHOT lets this pending intent fire only once. The notification id keeps each
        // notification's pending intent apart, and FLAG_UPDATE_CURRENT puts the current extras
        // into one that still exists for the same id.
        val pendingi = PendingIntent.getActivity(context, id, i, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

        // The channel comes from the notification type. BigTextStyle shows the full message when
        // expanded, and auto-cancel removes the notification once tapped.
        val builder = NotificationCompat.Builder(context, notificationType.getNotificationChannel())
        val bigTextStyle = NotificationCompat.BigTextStyle().bigText(message)
        builder.setSmallIcon(R.drawable.exercise_icon_white)
                .setAutoCancel(true)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(bigTextStyle)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setContentIntent(pendingi)

        val notificationManager = NotificationManagerCompat.from(context)
        // Posting with an id already on screen replaces that notification instead of adding a
        // second one.
        notificationManager.notify(id, builder.build())
    }

    companion object
}
