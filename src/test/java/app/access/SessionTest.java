package app.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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

import java.time.Duration;

import app.base.common.structure.domain.syncing.SyncUseCase;
import app.launch.LauncherActivity;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import backend.AccountEndpoints;
import backend.BackendServer;
import backend.ClubHomeEndpoints;
import common.AppBase;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;
import velrato.android.common.structure.domain.model.club.ClubFeatures;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.access.cma.view.CmaAccessActivity;

/**
 * The session that a sign-up on the access screen starts, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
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

    /** Signs up on the access screen that the launcher opens; returns once the app starts its sync. */
    private void signUp() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        CmaAccessActivity activity = Robolectric.buildActivity(CmaAccessActivity.class, next).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText(EMAIL);
        ((EditText) activity.findViewById(R.id.password)).setText(PASSWORD);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.register_button).performClick();
        for (int i = 0; i < 250 && shadowOf(app).peekNextStartedService() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AppBase.prefs.isUserLoggedIn());
    }

    @Test
    public void callsOnTheMainClientCarryTheBearerTokenOfTheSignUp() throws Exception {
        signUp();

        OkHttpClient client = (OkHttpClient) NetworkClients.getCurrent().retrofitClients.primary.callFactory();
        Response response = client.newCall(new Request.Builder().url(server.baseUrl() + "v0/user/current").build()).execute();

        assertEquals(200, response.code());
    }

    @Test
    public void theUserRecordIsKeptAndThePaymentSyncRefreshesIt() throws Exception {
        signUp();
        assertEquals("anna", AppBase.prefs.getString("profile.username_url", null));
        assertFalse(AppBase.prefs.isPro());

        accounts.account(EMAIL).pro = true;
        new SyncUseCase(RuntimeEnvironment.getApplication()).iabPaymentSync().toBlocking().value();

        assertTrue(AppBase.prefs.isPro());
    }

    @Test
    public void theClubsFeaturesComeWithTheUserSyncAndGoAtSignOut() throws Exception {
        ClubHomeEndpoints.register(server).setFeatures(12, new JSONObject().put("enable_habits", true));
        signUp();
        accounts.addMembership(EMAIL, 12, 345, "M-7", "EXT-9");
        new SyncUseCase(RuntimeEnvironment.getApplication()).userSync().toBlocking().value();
        assertTrue(new ClubFeatures().isHabitsEnabled());

        AppBase.instance.applicationComponent.sessionHandler.logout().toBlocking().value();
        assertFalse(new ClubFeatures().isHabitsEnabled());
    }
}
