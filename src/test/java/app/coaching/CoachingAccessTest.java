/*
 * Tests the coach access screen against a local BackendServer, with clients redirected in the same
 * way as in the club-member tests. One test signs in an account with no coach club. When the
 * post-authentication sync is reported finished, it expects an error dialog and the user signed
 * out again. The other makes the account a coach, signs in and out on the member access screen,
 * then expects the launcher to open the coach access screen. On that screen the marketing link,
 * sign-up and login lead to a web page, onboarding and coach home. No real sync runs: its end is
 * published by hand with SyveVioTracker.
 */
package app.coaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.coach.onboarding.view.CoachOnboardingActivity;
import app.coaching.access.view.CoachingAccessActivity;
import app.fit.member.structure.ui.screen.coach.home.view.CoachHomeActivity;
import app.launch.LauncherActivity;
import app.network.NetworkSettings;
import backend.AccountEndpoints;
import backend.BackendServer;
import common.AppBase;
import velrato.android.common.structure.domain.sync.SyncService;
import velrato.android.common.structure.presentation.screen.webpage.view.WebPageActivity;
import velrato.android.common.structure.domain.sync.SyveVioTracker;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.access.cma.view.CmaAccessActivity;
import static testsupport.Waits.waitFor;

/**
 * The coach access screen against the backend stand-in: the start opens it for a coach who signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachingAccessTest {
    /**
     * The same credentials are registered on the server and then typed on the access screens.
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
        AppBase.instance.applicationComponent.sessionHandler.createHttpClients();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
        System.clearProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org");
    }

    @Test
    public void aUserWithoutCoachClubIsLoggedOutAgainAfterTheSync() throws Exception {
        // Registers the account and logs out, so the server holds it while the app starts signed
        // out.
        AppBase.instance.applicationComponent.provideAccessModel().registerWithEmail(EMAIL, PASSWORD).toBlocking().value();
        AppBase.instance.applicationComponent.sessionHandler.logout().toBlocking().value();

        // The screen is started directly, with the smart lock extra set to false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachingAccessActivity.class)
                .putExtra(CoachingAccessActivity.EXTRA_USE_GOOGLE_SMART_LOCK, false);
        ActivityController<CoachingAccessActivity> screen = Robolectric.buildActivity(CoachingAccessActivity.class, intent).setup();
        CoachingAccessActivity activity = screen.get();
        ((EditText) activity.findViewById(R.id.email)).setText(EMAIL);
        ((EditText) activity.findViewById(R.id.password)).setText(PASSWORD);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the buttons' double-click guard
        activity.findViewById(R.id.login_button).performClick();

        // Signing in is followed by a started service whose action has to be the
        // after-authentication sync.
        waitFor(() -> AppBase.prefs.isUserLoggedIn());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertEquals(SyncService.SyncType.AFTER_AUTHENTICATION_SYNC.name(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());

        // Publishing the sync end stands for the sync finishing. The account was never made a
        // coach, so the screen shows the no-coach error and signs the user out.
        new SyveVioTracker().publishSyncFinished(SyncService.SyncType.AFTER_AUTHENTICATION_SYNC);
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return message != null && activity.getString(R.string.no_coach_error).equals(message.getText().toString());
        });
        assertFalse(AppBase.prefs.isUserLoggedIn());
        // No screen is started after the error.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        screen.pause(); // stops listening for sync ends, which later tests publish
    }

    /**
     * Fills email and password and waits out the guard; the caller then taps the button it is
     * testing.
     */
    private static void enter(android.app.Activity screen, String email, String password) {
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the buttons' double-click guard
    }

    @Test
    public void aCoachWhoSignedOutStartsOnTheCoachAccessScreenWhereLoginSignUpAndTheMarketingLinkWork() throws Exception {
        AppBase.instance.applicationComponent.provideAccessModel().registerWithEmail(EMAIL, PASSWORD).toBlocking().value();
        AppBase.instance.applicationComponent.sessionHandler.logout().toBlocking().value();
        // Marks the account as a coach on the server; the 7 is passed through unchanged.
        accounts.makeCoach(EMAIL, 7);
        // the coach signs in on the access screen the start opens, then signs out
        Robolectric.buildActivity(LauncherActivity.class).setup();
        ActivityController<CmaAccessActivity> member = Robolectric.buildActivity(CmaAccessActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        enter(member.get(), EMAIL, PASSWORD);
        member.get().findViewById(R.id.login_button).performClick();
        waitFor(() -> AppBase.prefs.isUserLoggedIn());
        // Paused before logout, like the screen at the end of the first test.
        member.pause();
        AppBase.instance.applicationComponent.sessionHandler.logout().toBlocking().value();
        // Clearing the queue leaves only what the next launcher starts to be read.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // After a coach has signed out, the launcher starts CoachingAccessActivity instead of the
        // member access screen.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CoachingAccessActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CoachingAccessActivity> screen = Robolectric.buildActivity(CoachingAccessActivity.class, next).setup();
        CoachingAccessActivity activity = screen.get();
        // The marketing link starts WebPageActivity with the coach marketing URL string as its URL
        // extra.
        activity.findViewById(R.id.marketing_link).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(activity.getString(R.string.coach_marketing_url), page.getStringExtra(WebPageActivity.EXTRA_URL));

        enter(activity, "newcoach@example.org", PASSWORD);
        // Sign-up starts CoachOnboardingActivity during the click itself; the check follows
        // without any wait.
        activity.findViewById(R.id.sign_up_button).performClick();
        assertEquals(CoachOnboardingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        enter(activity, EMAIL, PASSWORD);
        activity.findViewById(R.id.login_button).performClick();
        waitFor(() -> AppBase.prefs.isUserLoggedIn());
        // Once the sync end is published, a coach account is sent on to CoachHomeActivity.
        new SyveVioTracker().publishSyncFinished(SyncService.SyncType.AFTER_AUTHENTICATION_SYNC);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CoachHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        screen.pause();
    }
}
