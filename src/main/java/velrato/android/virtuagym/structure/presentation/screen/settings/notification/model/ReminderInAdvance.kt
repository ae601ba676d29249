package velrato.android.virtuagym.structure.presentation.screen.settings.notification.model

/**
 * How long before a booked class its reminder comes.
 */
enum class ReminderInAdvance(override val timeInSeconds: Long) : JoinedEventReminderSetting {
    FIFTEEN_MINUTES(15 * 60L),
    ONE_HOUR(60 * 60L),
    THREE_HOURS(3 * 60 * 60L),
    ONE_DAY(24 * 60 * 60L);

    companion object {
        val map: Map<Long, ReminderInAdvance> = values().associateBy { it.timeInSeconds }
    }
}
