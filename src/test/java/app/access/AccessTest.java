package app.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.launch.LauncherActivity;
import backend.AccountEndpoints;
import backend.BackendServer;
import common.AppBase;
import velrato.android.common.structure.data.session.SessionHandler;
import velrato.android.common.structure.presentation.screen.devsettings.view.DevSettingsActivity;
import app.network.NetworkSettings;
import velrato.android.common.structure.domain.sync.SyncService;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.view.AccessActivity;

/**
 * The access screen as a user reaches it from the launcher, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessTest {
    private static final String EMAIL = "anna@example.org";
    private static final String PASSWORD = "secret12";

    private BackendServer server;
    private AccountEndpoints accounts;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer();
        accounts = new AccountEndpoints().register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        System.setProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org", server.baseUrl() + "ipify/");
        AppBase.instance.applicationComponent.sessionHandler.createHttpClients();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
        System.clearProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org");
    }

    private AccessActivity openAccessScreen() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccessActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AccessActivity.class, next).setup().get();
    }

    private static void submit(AccessActivity activity, String email, String password, int button) {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(button).performClick();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void signUpThenLogInReachesTheSignedInState() throws Exception {
        AccessActivity activity = openAccessScreen();
        submit(activity, EMAIL, PASSWORD, R.id.sign_up_button);
        waitFor(() -> AppBase.prefs.isUserLoggedIn());
        long id = accounts.account(EMAIL).id;
        assertEquals(id, AppBase.instance.applicationComponent.userDetails.getUserId());

        AppBase.instance.applicationComponent.sessionHandler.logout().toBlocking().value();
        submit(activity, EMAIL, PASSWORD, R.id.login_button);
        waitFor(() -> AppBase.prefs.isUserLoggedIn());
        assertEquals(id, AppBase.instance.applicationComponent.userDetails.getUserId());
        // a signed-in user is synced, then sent on
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SyncService.SyncType.AFTER_AUTHENTICATION_SYNC.name(), sync.getAction());
    }

    @Test
    public void wrongPasswordShowsTheLoginErrorDialog() throws Exception {
        AccessActivity activity = openAccessScreen();
        submit(activity, EMAIL, PASSWORD, R.id.sign_up_button);
        waitFor(() -> AppBase.prefs.isUserLoggedIn());
        AppBase.instance.applicationComponent.sessionHandler.logout().toBlocking().value();

        submit(activity, EMAIL, "wrong-password", R.id.login_button);
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return message != null && activity.getString(R.string.signuplogin_login_error_message).equals(message.getText().toString());
        });
        assertFalse(AppBase.prefs.isUserLoggedIn());
    }

    @Test
    public void developerSettingsAreStoredAsTypedAndUsedByTheSession() {
        DevSettingsActivity activity = Robolectric.buildActivity(DevSettingsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.devsettings_act_as_user_id)).setText("42");
        ((EditText) activity.findViewById(R.id.devsettings_test_account_club_id)).setText("7");
        SessionHandler session = AppBase.instance.applicationComponent.sessionHandler;
        assertTrue(session.isActAsUserEnabled());
        assertEquals(42, session.getUserId());
        assertTrue(session.isTestAccountEnabled());
        assertEquals(7, session.getTestAccountClubId());

        ((EditText) activity.findViewById(R.id.devsettings_test_account_club_id)).setText("");
        assertFalse(session.isTestAccountEnabled());
    }

    @Test
    public void emptyEmailIsRefusedBeforeAnyRequest() {
        AccessActivity activity = openAccessScreen();
        submit(activity, "", PASSWORD, R.id.login_button);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.email_invalid), ((EditText) activity.findViewById(R.id.email)).getError().toString());
        assertNull(accounts.account(""));
        assertFalse(AppBase.prefs.isUserLoggedIn());
    }
}
