/*
 * OkHttp Authenticator that answers a rejected response by building a retry with a newer bearer
 * token, or returns null to let the failure stand. It retries only requests that already carried
 * an Authorization header and whose URL contains neither auth/refresh nor auth/login, so failures
 * of the auth endpoints are not retried. A lock on the instance lets one caller refresh while the
 * others reuse its result.
 */
package app.network.interceptors;

import app.auth.refresh.AccessTokenRefresher;
import app.auth.token.AuthTokenStorage;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class TokenAuthenticator implements Authenticator {

    public final AuthTokenStorage authTokenInteractor;
    public final AccessTokenRefresher tokenRefreshInteractor;
    public final String authorizationHeader = "Authorization";

    @Override
    public Request authenticate(final Route route, final Response response) throws IOException {
        if (response == null) {
            Intrinsics.checkParameterIsNotNull(null, "response");
            throw null;
        } else {
            // Read before taking the lock, so that once inside, a changed stored token shows
            // another caller refreshed it meanwhile. For example, two calls both saw t1, the first
            // stores t2, and the second retries with t2 without any network call.
            final String originalAccessToken = authTokenInteractor.getAccessToken();
            // only one failed request at a time refreshes the token
            synchronized (this) {
                String currentAccessToken = authTokenInteractor.getAccessToken();
                boolean hasAuthorization = response.request().header(authorizationHeader) != null;
                boolean isRefreshRequest = StringsKt.contains((CharSequence) response.request().url().toString(), (CharSequence) "auth/refresh", false);
                boolean isLoginRequest = StringsKt.contains((CharSequence) response.request().url().toString(), (CharSequence) "auth/login", false);
                if (hasAuthorization && !isRefreshRequest && !isLoginRequest) {
                    // another request has refreshed the token in the meantime
                    if (!Intrinsics.areEqual((Object) currentAccessToken, (Object) originalAccessToken)) {
                        return retryWithToken(response, currentAccessToken);
                    }
                    // A null result means the refresh and the re-login both failed, so null is
                    // returned and OkHttp delivers the failed response. Otherwise the retry uses
                    // the token the refresher just stored.
                    if (tokenRefreshInteractor.refreshAccessToken() != null) {
                        return retryWithToken(response, authTokenInteractor.getAccessToken());
                    }
                }
                return null;
            }
        }
    }

    /**
     * Copies the failed request with its Authorization header replaced by Bearer and the given
     * token.
     */
    public final Request retryWithToken(Response response, String token) {
        Request request = response.request();
        if (request == null) {
            throw null;
        }
        return request.newBuilder().header(authorizationHeader, "Bearer " + token).build();
    }

    public TokenAuthenticator(AuthTokenStorage authTokenInteractor, AccessTokenRefresher tokenRefreshInteractor) {
        if (authTokenInteractor == null) {
            Intrinsics.checkParameterIsNotNull(null, "authTokenInteractor");
            throw null;
        }

        if (tokenRefreshInteractor == null) {
            Intrinsics.checkParameterIsNotNull(null, "tokenRefrehInteractor");
            throw null;
        }

        this.authTokenInteractor = authTokenInteractor;
        this.tokenRefreshInteractor = tokenRefreshInteractor;
    }
}
