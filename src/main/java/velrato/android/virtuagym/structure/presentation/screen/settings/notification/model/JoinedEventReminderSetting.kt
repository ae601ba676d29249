package velrato.android.virtuagym.structure.presentation.screen.settings.notification.model

/**
 * The joined-event reminder setting as the settings screen shows it: how long before a joined
 * class its reminder comes.
 */
interface JoinedEventReminderSetting {
    val timeInSeconds: Long
}
