/*
 * Runs three settings flows in Robolectric activities against an in-process BackendServer that
 * serves privacy and support-access endpoints. setUp starts the server, points the API base-URL
 * system property at it, stores a basic-auth profile for user 7 and installs NetworkClients built
 * on that stored session; tearDown stops the server and clears the property again. The privacy and
 * support-access tests click a row on SettingsActivity, take the intent it started and build the
 * target screen from it. They then open fresh screens to prove the server kept the change. The
 * audio test uses only shared preferences and never reaches the server.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.format.DateUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import backend.BackendServer;
import backend.PrivacyEndpoints;
import backend.SupportAccessEndpoints;
import app.support.access.view.GrantAccessActivity;
import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.settings.main.view.SettingsActivity;
import velrato.android.virtuagym.structure.presentation.screen.settings.player.view.PlayerSettingsActivity;
import velrato.android.virtuagym.structure.presentation.screen.settings.privacy.view.UserPrivacySettingsActivity;
import static testsupport.Waits.waitFor;

/**
 * The settings screen's rows, the privacy settings and the support access against the backend
 * stand-in, and the player's audio settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAndPlayerSettingsTest {
    /**
     * A new server is made for each test in setUp, so no privacy option or grant survives from one
     * test to the next.
     */
    private BackendServer server;


    @Before
    public void setUp() throws Exception {
        // Endpoints are registered before start() so every route exists before the first request
        // can arrive.
        server = new BackendServer();
        PrivacyEndpoints.register(server);
        SupportAccessEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // commit() writes synchronously, so the StoredSession built on the same preferences in the
        // next line already sees the basic-auth type and user id 7.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        // One session object fills four of the constructor's roles, and a no-op runnable fills the
        // remaining one.
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps the next test from reaching this test's stopped server.
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    /**
     * Returns the value label of the row at the given index among privacy_rows' children, counted
     * from 0, so index 7 is the eighth row.
     */
    private static TextView value(UserPrivacySettingsActivity activity, int row) {
        LinearLayout rows = activity.findViewById(R.id.privacy_rows);
        return rows.getChildAt(row).findViewById(R.id.privacy_value);
    }

    @Test
    public void aChangedPrivacyOptionIsSentAndReadBack() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_privacy).performClick();
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(UserPrivacySettingsActivity.class.getName(), next.getComponent().getClassName());

        UserPrivacySettingsActivity activity = Robolectric.buildActivity(UserPrivacySettingsActivity.class, next).setup().get();
        // The text is filled only after the screen's load returns, so the test waits for the row
        // to show its initial "Everyone" before clicking it.
        waitFor(() -> "Everyone".equals(value(activity, 7).getText().toString()));
        ((LinearLayout) activity.findViewById(R.id.privacy_rows)).getChildAt(7).performClick();
        RadioGroup options = ShadowDialog.getLatestDialog().findViewById(R.id.radio_group);
        // Child 2 is the third radio option; picking it must update the row at once to "Nobody"
        // without reopening the screen.
        options.getChildAt(2).performClick();
        assertEquals("Nobody", value(activity, 7).getText().toString());

        // the option was sent: a screen opened afterwards reads it back from the server
        String readBack = "";
        // The send may still be in flight, so the loop reopens the screen up to 20 times. Each
        // pass waits until row 1 has text, which marks the load as done, and then reads row 7. Row
        // 1 must stay "Everyone", which shows that only the picked option changed.
        for (int attempt = 0; attempt < 20 && !"Nobody".equals(readBack); attempt++) {
            UserPrivacySettingsActivity reopened = Robolectric.buildActivity(UserPrivacySettingsActivity.class).setup().get();
            waitFor(() -> value(reopened, 1).getText().length() > 0);
            readBack = value(reopened, 7).getText().toString();
            assertEquals("Everyone", value(reopened, 1).getText().toString());
        }
        assertEquals("Nobody", readBack);
    }

    /**
     * Reads the status line that states whether support has access and until when.
     */
    private static String supportAccess(GrantAccessActivity screen) {
        return ((TextView) screen.findViewById(R.id.support_access_until)).getText().toString();
    }

    /**
     * Builds the grant screen from the given intent and waits until its status text is non-empty,
     * so callers always read a loaded status.
     */
    private static GrantAccessActivity openGrantAccess(Intent intent) throws InterruptedException {
        GrantAccessActivity screen = Robolectric.buildActivity(GrantAccessActivity.class, intent).setup().get();
        waitFor(() -> supportAccess(screen).length() > 0);
        return screen;
    }

    @Test
    public void supportAccessIsGrantedUntilTheServersEndTimeAndRevoked() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_support_access).performClick();
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(GrantAccessActivity.class.getName(), next.getComponent().getClassName());
        GrantAccessActivity screen = openGrantAccess(next);
        assertEquals("Support has no access to your account", supportAccess(screen));

        // The server's end time falls between click time plus ACCESS_SECONDS and reply time plus
        // ACCESS_SECONDS. Because the text shows only date and time to the minute, the two bounds
        // can format differently; for example, a click at 10:00:59 and a reply at 10:01:00 cross a
        // minute. The assertion therefore accepts either formatting.
        long earliest = System.currentTimeMillis() + SupportAccessEndpoints.ACCESS_SECONDS * 1000;
        screen.findViewById(R.id.support_access_grant).performClick();
        waitFor(() -> supportAccess(screen).startsWith("Support has access to your account until "));
        long latest = System.currentTimeMillis() + SupportAccessEndpoints.ACCESS_SECONDS * 1000;
        String granted = supportAccess(screen);
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME;
        assertTrue(granted, granted.endsWith(DateUtils.formatDateTime(screen, earliest, flags))
                || granted.endsWith(DateUtils.formatDateTime(screen, latest, flags)));

        // the stand-in holds the grant: a screen opened afterwards reads it back, and revokes it
        GrantAccessActivity reopened = openGrantAccess(next);
        // A new screen built from the same intent shows the identical text, so the grant was read
        // from the server and not from the first screen's state.
        assertEquals(granted, supportAccess(reopened));
        reopened.findViewById(R.id.support_access_revoke).performClick();
        waitFor(() -> "Support has no access to your account".equals(supportAccess(reopened)));
        // A third screen confirms that the revocation reached the server.
        assertEquals("Support has no access to your account", supportAccess(openGrantAccess(next)));
    }

    @Test
    public void audioCuesSwitchedOffInThePlayerSettingsStayOff() throws Exception {
        PlayerSettingsActivity activity = Robolectric.buildActivity(PlayerSettingsActivity.class).setup().get();
        // Clicking the audio entry expands its section; the checkbox is not shown until then.
        activity.findViewById(R.id.settings_audio).performClick();
        CheckBox countdown = activity.findViewById(R.id.settings_checkbox_countdown_sound);
        assertTrue(countdown.isShown());
        boolean before = countdown.isChecked();
        countdown.performClick();
        // The default passed to getBoolean is the old state, so the check only passes if the click
        // actually wrote the key with the flipped value.
        assertEquals(!before, AppBase.prefs.getBoolean("sound.countdown", before));

        PlayerSettingsActivity reopened = Robolectric.buildActivity(PlayerSettingsActivity.class).setup().get();
        assertEquals(!before, ((CheckBox) reopened.findViewById(R.id.settings_checkbox_countdown_sound)).isChecked());
        // The reopened screen starts with the audio section collapsed, yet its checkbox already
        // holds the stored value.
        assertFalse(reopened.findViewById(R.id.audio_settings).isShown());
    }
}
