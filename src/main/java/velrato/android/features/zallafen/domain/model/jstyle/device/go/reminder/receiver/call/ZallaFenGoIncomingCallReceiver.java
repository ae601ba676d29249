/*
 * Turns phone call state into reminder service requests for a linked device. While call reminders
 * are enabled, each broadcast registers a fresh call-state listener with the telephony service. It
 * first unregisters the listener kept in a static field, so one listener at a time stays active
 * across receiver instances. When the phone rings, the listener looks up the caller's contact name
 * and asks the reminder service to show it. Any other call state asks the service to cancel.
 */
package velrato.android.features.zallafen.domain.model.jstyle.device.go.reminder.receiver.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.ui.view.ViewExtensionsKt;
import app.core.feature.neohealth.domain.model.jstyle.data.go.UserSettings;
import app.core.feature.neohealth.domain.model.jstyle.data.go.reminder.ReminderSettings;
import app.core.feature.neohealth.domain.model.jstyle.device.go.reminder.ReminderType;
import app.core.feature.neohealth.injection.component.NeoHealthReminderComponent;
import app.core.feature.neohealth.settings.model.FeatureSettings;

import velrato.android.features.zallafen.domain.model.jstyle.device.go.reminder.ZallaFenGoReminderService;

public class ZallaFenGoIncomingCallReceiver extends BroadcastReceiver {

    public ReminderSettings callSettings;
    public FeatureSettings featureSettings;
    public UserSettings userSettings;

    /**
     * Static so the listener outlives the receiver instance that registered it; the next broadcast
     * uses it to unregister the old listener.
     */
    private static CallStateListener registeredListener;

    public class CallStateListener extends PhoneStateListener {
        public Context context;

        public CallStateListener(Context context) {
            this.context = context;
        }

        /**
         * Every show and cancel request passes the same three checks: the feature is enabled, a
         * device is linked and reminders are on. On Android 8.0 and later startForegroundService
         * is used, because that version limits starting services from the background.
         */
        public final void sendReminder(Context context, Intent intent) {
            if (featureSettings.isEnabled() &&
                    userSettings.isDeviceLinked() &&
                    userSettings.isReminderEnabled()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            }
        }

        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                try {
                    // Show the contact's name instead of the number when it is known.
                    Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(phoneNumber));
                    String[] projection = new String[]{ContactsContract.Data.DISPLAY_NAME};

                    Cursor cursor = this.context.getContentResolver().query(uri, projection, null, null, null);

                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            // With no matching contact, the raw number is kept as the reminder
                            // text.
                            phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                        }
                        cursor.close();
                    }
                } catch (IllegalArgumentException e) {
                    // An empty text is sent when the lookup throws IllegalArgumentException for
                    // the number.
                    phoneNumber = "";
                }

                sendReminder(context, ZallaFenGoReminderService.newReminderIntent(context, ReminderType.CALL, phoneNumber));
            } else {
                // Idle and off-hook both cancel, so answering or ending a call clears the
                // reminder.
                sendReminder(context, ZallaFenGoReminderService.newCancelIntent(context));
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // All three settings are filled together on the first broadcast, so checking callSettings
        // alone tells whether they are ready.
        if (callSettings == null) {
            NeoHealthReminderComponent.Builder builder = NeoHealthReminderComponent.builder();
            builder.dataComponent(ViewExtensionsKt.provideDataComponent());
            NeoHealthReminderComponent component = (NeoHealthReminderComponent) builder.build();

            callSettings = component.getReminderSettings();
            featureSettings = component.getFeatureSettings();
            userSettings = component.getUserSettings();
        }

        // A new listener replaces the previous one on every received broadcast while call reminders are on.
        if (callSettings.isCallReminderEnabled()) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (registeredListener != null) {
                // LISTEN_NONE stops callbacks to the old listener before its replacement starts;
                // when call reminders are off, the registration is left as it is.
                telephony.listen(registeredListener, PhoneStateListener.LISTEN_NONE);
            }
            CallStateListener phoneListener = new CallStateListener(context);
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            registeredListener = phoneListener;
        }

    }
}
