/*
 * Obtains a fresh access token for the network layer, blocking on synchronous Retrofit calls. It
 * first posts auth/refresh on the primary client. If that answers with a non-2xx status, it signs
 * in again on the secondary client with the stored email and password or Facebook token. Whichever
 * call succeeds has its tokens written to AuthTokenStorage, where AuthInterceptor and
 * TokenAuthenticator read them, and the new access token is returned. A rejected re-login calls
 * AuthFailedListener.onAuthFailed and yields null, and network errors surface as IOException from
 * execute.
 */
package app.auth.refresh;

import velrato.android.networking.api.auth.LoginRequestBody;
import velrato.android.networking.api.auth.LoginResult;

import app.auth.model.AuthApi;
import app.auth.model.FacebookLoginRequestBody;
import app.auth.model.UserCredentials;
import app.auth.token.AuthFailedListener;
import app.auth.token.AuthTokenStorage;
import app.auth.token.RetrofitFactory;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class AccessTokenRefresher {

    public final AuthFailedListener authFailedListener;
    public final AuthTokenStorage authTokenInteractor;
    /**
     * Consulted only when the refresh call fails; its login flags pick which fallback login runs.
     */
    public final UserCredentials userCredentials;
    /**
     * primary serves the refresh call and secondary the fallback logins; either one being null
     * when it is needed throws a NullPointerException.
     */
    public final RetrofitFactory.RetrofitClients retrofit;

    /**
     * Refreshes the access token; if that fails, signs in again with the stored credentials.
     * Returns the new access token, or null.
     */
    public final String refreshAccessToken() throws IOException {
        Retrofit primary = retrofit.primary;
        if (primary == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Blocks the calling thread. The request has no body, so any credential has to be added by
        // the client, for example by AuthInterceptor, which sends the refresh token for URLs
        // containing auth/refresh.
        Response refreshResponse = primary.create(AuthApi.class).refreshAccessToken().execute();
        Intrinsics.checkExpressionValueIsNotNull(refreshResponse, "retrofit.retrofitWithInt\u2026               .execute()");
        // Any 2xx code counts as success. A 2xx with a null body falls through to return null,
        // without trying a login and without notifying the listener.
        if (refreshResponse.isSuccessful()) {
            LoginResult result = (LoginResult) refreshResponse.body();
            if (result != null) {
                Intrinsics.checkExpressionValueIsNotNull(result, "it");
                String accessToken = result.getAccessToken();
                String refreshToken = result.getRefreshToken();
                authTokenInteractor.setAccessToken(accessToken);
                // A missing refresh token keeps the previously stored one, so only the access
                // token is replaced.
                if (refreshToken != null) {
                    authTokenInteractor.setRefreshToken(refreshToken);
                }

                return accessToken;
            }
        } else {
            UserCredentials credentials = userCredentials;
            Call<LoginResult> loginCall;
            // Email takes precedence when both login flags are set. With neither set, no login is
            // attempted and null is returned without calling the listener.
            if (credentials.isLoggedInWithEmail()) {
                String username = credentials.getUsername();
                // An email login with a null username or password throws a NullPointerException
                // instead of returning null.
                if (username == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                String password = credentials.getPassword();
                if (password == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                Retrofit secondary = retrofit.secondary;
                if (secondary == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                loginCall = secondary.create(AuthApi.class).login(new LoginRequestBody(username, password));
            } else if (credentials.isLoggedInWithFacebook()) {
                String fbAccessToken = credentials.getFbAccessToken();
                if (fbAccessToken == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                Retrofit secondary = retrofit.secondary;
                if (secondary == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                loginCall = secondary.create(AuthApi.class).loginUsingFacebook(new FacebookLoginRequestBody(fbAccessToken));
            } else {
                loginCall = null;
            }

            Response loginResponse;
            if (loginCall != null) {
                loginResponse = loginCall.execute();
            } else {
                loginResponse = null;
            }

            // loginResponse is null only when no login method applied.
            if (loginResponse != null) {
                if (loginResponse.isSuccessful()) {
                    LoginResult loginResult = (LoginResult) loginResponse.body();
                    if (loginResult != null) {
                        Intrinsics.checkExpressionValueIsNotNull(loginResult, "loginResult");
                        String accessToken = loginResult.getAccessToken();
                        String refreshToken = loginResult.getRefreshToken();
                        authTokenInteractor.setAccessToken(accessToken);
                        if (refreshToken != null) {
                            authTokenInteractor.setRefreshToken(refreshToken);
                        }

                        return accessToken;
                    }
                } else {
                    // Only an HTTP rejection of the login reaches the listener; an IOException
                    // from execute propagates earlier and skips it.
                    authFailedListener.onAuthFailed();
                }
            }
        }

        return null;
    }

    /**
     * Each null argument is rejected through Kotlin's Intrinsics check, which throws before any
     * field is assigned.
     */
    public AccessTokenRefresher(AuthFailedListener authFailedListener, AuthTokenStorage authTokenInteractor, UserCredentials userCredentials, RetrofitFactory.RetrofitClients retrofit) {
        if (authFailedListener == null) {
            Intrinsics.checkParameterIsNotNull(null, "authFailedListener");
            throw null;
        }

        if (authTokenInteractor == null) {
            Intrinsics.checkParameterIsNotNull(null, "authTokenInteractor");
            throw null;
        }

        if (userCredentials == null) {
            Intrinsics.checkParameterIsNotNull(null, "userCredentials");
            throw null;
        }

        if (retrofit == null) {
            Intrinsics.checkParameterIsNotNull(null, "retrofit");
            throw null;
        }

        this.authFailedListener = authFailedListener;
        this.authTokenInteractor = authTokenInteractor;
        this.userCredentials = userCredentials;
        this.retrofit = retrofit;
    }
}
