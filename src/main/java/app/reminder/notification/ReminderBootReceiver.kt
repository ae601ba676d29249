/*
 * On the boot-completed broadcast, gets the reminder controller from the application component. It
 * schedules the workout reminders and the next booked-event reminder.
 */
package app.reminder.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.activity.cardio.data.ComponentProvider
import app.ui.view.subscribeOnSuccess
import velrato.android.virtuagym.injection.component.ApplicationComponent

/**
 * Alarms don't survive a restart: after boot the workout and booked-class reminders are set again.
 */
class ReminderBootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action delivered here does nothing.
        if (Intent.ACTION_BOOT_COMPLETED == intent.action) {
            val controller = (ComponentProvider.getComponent(context.applicationContext) as ApplicationComponent).reminderNotificationController
            controller.scheduleWorkoutReminders()
            // The booked-event call returns a reactive value, which subscribeOnSuccess subscribes
            // to.
            controller.scheduleUpcomingBookedEventReminder().subscribeOnSuccess()
        }
    }
}
