/*
 * Posts and removes one ongoing notification for the measuring session, always under the same id,
 * so each show replaces the previous text instead of adding another notification. The manager,
 * context, providers and builder are injected and must be set before the first call.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import velrato.android.activitycore.structure.domain.model.heartrate.HeartRateZoneProvider
import app.resources.ResourceProvider
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The ongoing notification of a running session: its time and the last heart rate with its zone.
 */
class HeartRateNotificationHelper {
    lateinit var notificationManager: NotificationManager
    lateinit var context: Context
    lateinit var resourceProvider: ResourceProvider
    lateinit var zoneProvider: HeartRateZoneProvider
    lateinit var builder: NotificationCompat.Builder

    fun show(timeText: String, heartRate: Int?) {
        // Channels exist from Android O on; creating one with an id that already exists doesn't
        // add a second channel, so this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, resourceProvider.getString(R.string.heart_rate_measure_title), NotificationManager.IMPORTANCE_LOW))
        }
        // With a heart rate the text adds the BPM and the zone's name, e.g. "00:05:12  142 BPM "
        // followed by that name; without one it holds only the time.
        val text = if (heartRate == null) timeText else String.format("%s  %d BPM  %s", timeText, heartRate,
                resourceProvider.getString(zoneProvider.zoneOf(heartRate).nameResId))
        builder.setChannelId(CHANNEL_ID)
                .setContentTitle(resourceProvider.getString(R.string.heart_rate_measure_title))
                .setContentText(text)
        notificationManager.notify(NOTIFICATION_ID, builder.build())
    }

    fun cancel() {
        // Uses the same id as show, so the session's notification is removed.
        notificationManager.cancel(NOTIFICATION_ID)
    }

    companion object {
        const val NOTIFICATION_ID = 4101
        const val CHANNEL_ID = "heart_rate_measure"
    }
}
