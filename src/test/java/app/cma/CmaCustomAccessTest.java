package app.cma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.activity.cardio.data.ComponentProvider;
import app.network.NetworkSettings;
import backend.AccountEndpoints;
import backend.BackendServer;
import cma.registration.presenter.CmaCustomRegistrationPresenter;
import common.AppBase;
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor;
import velrato.android.virtuagym.injection.component.AppComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter;
import velrato.android.virtuagym.structure.presentation.screen.cma.customaccess.login.view.CmaCustomLoginActivity;
import velrato.android.virtuagym.structure.presentation.screen.cma.customaccess.registration.view.CmaCustomRegistrationActivity;

/**
 * Club member registration (member id + email + password) and account connection against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CmaCustomAccessTest {
    private static final String PASSWORD = "secret12";

    private BackendServer server;
    private AccountEndpoints accounts;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer();
        accounts = new AccountEndpoints().register(server);
        accounts.addClubMember("M-100");
        accounts.addClubMember("M-200");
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

    /** The registration form as the registration presenter reads it. */
    static final class Form implements CmaCustomRegistrationPresenter.View {
        final String customId;
        final String email;
        boolean invalidEmailShown;
        int apiErrorMessageId;

        Form(String customId, String email) {
            this.customId = customId;
            this.email = email;
        }

        @Override public String getCustomId() { return customId; }
        @Override public String getEmail() { return email; }
        @Override public String getPassword() { return PASSWORD; }
        @Override public String getPasswordConfirmation() { return PASSWORD; }
        @Override public void hideKeyboard() { }
        @Override public AccessPresenter.Settings getAccessSettings() { return new AccessPresenter.Settings(false, false, false); }
        @Override public void showNoInternetError() { }
        @Override public void clearErrors() { }
        @Override public void showEmptyEmailError() { }
        @Override public void showInvalidEmail() { invalidEmailShown = true; }
        @Override public void showInvalidPassword() { }
        @Override public void showPasswordsNotMatching() { }
        @Override public void showErrorMessage(int messageId) { }
        @Override public void showApiError(int messageId) { apiErrorMessageId = messageId; }
        @Override public void fillInEmail(String email) { }
        @Override public void closeScreen() { }
    }

    private CmaCustomRegistrationActivity activity;

    private CmaCustomRegistrationPresenter register(Form form) {
        activity = Robolectric.buildActivity(CmaCustomRegistrationActivity.class).setup().get();
        AppComponent component = (AppComponent) ComponentProvider.getComponent(activity);
        CmaCustomRegistrationPresenter presenter = new CmaCustomRegistrationPresenter();
        presenter.customAccessPresenter = component.provideCmaCustomAccessPresenter();
        presenter.customAccessPresenter.setClubName("Club Zero");
        presenter.navigator = component.provideNavigator();
        presenter.networkDetector = component.provideNetworkDetector();
        presenter.analyticsInteractor = new FirebaseAnalyticsInteractor();
        presenter.view = form;
        presenter.customAccessPresenter.setup(presenter);
        presenter.validateAndSignUp();
        return presenter;
    }

    @Test
    public void aClubMemberRegistersAndIsLoggedIn() throws Exception {
        register(new Form("M-100", "member@example.org"));

        waitFor(() -> AppBase.prefs.isUserLoggedIn());
        assertEquals("member@example.org", accounts.clubMemberAccount("M-100").email);
    }

    @Test
    public void aTakenEmailOrUnknownMemberIdShowsItsError() throws Exception {
        AppBase.instance.applicationComponent.provideAccessModel()
                .registerClubMember("M-100", "taken@example.org", PASSWORD, false).toBlocking().value();

        Form taken = new Form("M-200", "taken@example.org");
        register(taken);
        waitFor(() -> taken.invalidEmailShown);

        Form unknown = new Form("M-999", "new@example.org");
        register(unknown);
        waitFor(() -> unknown.apiErrorMessageId == R.string.api_response_member_not_found);
        assertFalse(AppBase.prefs.isUserLoggedIn());
    }

    @Test
    public void anExistingAccountIsConnectedOnTheLoginScreen() throws Exception {
        AppBase.instance.applicationComponent.provideAccessModel().registerWithEmail("old@example.org", PASSWORD).toBlocking().value();
        AppBase.instance.applicationComponent.sessionHandler.logout().toBlocking().value();

        register(new Form("M-200", "old@example.org"));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CmaCustomLoginActivity.class.getName(), intent.getComponent().getClassName());

        CmaCustomLoginActivity login = Robolectric.buildActivity(CmaCustomLoginActivity.class,
                intent.putExtra("extra_use_google_smart_lock", false)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the buttons' double-click guard
        login.findViewById(R.id.sign_in_button).performClick();

        waitFor(() -> AppBase.prefs.isUserLoggedIn());
        assertEquals("old@example.org", accounts.clubMemberAccount("M-200").email);
    }
}
