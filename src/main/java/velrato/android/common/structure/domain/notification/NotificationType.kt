package velrato.android.common.structure.domain.notification

/**
 * The kinds of local notification, each posted on its own channel.
 */
enum class NotificationType(private val channel: String) {
    WORKOUT("workout_reminders"),
    BOOKED_EVENT("booked_event_reminders");

    fun getNotificationChannel(): String = channel
}
