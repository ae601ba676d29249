package velrato.android.virtuagym.structure.domain.reminder

import app.unit.Timestamp
import app.ui.view.subscribeOnSuccess
import habits.domain.model.HabitWeek
import rx.functions.Action1
import velrato.android.common.structure.domain.notification.NotificationType
import velrato.android.virtuagym.pro.zonazero.R

/**
 * With habits on, the workout reminder comes only while a habit of today is not reached yet.
 */
class HabitReminderCallback(val receiver: AlarmReceiver) : Action1<List<HabitWeek>> {
    override fun call(habitWeeks: List<HabitWeek>) {
        val today = Timestamp.now()
        val open = habitWeeks.any { week -> week.days.any { it.day.isSameDayAs(today) && !it.completed } }
        if (open) {
            receiver.handleWorkoutReminderRequest()
        }
    }
}

/**
 * A booked class is near: its reminder is posted and the next booked class gets its alarm.
 */
class BookedEventReminderCallback(val receiver: AlarmReceiver) : Action1<Boolean> {
    override fun call(enabled: Boolean) {
        if (!enabled) {
            return
        }
        val context = receiver.context
        val intent = receiver.intent
        val name = intent.getStringExtra("event_name") ?: ""
        val start = Timestamp.fromSeconds(intent.getLongExtra("event_timestamp_seconds", 0L))
        val time = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(start.getDate())
        receiver.showNotification(context, null, context.getString(R.string.notification_reminder_event, name),
                context.getString(R.string.notification_reminder_event_text, name, time), 192673, NotificationType.BOOKED_EVENT)
        receiver.reminderNotificationController.scheduleUpcomingBookedEventReminder(Timestamp.fromSeconds(start.seconds + 1)).subscribeOnSuccess()
    }
}
