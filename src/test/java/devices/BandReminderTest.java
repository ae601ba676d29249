package devices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.devices.zallafen.controller.ZallaFenController;
import common.AppBase;
import velrato.android.features.zallafen.domain.model.jstyle.device.go.reminder.ZallaFenGoReminderService;

/**
 * With call reminders on and a band linked, a ringing call reaches the band with the caller's
 * number, through the registered call receiver and the reminder service.
 */
@RunWith(RobolectricTestRunner.class)
public class BandReminderTest {

    @Test
    public void ringingCallIsShownOnTheBand() {
        AppBase.prefs.sharedPreferences.edit().putString("device.neo_health_go.mac_address", "C0:FF:EE:00:00:03")
                .putBoolean("device.neo_health_go.call_reminder", true).commit();
        Context context = RuntimeEnvironment.getApplication();
        Intent phoneState = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // The receiver as the manifest registers it for the phone's state.
        assertEquals(1, context.getPackageManager().queryBroadcastReceivers(phoneState, 0).size());
        context.sendBroadcast(phoneState);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+31201234567");
        // The listener hears the idle state when it is registered (a cancel), then the ringing.
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            assertEquals(ZallaFenGoReminderService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(ZallaFenGoReminderService.class, started).create().startCommand(0, 1);
        }

        assertEquals("CALL: +31201234567", ZallaFenController.reminderAt("C0:FF:EE:00:00:03"));
    }
}
