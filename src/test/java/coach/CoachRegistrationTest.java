/*
 * Takes a new coach from the coaching access screen through sign-up and the coach onboarding to
 * the coach home, against a local backend whose account endpoints record the registration. The
 * sign-up tap only starts the onboarding. The onboarding pages take the coach and club names, then
 * the client size, location and goal, and the register button creates the account and signs in.
 * The test checks the recorded registration, reports the post-sign-up sync as finished itself, and
 * presses next until a new activity starts, which must be the coach home.
 */
package coach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.coach.onboarding.view.CoachOnboardingActivity;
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
 * A new coach signs up on the coach access screen, registers (basic info, survey) at the stand-in,
 * goes through the explanation and lands on the coach home.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachRegistrationTest {
    /**
     * Not registered beforehand, so sign-up starts from a fresh account.
     */
    private static final String EMAIL = "newcoach@example.org";
    private static final String PASSWORD = "secret12";

    private BackendServer server;
    private AccountEndpoints accounts;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer();
        accounts = new AccountEndpoints().register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // Rebuilt after the base URL is set, so requests go to the local server.
        AppBase.instance.applicationComponent.sessionHandler.createHttpClients();
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps a later test from being built against this server's address.
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    @Test
    public void aNewCoachRegistersAndLandsOnCoachHome() throws Exception {
        Intent accessIntent = new Intent(RuntimeEnvironment.getApplication(), CoachingAccessActivity.class)
                .putExtra(CoachingAccessActivity.EXTRA_USE_GOOGLE_SMART_LOCK, false);
        ActivityController<CoachingAccessActivity> accessScreen = Robolectric.buildActivity(CoachingAccessActivity.class, accessIntent).setup();
        CoachingAccessActivity access = accessScreen.get();
        ((EditText) access.findViewById(R.id.email)).setText(EMAIL);
        ((EditText) access.findViewById(R.id.password)).setText(PASSWORD);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the buttons' double-click guard
        access.findViewById(R.id.sign_up_button).performClick();
        // The sign-up tap only opens the onboarding; the account is created later by its register
        // button.
        Intent onboardingIntent = shadowOf(access).getNextStartedActivity();
        assertEquals(CoachOnboardingActivity.class.getName(), onboardingIntent.getComponent().getClassName());
        accessScreen.pause(); // the onboarding covers it: it stops listening for sync ends

        ActivityController<CoachOnboardingActivity> controller = Robolectric.buildActivity(CoachOnboardingActivity.class, onboardingIntent).setup();
        CoachOnboardingActivity activity = controller.get();
        // Lets the onboarding run two seconds of main-looper time, as was done on the access
        // screen, before its buttons are used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((EditText) activity.findViewById(R.id.coach_name)).setText("Coach Carla");
        ((EditText) activity.findViewById(R.id.club_name)).setText("Carla's Gym");
        activity.findViewById(R.id.basic_info_next_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Page index 1 is the survey page that follows basic info.
        assertEquals(1, activity.getCurrentCoachRegistrationPage());
        // These answers show up on the server as CLIENTS_4_TILL_10, physical_location 1 and the
        // NUTRITION_COACHING goal, as checked below.
        activity.findViewById(R.id.client_size_4_till_10_button).performClick();
        activity.findViewById(R.id.physical_location_yes_button).performClick();
        activity.findViewById(R.id.nutrition_coaching_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.register_button).performClick();

        // Being logged in marks that registration has gone through, so the server record can be
        // read.
        waitFor(() -> AppBase.prefs.isUserLoggedIn());
        AccountEndpoints.Account account = accounts.account(EMAIL);
        assertEquals("CLIENTS_4_TILL_10", account.coachRegistration.getString("amount_of_clients"));
        assertEquals("NUTRITION_COACHING", account.coachRegistration.getJSONArray("goals").getString(0));
        assertEquals(1, account.coachRegistration.getInt("physical_location"));
        // Nothing runs the sync service here, so the test publishes the sync end that the
        // onboarding waits for.
        new SyveVioTracker().publishSyncFinished(SyncService.SyncType.AFTER_AUTHENTICATION_SYNC);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Presses next at most four times and stops as soon as an activity is started, so the
        // exact number of explanation pages does not matter.
        for (int page = 0; page < 4 && shadowOf(activity).peekNextStartedActivity() == null; page++) {
            activity.findViewById(R.id.next_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoachHomeActivity.class.getName(), home.getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
