/*
 * Exercises the app's network clients against a local backend server started before each test.
 * Each test points the API base URL and the public-IP host at that server through system
 * properties. It then installs a NetworkClients instance that takes tokens and credentials from a
 * StoredSession over the default shared preferences and counts auth failures. Helpers sign up
 * through a basic-auth access request, log in through the secondary Retrofit client, and send a
 * bearer call through the primary client's OkHttp factory. Tests expire or revoke tokens on the
 * server to see refresh, re-login and failure reporting, and also check added query parameters and
 * error mapping.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.android.common.structure.data.AppPackage;
import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.data.api.error.HttpError;
import app.android.common.structure.data.api.response.ApiResponse;
import app.android.common.structure.data.http.HttpRequester;
import app.android.common.structure.domain.api.user.body.AccessRequestBody;
import app.android.common.structure.domain.api.user.request.BasicAuthRequestBase;
import app.android.common.structure.domain.api.user.request.UserCurrentApiRequestGet;
import app.android.common.structure.domain.api.user.response.UserCurrentApiResponseParser;
import app.api.error.ApiError;
import app.auth.model.AuthApi;
import app.network.errors.ResponseExtensionsKt;
import auth.AuthType;
import backend.AccountEndpoints;
import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import response.parse.ParseFunc;
import unnamed.ErrorMappingFunction;
import velrato.android.common.structure.domain.api.user.jsonmodel.UserJsonModel;
import velrato.android.networking.api.auth.LoginRequestBody;
import velrato.android.networking.api.auth.LoginResult;
import velrato.android.virtuagym.structure.domain.api.client.response.error.ErrorMapper;
import velrato.android.virtuagym.structure.domain.model.response.error.ErrorDetails;

/**
 * The network layer wired as the program wires it (NetworkClients), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private static final String EMAIL = "anna@example.org";
    private static final String PASSWORD = "secret12";

    private BackendServer server;
    private AccountEndpoints accounts;

    private SharedPreferences preferences;
    private StoredSession session;
    /**
     * Incremented by the auth-failure callback handed to NetworkClients; only the failed re-login
     * test expects it to move.
     */
    private int authFailures;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer();
        accounts = new AccountEndpoints().register(server);
        server.start();
        // The base URL and the public-IP host both resolve to the local server; stopServer clears
        // the same properties so later tests are not redirected.
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        System.setProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org", server.baseUrl() + "ipify/");
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The second argument is the message given for writes refused to a test account, checked
        // in the test-account test.
        session = new StoredSession(preferences, "Not allowed for the test account");
        wire();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
        System.clearProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org");
    }

    private void wire() {
        // One StoredSession fills four of the five roles. Wire runs again after credentials are
        // stored, installing a fresh NetworkClients.
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> authFailures++, session, session));
    }

    private void storeCredentials(String email, String password) {
        // apply updates the in-memory preferences at once, so the NetworkClients built next can
        // already read the credentials.
        preferences.edit().putString(StoredSession.EMAIL, email).putString(StoredSession.PASSWORD, password).apply();
        wire();
    }

    /** The sign-up as the access requester runs it: public-IP look-up, then PUT user. */
    private ApiResponse signUp(String email, String password) throws Throwable {
        String ip = new HttpRequester().get("http://api.ipify.org").toBlocking().value();
        // The overrides make the request authenticate with basic auth as the very account being
        // created.
        BasicAuthRequestBase request = new BasicAuthRequestBase(new AccessRequestBody(email, password, ip), true) {
            @Override public AuthType getAuthType() { return AuthType.AUTH_TYPE_BASIC_AUTH; }
            @Override public String getEmail() { return email; }
            @Override public String getPassword() { return password; }
        };
        try {
            return new ApiClient().executeAsync(request).toBlocking().value();
        } catch (RuntimeException e) {
            // The blocking call wraps failures in a RuntimeException; unwrapping an HttpError lets
            // tests catch it by its own type.
            throw e.getCause() instanceof HttpError ? e.getCause() : e;
        }
    }

    private ApiResponse userCurrent() {
        // No credentials are passed here, so the call authenticates with whatever the session
        // currently holds.
        return new ApiClient().executeAsync(new UserCurrentApiRequestGet(new AppPackage("app.test"))).toBlocking().value();
    }

    /**
     * Logs in through the secondary Retrofit client and stores both returned tokens in the
     * session, which the bearer calls then use.
     */
    private void logIn() throws Exception {
        LoginResult result = NetworkClients.getCurrent().retrofitClients.secondary.create(AuthApi.class)
                .login(new LoginRequestBody(EMAIL, PASSWORD)).execute().body();
        session.setAccessToken(result.getAccessToken());
        session.setRefreshToken(result.getRefreshToken());
    }

    private Response bearerCall() throws Exception {
        // Using the primary client's call factory directly sends a raw request through that
        // client's token handling without needing a Retrofit service.
        OkHttpClient client = (OkHttpClient) NetworkClients.getCurrent().retrofitClients.primary.callFactory();
        return client.newCall(new Request.Builder().url(server.baseUrl() + "v0/user/current").build()).execute();
    }

    @Test
    public void expiredTokenIsRefreshedBeforeTheCall() throws Throwable {
        signUp(EMAIL, PASSWORD);
        // A negative lifetime makes login issue an access token that is already 60 seconds
        // expired; restoring 3600 makes the refreshed token valid.
        accounts.accessTokenLifetimeSeconds = -60;
        logIn();
        String expired = session.getAccessToken();
        accounts.accessTokenLifetimeSeconds = 3600;

        Response response = bearerCall();

        // A 200 here means the client replaced the expired token before the call; the new token
        // still belongs to the same account.
        assertEquals(200, response.code());
        assertNotEquals(expired, session.getAccessToken());
        assertEquals(EMAIL, accounts.accessTokenAccount(session.getAccessToken()).email);
    }

    @Test
    public void unauthorizedCallLogsInAgainWithTheStoredCredentials() throws Throwable {
        signUp(EMAIL, PASSWORD);
        logIn();
        String revoked = session.getAccessToken();
        // Once both tokens are revoked, the only way to a 200 is a fresh login with the stored
        // email and password.
        accounts.revokeTokens(EMAIL);
        storeCredentials(EMAIL, PASSWORD);

        Response response = bearerCall();

        assertEquals(200, response.code());
        assertNotEquals(revoked, session.getAccessToken());
        // A successful re-login must not call the failure callback.
        assertEquals(0, authFailures);
    }

    @Test
    public void failedReLoginTellsTheListener() throws Throwable {
        signUp(EMAIL, PASSWORD);
        logIn();
        accounts.revokeTokens(EMAIL);
        // The stored password no longer matches, so the re-login fails: the 401 is passed back and
        // the callback fires exactly once.
        storeCredentials(EMAIL, "changed-elsewhere");

        assertEquals(401, bearerCall().code());
        assertEquals(1, authFailures);
    }

    @Test
    public void signUpCreatesTheAccountThatBasicAndSocialAuthFind() throws Throwable {
        ApiResponse signedUp = signUp(EMAIL, PASSWORD);
        assertTrue(signedUp.isSuccessful());
        assertEquals("127.0.0.1", accounts.account(EMAIL).signUpIp);

        storeCredentials(EMAIL, PASSWORD);
        // ParseFunc turns the raw API response into the parsed user list; the cast is needed
        // because call returns an untyped result.
        List<UserJsonModel> users = (List<UserJsonModel>) new ParseFunc<UserJsonModel>(new UserCurrentApiResponseParser()).call(userCurrent());
        assertEquals(EMAIL, users.get(0).email);

        accounts.linkSocialToken("fb-token", EMAIL);
        // Clearing the preferences drops the stored email and password, so this call can only
        // authenticate with the social token.
        preferences.edit().clear().putString(StoredSession.FB_ACCESS_TOKEN, "fb-token")
                .putString(StoredSession.FB_ACCESS_TOKEN_EXPIRES, "1893456000").apply();
        ApiResponse social = userCurrent();
        assertTrue(social.isSuccessful());
        assertTrue(social.requestUrl.contains("auth_type=facebook&fb_access_token=fb-token"));
    }

    @Test
    public void actAsUserAddsItsQuery() {
        preferences.edit().putInt(StoredSession.ACT_AS_USER_ID, 42).apply();
        // With no credentials stored the call fails, and the failed response's request shows the
        // query parameters the client added.
        HttpError error = (HttpError) expectError();
        assertEquals("42", error.response.request().url().queryParameter("act_as_user"));
    }

    @Test
    public void apiKeyIsAddedToEveryRequest() {
        HttpError error = (HttpError) expectError();
        assertEquals("YOUR_API_KEY", error.response.request().url().queryParameter("api_key"));
    }

    @Test
    public void testAccountWritesAreAnsweredLocallyAndReadsGetTheTestClub() throws Throwable {
        // A stored test-account club id makes the client answer writes itself with status 499 and
        // the session's message, so no account is created on the server.
        preferences.edit().putLong(StoredSession.TEST_ACCOUNT_CLUB_ID, 7).apply();
        try {
            signUp(EMAIL, PASSWORD);
            throw new AssertionError("sign-up went through");
        } catch (HttpError error) {
            assertEquals(499, error.response.code());
            assertEquals("Not allowed for the test account", error.getMessage());
        }
        assertNull(accounts.account(EMAIL));
        HttpError read = (HttpError) expectError();
        // Reads still reach the server, tagged with the club id as a query parameter.
        assertEquals("7", read.response.request().url().queryParameter("apple_test_club_id"));
    }

    @Test
    public void errorCodesMapToTheirMessages() throws Throwable {
        signUp(EMAIL, PASSWORD);
        HttpError inUse = null;
        try {
            // A second sign-up with the same email is refused; the HttpError is kept for both
            // mappings below.
            signUp(EMAIL, "another1");
        } catch (HttpError error) {
            inUse = error;
        }
        assertEquals(ApiError.EMAIL_IN_USE, ApiError.Companion.getApiError(new ApiResponse(inUse.response)));
        // The mapping function turns the HttpError into ErrorDetails whose message resource is the
        // in-use text.
        ErrorDetails details = (ErrorDetails) new ErrorMappingFunction(0, new ErrorMapper(), new ErrorDetails()).call(inUse);
        assertEquals("This email address is already in use.",
                RuntimeEnvironment.getApplication().getString(details.apiError.getMessageId()));

        storeCredentials(EMAIL, "wrong-password");
        // A wrong password yields a plain 401 with no specific API error, so it maps to
        // UNEXPECTED.
        ApiResponse refused = new ApiResponse(((HttpError) expectError()).response);
        assertEquals(401, refused.statusCode);
        assertFalse(refused.isSuccessful());
        assertEquals(ApiError.UNEXPECTED, ApiError.Companion.getApiError(refused));
        // has4XXError is checked on a raw Retrofit login response with the same wrong password.
        assertTrue(ResponseExtensionsKt.has4XXError(NetworkClients.getCurrent().retrofitClients.secondary
                .create(AuthApi.class).login(new LoginRequestBody(EMAIL, "wrong-password")).execute()));
    }

    /** user/current without valid credentials: the error the API client gives. */
    private Throwable expectError() {
        // Only a RuntimeException from the blocking call counts; its cause is returned, and a
        // successful call fails the test.
        try {
            userCurrent();
        } catch (RuntimeException e) {
            return e.getCause();
        }
        throw new AssertionError("call succeeded");
    }
}
