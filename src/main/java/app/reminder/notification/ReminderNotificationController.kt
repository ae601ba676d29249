/*
 * Schedules reminder alarms through AlarmManager that broadcast to AlarmReceiver: a one-shot alert
 * before the user's next booked diary event, and a workout reminder at a time kept in
 * AppBase.prefs. The event path checks the local club-feature table and guest status, fetches
 * events after a start time, takes the first one, subtracts the chosen lead time and schedules an
 * exact alarm. The workout path checks its enabled setting, reads or creates a stored hour and
 * minute, and sets an inexact alarm for today or tomorrow. All injected fields must be set before
 * any method runs.
 */
package app.reminder.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import d2.e.a.e.d0.e
import common.AppBase
import app.android.common.structure.data.db.SqlQueryBuilder
import app.unit.Timestamp
import velrato.android.common.structure.domain.UserDetails
import velrato.android.common.structure.domain.db.clubfeatures.ClubFeatureRepository
import velrato.android.common.structure.domain.db.clubfeatures.ClubFeatureTable
import velrato.android.common.structure.domain.model.club.ClubFeatures
import velrato.android.common.structure.domain.model.club.feature.ClubFeature
import velrato.android.virtuagym.structure.domain.reminder.AlarmReceiver
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.model.DiaryEventItemRepository
import velrato.android.virtuagym.structure.presentation.screen.settings.notification.model.ReminderInAdvance
import rx.Single
import java.util.Calendar
import javax.inject.Inject

