package app.coaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.coaching.access.view.CoachingAccessActivity;
import app.network.NetworkSettings;
import backend.AccountEndpoints;
import backend.BackendServer;
import common.AppBase;
import velrato.android.common.structure.domain.sync.SyncService;
import velrato.android.common.structure.presentation.screen.webpage.view.WebPageActivity;
import velrato.android.common.structure.domain.sync.SyveVioTracker;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The coach access screen against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachingAccessTest {
    private static final String EMAIL = "coach@example.org";
    private static final String PASSWORD = "secret12";

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer();
        new AccountEndpoints().register(server);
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

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aUserWithoutCoachClubIsLoggedOutAgainAfterTheSync() throws Exception {
        AppBase.instance.applicationComponent.provideAccessModel().registerWithEmail(EMAIL, PASSWORD).toBlocking().value();
        AppBase.instance.applicationComponent.sessionHandler.logout().toBlocking().value();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachingAccessActivity.class)
                .putExtra(CoachingAccessActivity.EXTRA_USE_GOOGLE_SMART_LOCK, false);
        ActivityController<CoachingAccessActivity> screen = Robolectric.buildActivity(CoachingAccessActivity.class, intent).setup();
        CoachingAccessActivity activity = screen.get();
        ((EditText) activity.findViewById(R.id.email)).setText(EMAIL);
        ((EditText) activity.findViewById(R.id.password)).setText(PASSWORD);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the buttons' double-click guard
        activity.findViewById(R.id.login_button).performClick();

        waitFor(() -> AppBase.prefs.isUserLoggedIn());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertEquals(SyncService.SyncType.AFTER_AUTHENTICATION_SYNC.name(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());

        new SyveVioTracker().publishSyncFinished(SyncService.SyncType.AFTER_AUTHENTICATION_SYNC);
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return message != null && activity.getString(R.string.no_coach_error).equals(message.getText().toString());
        });
        assertFalse(AppBase.prefs.isUserLoggedIn());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        screen.pause(); // stops listening for sync ends, which later tests publish
    }

    @Test
    public void theMarketingLinkOpensTheCoachingSite() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachingAccessActivity.class)
                .putExtra(CoachingAccessActivity.EXTRA_USE_GOOGLE_SMART_LOCK, false);
        ActivityController<CoachingAccessActivity> screen = Robolectric.buildActivity(CoachingAccessActivity.class, intent).setup();
        screen.get().findViewById(R.id.marketing_link).performClick();

        Intent page = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(screen.get().getString(R.string.coach_marketing_url), page.getStringExtra(WebPageActivity.EXTRA_URL));
        screen.pause();
    }
}
