/*
 * Forwards posted notifications from one fixed messaging-app package to the reminder service as a
 * reminder carrying the notification's title. Settings are obtained once in onCreate, before any
 * notification callback reads them. A notification is forwarded when the per-app reminder setting
 * is on and the package matches, or in debug mode when it comes from the app itself. In both cases
 * it still needs the feature enabled, a device linked and reminders on.
 */
package velrato.android.features.zallafen.domain.model.jstyle.device.go.reminder.receiver.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import common.AppBase;
import app.core.base.Preferences;
import app.ui.view.ViewExtensionsKt;
import app.core.feature.neohealth.domain.model.jstyle.data.go.UserSettings;
import app.core.feature.neohealth.domain.model.jstyle.data.go.reminder.ReminderSettings;
import app.core.feature.neohealth.domain.model.jstyle.device.go.reminder.ReminderType;
import app.core.feature.neohealth.injection.component.NeoHealthReminderComponent;
import app.core.feature.neohealth.settings.model.FeatureSettings;

import velrato.android.features.zallafen.domain.model.jstyle.device.go.reminder.ZallaFenGoReminderService;

public class ZallaFenGoIncomingNotificationListenerService extends NotificationListenerService {

    public ReminderSettings notificationSettings;
    public FeatureSettings featureSettings;
    public UserSettings userSettings;

    @Override
    public void onCreate() {
        super.onCreate();
        NeoHealthReminderComponent.Builder builder = NeoHealthReminderComponent.builder();
        builder.dataComponent(ViewExtensionsKt.provideDataComponent());
        NeoHealthReminderComponent component = (NeoHealthReminderComponent) builder.build();

        notificationSettings = component.getReminderSettings();
        featureSettings = component.getFeatureSettings();
        userSettings = component.getUserSettings();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Holds the per-app reminder setting; when false, only the debug branch below can forward
        // anything.
        boolean onlyIncomingMessages = notificationSettings.isWhatsAppReminderEnabled();

        boolean whatsApp = sbn.getPackageName().equals("com.whatsapp");
        // In debug mode the app's own notifications are handled as well.
        boolean developmentApp = Preferences.debug &&
                sbn.getPackageName().equals(AppBase.instance.getPackageName());

        if (
                (onlyIncomingMessages && whatsApp) || developmentApp) {

            // android.title is the standard extras key for the notification title; if it is
            // absent, getString gives null and that becomes the reminder text.
            String title = sbn.getNotification().extras.getString("android.title");

            Context context = getBaseContext();
            Intent intent =
                    ZallaFenGoReminderService.newReminderIntent(context,
                            ReminderType.WHATSAPP,
                            title);

            // Same three checks as for calls; on Android 8.0 and later a foreground start is
            // required.
            if (featureSettings.isEnabled() && userSettings.isDeviceLinked() && userSettings.isReminderEnabled()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Removing a notification does not cancel the reminder; only the superclass behaviour
        // runs.
        super.onNotificationRemoved(sbn);
    }
}
