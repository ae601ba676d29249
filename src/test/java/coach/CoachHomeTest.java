/*
 * Signs an existing coach in through the coaching access screen against a local backend and checks
 * that the screen then starts the coach home. Before the test the server starts and the app's HTTP
 * clients are rebuilt to point at it; after it, the server stops and the properties are cleared.
 * The test registers and then logs out, so the server holds the account but the device has no
 * session, and marks that account as a coach. It then types the credentials, taps login, and
 * reports the post-sign-in sync as finished itself so the screen moves on.
 */
package coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.coaching.access.view.CoachingAccessActivity;
import app.fit.member.structure.ui.screen.coach.home.view.CoachHomeActivity;
import app.network.NetworkSettings;
import backend.AccountEndpoints;
import backend.BackendServer;
import common.AppBase;
import velrato.android.common.structure.domain.sync.SyncService;
import velrato.android.common.structure.domain.sync.SyveVioTracker;
import velrato.android.virtuagym.pro.zonazero.R;
import static testsupport.Waits.waitFor;

/**
 * A coach signs in on the coach access screen and lands on the coach home.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachHomeTest {
    /**
     * Used both to register and to sign in, so the typed credentials match the server account.
     */
    private static final String EMAIL = "coach@example.org";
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
        // Rebuilt after both properties are set, so the clients are built against the local
        // server.
        AppBase.instance.applicationComponent.sessionHandler.createHttpClients();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
        System.clearProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org");
    }

    @Test
    public void aCoachSigningInLandsOnCoachHome() throws Exception {
        // Registering signs the user in; the logout right after leaves the account on the server
        // and no session on the device.
        AppBase.instance.applicationComponent.provideAccessModel().registerWithEmail(EMAIL, PASSWORD).toBlocking().value();
        AppBase.instance.applicationComponent.sessionHandler.logout().toBlocking().value();
        // Makes the server account a coach, so signing in is expected to lead to the coach home.
        accounts.makeCoach(EMAIL, 12);

        // The Smart Lock extra is off, so the test drives the email and password fields directly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachingAccessActivity.class)
                .putExtra(CoachingAccessActivity.EXTRA_USE_GOOGLE_SMART_LOCK, false);
        ActivityController<CoachingAccessActivity> screen = Robolectric.buildActivity(CoachingAccessActivity.class, intent).setup();
        CoachingAccessActivity activity = screen.get();
        ((EditText) activity.findViewById(R.id.email)).setText(EMAIL);
        ((EditText) activity.findViewById(R.id.password)).setText(PASSWORD);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the buttons' double-click guard
        activity.findViewById(R.id.login_button).performClick();

        waitFor(() -> AppBase.prefs.isUserLoggedIn());
        // Sign-in starts the sync service, which Robolectric records but does not run, so the test
        // waits for that start and then publishes the sync end itself.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        new SyveVioTracker().publishSyncFinished(SyncService.SyncType.AFTER_AUTHENTICATION_SYNC);

        // The coach home is started only after the sync-finished event, so it is awaited.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoachHomeActivity.class.getName(), home.getComponent().getClassName());
        // The session is still in place after the screen hands over to the coach home.
        assertTrue(AppBase.prefs.isUserLoggedIn());
        screen.pause(); // stops listening for sync ends, which later tests publish
    }
}
