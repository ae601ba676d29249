/*
 * Started service that either pushes one reminder to the paired Go band or clears the band's
 * reminder, depending on whether the start intent carries a reminder type. onStartCommand connects
 * a new controller to the stored band address, acts once, then leaves the foreground and stops for
 * that start id.
 */
package velrato.android.features.zallafen.domain.model.jstyle.device.go.reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.core.feature.neohealth.domain.model.jstyle.device.go.reminder.ReminderType;
import features.neohealth.domain.model.jstyle.device.go.NeoHealthGo;
import features.neohealth.domain.model.jstyle.device.go.NeoHealthGoController;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Hands a reminder (a ringing call's caller, a message's title) to the linked band (Go), or takes
 * the one it shows away; runs in the foreground while it reaches the band.
 */
public class ZallaFenGoReminderService extends Service {

    /**
     * Holds the ReminderType's enum name; its absence is what marks a cancel request in
     * onStartCommand.
     */
    private static final String EXTRA_TYPE = "extra_reminder_type";
    private static final String EXTRA_TEXT = "extra_reminder_text";
    private static final String CHANNEL_ID = "neo_health_go_reminders";

    public static Intent newReminderIntent(Context context, ReminderType type, String text) {
        return new Intent(context, ZallaFenGoReminderService.class).putExtra(EXTRA_TYPE, type.name()).putExtra(EXTRA_TEXT, text);
    }

    /**
     * Carries no extras, so onStartCommand reads a null type and cancels the band's reminder.
     */
    public static Intent newCancelIntent(Context context) {
        return new Intent(context, ZallaFenGoReminderService.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From API 26 a notification needs a channel, so the channel is created before
        // startForeground uses it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.device_neo_health_go), NotificationManager.IMPORTANCE_LOW));
            startForeground(2, new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE).build());
        }
        NeoHealthGoController band = new NeoHealthGoController();
        band.setAddress(new NeoHealthGo().getAddress());
        band.connect();
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (type == null) {
            band.cancelReminder();
        } else {
            band.showReminder(ReminderType.valueOf(type).name(), intent.getStringExtra(EXTRA_TEXT));
        }
        // Removes the notification, then stops only if no later start has arrived since startId;
        // START_NOT_STICKY keeps the system from restarting it after a kill.
        stopForeground(true);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
