/*
 * Tests the access screen through the launcher flow against a local BackendServer with registered
 * account endpoints. Before each test, system properties point the API base URL and the
 * api.ipify.org host at that server, and the session handler rebuilds its HTTP clients; after each
 * test the properties are cleared. The tests cover sign-up then login, a wrong password, a
 * too-short password, the lockout after repeated failed logins, the device-limit picker, developer
 * settings written into the stored session, and an empty email refused on the screen. Four of the
 * tests register and log out first, so their login starts from an existing account in a signed-out
 * state.
 */
package app.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.launch.LauncherActivity;
import app.ui.dialog.TwoButtonDialog;
import app.widget.dialog.LimitedDeviceItemPickerDialog;
import backend.AccountEndpoints;
import backend.BackendServer;
import common.AppBase;
import app.network.StoredSession;
import velrato.android.common.structure.presentation.screen.devsettings.view.DevSettingsActivity;
import app.network.NetworkSettings;
import velrato.android.common.structure.domain.sync.SyncService;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.access.cma.view.CmaAccessActivity;
import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.view.AccessActivity;
import static testsupport.Waits.waitFor;

/**
 * The access screen as a user reaches it from the launcher, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessTest {
    /**
     * The password has eight characters and passes sign-up in these tests, unlike the
     * three-character one in the too-short test.
     */
    private static final String EMAIL = "anna@example.org";
    private static final String PASSWORD = "secret12";

    private BackendServer server;
    private AccountEndpoints accounts;

    /**
     * Runs before each test, so every test gets its own server and its own account store.
     */
    @Before
    public void startServer() throws Exception {
        server = new BackendServer();
        accounts = new AccountEndpoints().register(server);
        server.start();
        // Both overrides are set before the session handler rebuilds its HTTP clients, so the
        // rebuilt clients are created after the new URLs are in place.
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // Requests for the api.ipify.org host are sent to the server's ipify/ path instead.
        System.setProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org", server.baseUrl() + "ipify/");
        AppBase.instance.applicationComponent.sessionHandler.createHttpClients();
    }

    /**
     * Clears both properties so a later test does not inherit URLs of a stopped server.
     */
    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
        System.clearProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org");
    }

    /**
     * Starting from LauncherActivity also checks that a signed-out launch targets
     * CmaAccessActivity. The recorded intent is then started by hand, because Robolectric only
     * records it.
     */
    private CmaAccessActivity openAccessScreen() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CmaAccessActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CmaAccessActivity.class, next).setup().get();
    }

    /**
     * The button argument is a view id such as R.id.register_button or R.id.login_button.
     */
    private static void submit(Activity activity, String email, String password, int button) {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        // Each call advances the looper clock, so repeated submits within one test each count as a
        // fresh click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the buttons' double-click guard
        activity.findViewById(button).performClick();
    }

    @Test
    public void signUpThenLogInReachesTheSignedInState() throws Exception {
        CmaAccessActivity activity = openAccessScreen();
        submit(activity, EMAIL, PASSWORD, R.id.register_button);
        // Registration completes asynchronously, so the test polls until the stored login flag
        // turns on.
        waitFor(() -> AppBase.prefs.isUserLoggedIn());
        // The id the server assigned to the account must be the id the app stored for the
        // signed-in user.
        long id = accounts.account(EMAIL).id;
        assertEquals(id, AppBase.instance.applicationComponent.userDetails.getUserId());

        // toBlocking().value() waits for the logout to finish, so the next login starts signed
        // out.
        AppBase.instance.applicationComponent.sessionHandler.logout().toBlocking().value();
        submit(activity, EMAIL, PASSWORD, R.id.login_button);
        waitFor(() -> AppBase.prefs.isUserLoggedIn());
        assertEquals(id, AppBase.instance.applicationComponent.userDetails.getUserId());
        // a signed-in user is synced, then sent on
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        // Peeking during the wait leaves the intent queued; getNextStartedService then takes it.
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service intent's action names the sync type, here the after-authentication sync.
        assertEquals(SyncService.SyncType.AFTER_AUTHENTICATION_SYNC.name(), sync.getAction());
    }

    @Test
    public void wrongPasswordShowsTheLoginErrorDialog() throws Exception {
        CmaAccessActivity activity = openAccessScreen();
        submit(activity, EMAIL, PASSWORD, R.id.register_button);
        waitFor(() -> AppBase.prefs.isUserLoggedIn());
        AppBase.instance.applicationComponent.sessionHandler.logout().toBlocking().value();

        submit(activity, EMAIL, "wrong-password", R.id.login_button);
        // Polls until the latest dialog's message equals the login error string. The null checks
        // cover the time before any dialog exists and a dialog without a message view.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return message != null && activity.getString(R.string.signuplogin_login_error_message).equals(message.getText().toString());
        });
        // The failed login must leave the user signed out even though the account exists.
        assertFalse(AppBase.prefs.isUserLoggedIn());
    }

    @Test
    public void aTooShortPasswordAtSignUpShowsThePasswordMessage() throws Exception {
        CmaAccessActivity activity = openAccessScreen();
        // "abc" is three characters, and the expected dialog text is the too-short password
        // message.
        submit(activity, EMAIL, "abc", R.id.register_button);
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return message != null && activity.getString(R.string.api_response_too_short_new_password).equals(message.getText().toString());
        });
        assertFalse(AppBase.prefs.isUserLoggedIn());
    }

    @Test
    public void tooManyWrongPasswordsOfferToUnlockTheAccount() throws Exception {
        CmaAccessActivity activity = openAccessScreen();
        submit(activity, EMAIL, PASSWORD, R.id.register_button);
        waitFor(() -> AppBase.prefs.isUserLoggedIn());
        AppBase.instance.applicationComponent.sessionHandler.logout().toBlocking().value();

        // i runs from 0 to MAX_FAILED_LOGINS inclusive, so there is one more wrong attempt than
        // the limit. For example, a limit of 3 gives four attempts, and the dialog after the last
        // one is checked.
        for (int i = 0; i <= AccountEndpoints.MAX_FAILED_LOGINS; i++) {
            // The dialog from before this attempt is kept so the wait can tell a new dialog from
            // the old one.
            Dialog before = ShadowDialog.getLatestDialog();
            submit(activity, EMAIL, "wrong-password", R.id.login_button);
            // A new dialog alone is not enough: the wait also skips a dialog whose class is named
            // LoadingDialog, so it ends on the attempt's answer.
            waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("LoadingDialog"));
        }
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.too_many_login_attempts), message.getText().toString());
    }

    @Test
    public void aLoginOnOneDeviceTooManyShowsTheServersTextAboveTheDevicesToSwapAndASwapLogsIn() throws Exception {
        CmaAccessActivity activity = openAccessScreen();
        submit(activity, EMAIL, PASSWORD, R.id.register_button);
        waitFor(() -> AppBase.prefs.isUserLoggedIn());
        AppBase.instance.applicationComponent.sessionHandler.logout().toBlocking().value();
        // Limits the account to a single listed install, so the login that follows should meet the
        // device limit.
        accounts.limitToDevices(EMAIL, java.util.Map.of("install-1", "Anna's tablet"));

        submit(activity, EMAIL, PASSWORD, R.id.login_button);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LimitedDeviceItemPickerDialog);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker title must show the server's limit message as sent, not an app string.
        assertEquals(AccountEndpoints.DEVICE_LIMIT_MESSAGE,
                ((TextView) picker.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // No login happens while the picker is open.
        assertFalse(AppBase.prefs.isUserLoggedIn());

        // The picker's custom frame holds the device list as its first child. Position 0 is the
        // only listed device, and the confirm dialog that follows is accepted through its positive
        // button.
        ViewGroup custom = picker.findViewById(androidx.appcompat.R.id.custom);
        ((ListView) custom.getChildAt(0)).performItemClick(null, 0, 0);
        ((TwoButtonDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        // Accepting the swap must complete the login.
        waitFor(() -> AppBase.prefs.isUserLoggedIn());
    }

    @Test
    public void developerSettingsAreStoredAsTypedAndUsedByTheSession() {
        // No server call is involved: the typed fields are read back from the stored session right
        // after each setText.
        DevSettingsActivity activity = Robolectric.buildActivity(DevSettingsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.devsettings_act_as_user_id)).setText("42");
        ((EditText) activity.findViewById(R.id.devsettings_test_account_club_id)).setText("7");
        StoredSession session = AppBase.instance.applicationComponent.sessionHandler.storedSession;
        assertTrue(session.isActAsUserEnabled());
        assertEquals(42, session.getUserId());
        assertTrue(session.isTestAccountEnabled());
        assertEquals(7, session.getTestAccountClubId());

        ((EditText) activity.findViewById(R.id.devsettings_test_account_club_id)).setText("");
        assertFalse(session.isTestAccountEnabled());
    }

    @Test
    public void emptyEmailIsRefusedBeforeAnyRequest() {
        // Opens AccessActivity directly instead of going through the launcher.
        AccessActivity activity = Robolectric.buildActivity(AccessActivity.class).setup().get();
        submit(activity, "", PASSWORD, R.id.login_button);
        // One idle runs the posted main-thread work, so the field's error is set before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.email_invalid), ((EditText) activity.findViewById(R.id.email)).getError().toString());
        // The server holds no account under the empty address, and the user stays signed out.
        assertNull(accounts.account(""));
        assertFalse(AppBase.prefs.isUserLoggedIn());
    }
}