class ReminderNotificationController @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var clubFeatures: ClubFeatures
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var clubFeatureRepository: ClubFeatureRepository
    @Inject
    lateinit var diaryEventItemRepository: DiaryEventItemRepository

    /**
     * By default it checks the current time, but you can make it start from a different Timestamp
     */
    fun scheduleUpcomingBookedEventReminder(afterTimestamp: Timestamp? = null): Single<Int> {
        // When the feature check fails, an empty list flows into the map step, so no alarm is
        // scheduled and the Single still emits a value.
        return isJoinedEventsRemindersFeatureEnabled().flatMap {
            if (it) {
                val fromTimestamp = afterTimestamp ?: Timestamp.factory.now()
                // Only the first element of the returned list is used, so the result's order
                // decides which event gets the reminder.
                diaryEventItemRepository.getEventsAfter(fromTimestamp, null)
            } else
                Single.just(mutableListOf())
        }.map {
            val errorCode = 1
            if (it.any()) {
                val event = it.first()
                // Example: an event at 36000 seconds with a lead of 3600 seconds gives a trigger
                // at 32400. If now is already later than 32400, nothing is scheduled.
                val timeInAdvance = getJoinedEventReminderSetting().timeInSeconds
                // subtract the num of seconds to check event against (ie. morning of or a hr before)
                val triggerSecondsBeforeEvent = event.timestamp.seconds - timeInAdvance
                // if the event was triggered after the reminder time, abort - do not retrigger
                if (Timestamp.factory.now().seconds <= triggerSecondsBeforeEvent) {
                    val triggerTime = Timestamp.factory.fromSeconds(triggerSecondsBeforeEvent)
                    val intent = Intent(context, AlarmReceiver::class.java)
                    // The value 192673 is both the alarm_type extra and the request code. Because
                    // of FLAG_CANCEL_CURRENT, each call replaces any earlier pending event alarm,
                    // so at most one event reminder is pending at a time.
                    intent.putExtra("alarm_type", 192673)
                    intent.putExtra("event_guid", event.guid)
                    intent.putExtra("event_name", event.name)
                    intent.putExtra("event_timestamp_seconds", event.timestamp.seconds.toLong())
                    intent.putExtra("event_club_id", event.clubId)
                    val pendingIntent = PendingIntent.getBroadcast(context, 192673, intent, PendingIntent.FLAG_CANCEL_CURRENT)
                    // enable ReminderBootReceiver
                    val receiver = ComponentName(context, ReminderBootReceiver::class.java)
                    // The boot receiver is enabled every time an event alarm is set. DONT_KILL_APP
                    // keeps the running app alive while the component state changes.
                    context.packageManager.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
                    scheduleRTCAlarm(triggerTime.millis, pendingIntent, true)
                }
            }
            errorCode
        }
    }

    fun getJoinedEventReminderSetting(): ReminderInAdvance {
        val defaultTime = ReminderInAdvance.ONE_HOUR.timeInSeconds
        val seconds = AppBase.prefs.sharedPreferences.getLong("usersettings.reminder.joined_events.seconds_in_advance", defaultTime)
        // A stored number of seconds that matches no ReminderInAdvance entry falls back to
        // ONE_HOUR, the same as a missing key.
        return ReminderInAdvance.map[seconds] ?: ReminderInAdvance.ONE_HOUR
    }

    /**
     * Holds a 24-hour clock hour and a minute.
     */
    class ReminderTime(
            @JvmField
            val hour: Int,
            @JvmField
            val minute: Int
    )

    fun getWorkoutReminderTime(): ReminderTime {

        /**
         * A value of -1 marks a missing setting. If either value is missing, both are generated
         * again and overwritten.
         */
        var hourOfDay = AppBase.prefs.getInt("usersettings.reminder.workout.hourofday", -1)
        var minute = AppBase.prefs.getInt("usersettings.reminder.workout.minute", -1)

        // initial scheduling of the reminder - generate time and store in prefs
        if (hourOfDay == -1 || minute == -1) {
            val hOD = 16
            minute = 0

            // The range includes 60, so there are 13 possible offsets. Shuffling and taking the
            // first picks one of them at random.
            val shuffledList = (0..60 step 5).toMutableList()
            shuffledList.shuffle()
            val minuteOffset = shuffledList.first()

            // if extension randomized to 60, get rid of the minute offset and advance by 1 hr instead
            if (minuteOffset == 60) {
                minute = 0
                hourOfDay = hOD + 1
            } else {
                minute += minuteOffset
                hourOfDay = hOD
            }

            // Saving the values keeps later calls on the same time rather than drawing a new one
            // each time.
            AppBase.prefs.putInt("usersettings.reminder.workout.hourofday", hourOfDay)
            AppBase.prefs.putInt("usersettings.reminder.workout.minute", minute)
        }

        return ReminderTime(hourOfDay, minute)
    }

    /**
     * Counts the feature as on only if a SCHEDULE row with enabled equal to 1 exists and the user
     * is not a guest.
     */
    fun isJoinedEventsRemindersFeatureEnabled(): Single<Boolean> {
        val systemName = ClubFeature.SCHEDULE.getName()
        val query = SqlQueryBuilder()
        query.append("FROM", ClubFeatureTable.TABLE)
        query.append("WHERE", ClubFeatureTable.COLUMN_CLUB_FEATURE)
        query.equalTo(systemName)
        query.append("AND", ClubFeatureTable.COLUMN_ENABLED)
        query.equalTo(1)
        val statement = query.build()
        return clubFeatureRepository.select(statement).flatMap {
            Single.just(it.isNotEmpty())
        }.map {
            it && !userDetails.isGuest()
        }
    }

    fun scheduleWorkoutReminders() {
        if (areWorkoutRemindersEnabled()) {
            val reminderTime = getWorkoutReminderTime()
            // Request code 192671 differs from the event code 192673, so workout and event alarms
            // do not replace each other.
            val pendingIntent = getPendingIntent(AlarmReceiver::class.java, 192671, PendingIntent.FLAG_CANCEL_CURRENT)
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, reminderTime.hour)
            calendar.set(Calendar.MINUTE, reminderTime.minute)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            // set reminder for the next day if the time is earlier than current time
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            // This is a single inexact alarm, not a repeating one, so this method must run again
            // to schedule the following day.
            scheduleRTCAlarm(calendar.timeInMillis, pendingIntent, false)
            e.b("scheduleWorkoutReminder: Workout reminder set @${reminderTime.hour}:${reminderTime.minute}")
        }
    }

    fun areWorkoutRemindersEnabled(): Boolean {
        // The stored preference wins. The default applies only when none is saved.
        val defaultValue = ! (this.clubFeatures.isSchedulingDisabled() || this.userDetails.isGuest())
        return AppBase.prefs.getBoolean(
                "usersettings.reminder.workout.enabled",
                defaultValue)
    }

    private fun cancelAlarm(
            receiverClass: Class<*>,
            requestCode: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // With FLAG_NO_CREATE, getBroadcast returns null when no matching PendingIntent exists,
        // and the let block then skips the cancel.
        getPendingIntent(receiverClass, requestCode, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_CANCEL_CURRENT)?.let {
            alarmManager.cancel(it)
        }
    }

    private fun getPendingIntent(
            receiverClass: Class<*>,
            requestCode: Int,
            flags: Int
    ): PendingIntent? {
        val intent = Intent(context, receiverClass)
        intent.putExtra("alarm_type", requestCode)
        // PendingIntent matching ignores extras, so the request code and receiver class decide
        // which pending alarm is reused or replaced.
        return PendingIntent.getBroadcast(context, requestCode, intent, flags)
    }

    /**
     * @shouldBeExact if true, sets an exact reminder
     */
    private fun scheduleRTCAlarm(alarmTime: Long, pendingIntent: PendingIntent?, shouldBeExact: Boolean) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Exact idle-allowed alarms are requested only from API 23 onward. Otherwise set() is
        // used, and the system may delay its delivery.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldBeExact) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent)
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent)
        }
    }

    companion object

}
