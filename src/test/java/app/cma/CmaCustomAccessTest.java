/*
 * Tests club-member registration by member id and the hand-off to connecting an existing account.
 * A Robolectric Resources shadow forces the custom-id registration flag on. Before each test a
 * local BackendServer is seeded with two members of club 12. The API base URL and the
 * api.ipify.org host are then pointed at it, and the session handler rebuilds its HTTP clients.
 * The register helper fills and submits a fresh registration screen, and each test checks sign-in,
 * the server's member record, stored club data, or the error shown.
 */
package app.cma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResources;

import java.time.Duration;

import app.network.NetworkSettings;
import backend.AccountEndpoints;
import backend.BackendServer;
import app.launch.LauncherActivity;
import common.AppBase;
import velrato.android.common.structure.presentation.widget.edittext.RoundedCornersInputEditText;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.access.cma.view.CmaAccessActivity;
import velrato.android.virtuagym.structure.presentation.screen.cma.customaccess.login.view.CmaCustomLoginActivity;
import velrato.android.virtuagym.structure.presentation.screen.cma.customaccess.registration.view.CmaCustomRegistrationActivity;
import static testsupport.Waits.waitFor;

/**
 * Club member registration (member id + email + password) and account connection against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CmaCustomAccessTest.ClubResources.class)
public class CmaCustomAccessTest {
    /** The club's app registers by member id: its custom_id_registration_enabled is on. */
    @Implements(Resources.class)
    public static class ClubResources extends ShadowResources {
        /**
         * Robolectric injects the real Resources being shadowed, so getValue below still reads the
         * app's actual resource data.
         */
        @RealObject
        Resources resources;

        @Implementation
        protected boolean getBoolean(int id) {
            // The flag's id returns true whatever its stored value. Any other id is resolved with
            // references followed and is true when its data is nonzero, so a bool stored as 0
            // stays false.
            TypedValue value = new TypedValue();
            resources.getValue(id, value, true);
            return id == R.bool.custom_id_registration_enabled || value.data != 0;
        }
    }

    /**
     * The same password is used for every account and typed into both password fields.
     */
    private static final String PASSWORD = "secret12";

    private BackendServer server;
    private AccountEndpoints accounts;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer();
        accounts = new AccountEndpoints().register(server);
        // M-100 and M-200 both belong to club 12. M-999, used later, is never added, so the server
        // reports it as not found.
        accounts.addClubMember("M-100", 12);
        accounts.addClubMember("M-200", 12);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // URL_OF_HOST plus a host name sends requests for that host to the given URL, here the
        // "ipify/" path of the local server; stopServer clears it.
        System.setProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org", server.baseUrl() + "ipify/");
        // The clients are rebuilt after both properties are set so that they target the local
        // server.
        AppBase.instance.applicationComponent.sessionHandler.createHttpClients();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
        System.clearProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org");
    }

    /**
     * Holds the latest registration screen so the waitFor lambdas can read it; each register call
     * replaces it.
     */
    private CmaCustomRegistrationActivity activity;

    /**
     * Builds a new registration screen (a null intent gives a default launch), fills member id,
     * email and both password fields, then waits out the guard and taps register.
     */
    private void register(Intent intent, String customId, String email) {
        activity = Robolectric.buildActivity(CmaCustomRegistrationActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.custom_id_edit_text)).setText(customId);
        ((EditText) activity.findViewById(R.id.email_edit_text)).setText(email);
        ((EditText) activity.findViewById(R.id.password_edit_text)).setText(PASSWORD);
        ((EditText) activity.findViewById(R.id.password_confirmation_edit_text)).setText(PASSWORD);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the buttons' double-click guard
        activity.findViewById(R.id.register_button).performClick();
    }

    @Test
    public void theAccessScreensRegisterButtonRegistersAClubMemberAndSignsIn() throws Exception {
        // With nobody signed in, the launcher starts CmaAccessActivity; its intent is taken from
        // the application's queue of started activities.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        CmaAccessActivity access = Robolectric.buildActivity(CmaAccessActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Idles past the double-click guard before the first tap, as register does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        access.findViewById(R.id.register_button).performClick();
        // The access screen's register button starts the registration form, and that intent is
        // passed to register.
        Intent form = shadowOf(access).getNextStartedActivity();
        assertEquals(CmaCustomRegistrationActivity.class.getName(), form.getComponent().getClassName());

        register(form, "M-100", "member@example.org");

        // After sign-in, the server has tied M-100 to the new email. The app has stored club 12 as
        // the primary club and kept the member id.
        waitFor(() -> AppBase.prefs.isUserLoggedIn());
        assertEquals("member@example.org", accounts.clubMemberAccount("M-100").email);
        // the member's club is the new account's primary club, with the member id
        assertEquals(12L, AppBase.prefs.getPrimaryClubId());
        assertEquals("M-100", AppBase.prefs.getString("member.club_member_id", null));
    }

    @Test
    public void aTakenEmailOrUnknownMemberIdShowsItsError() throws Exception {
        AppBase.instance.applicationComponent.provideAccessModel()
                .registerClubMember("M-100", "taken@example.org", PASSWORD, false).toBlocking().value();

        // Reusing the taken email with another member id shows an error on the email field.
        register(null, "M-200", "taken@example.org");
        waitFor(() -> ((RoundedCornersInputEditText) activity.findViewById(R.id.email_edit_text)).isErrorShown());

        // A new screen replaces activity. The unknown member id brings up a dialog, and the poll
        // compares that dialog's android.R.id.message text with the member-not-found string.
        register(null, "M-999", "new@example.org");
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return message != null && activity.getString(R.string.api_response_member_not_found).equals(message.getText().toString());
        });
        // Neither failed attempt signs the user in.
        assertFalse(AppBase.prefs.isUserLoggedIn());
    }

    @Test
    public void anExistingAccountIsConnectedOnTheLoginScreen() throws Exception {
        // Creates an email-only account and then logs out, so the server knows the email while the
        // app is signed out.
        AppBase.instance.applicationComponent.provideAccessModel().registerWithEmail("old@example.org", PASSWORD).toBlocking().value();
        AppBase.instance.applicationComponent.sessionHandler.logout().toBlocking().value();

        // Registering a member id with that existing email starts CmaCustomLoginActivity instead
        // of signing in.
        register(null, "M-200", "old@example.org");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CmaCustomLoginActivity.class.getName(), intent.getComponent().getClassName());

        // The intent from the registration screen is reused, with the smart lock extra set to
        // false.
        CmaCustomLoginActivity login = Robolectric.buildActivity(CmaCustomLoginActivity.class,
                intent.putExtra("extra_use_google_smart_lock", false)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the buttons' double-click guard
        // Nothing is typed on the login screen before the tap, so sign-in proceeds from what the
        // registration screen handed over.
        login.findViewById(R.id.sign_in_button).performClick();

        waitFor(() -> AppBase.prefs.isUserLoggedIn());
        // Signing in connects member M-200 on the server to the existing account's email.
        assertEquals("old@example.org", accounts.clubMemberAccount("M-200").email);
    }
}
