/*
 * OkHttp interceptor that sets an Authorization bearer header on each request, replacing any
 * existing one. URLs containing auth/refresh get the stored refresh token as it is. All other
 * requests get the stored access token, whose expiry is read from its JWT exp claim. If that token
 * has expired or its expiry can't be read, AccessTokenRefresher renews it synchronously before the
 * request proceeds, so the request waits for the renewal.
 */
package app.network.interceptors;

import android.os.Build;
import android.util.Base64;

import app.auth.refresh.AccessTokenRefresher;
import app.auth.token.AuthTokenStorage;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Adds the bearer token to every request, refreshing an expired access token first.
 */
public final class AuthInterceptor implements Interceptor {
    public final AuthTokenStorage authTokenInteractor;
    public final AccessTokenRefresher tokenRefreshInteractor;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (chain == null) {
            Intrinsics.checkParameterIsNotNull(null, "chain");
            throw null;
        } else {
            String url = chain.request().url().toString();
            boolean valid = false;
            String accessToken;
            // A plain case-sensitive substring match, so any URL containing auth/refresh takes
            // this branch, and its token is sent without an expiry check.
            if (StringsKt.contains((CharSequence) url, (CharSequence) "auth/refresh", false)) {
                // the refresh call is authorized with the refresh token
                accessToken = authTokenInteractor.getRefreshToken();
            } else {
                accessToken = authTokenInteractor.getAccessToken();
                // A null stored access token fails here with an exception rather than triggering a
                // refresh.
                if (accessToken == null) {
                    Intrinsics.checkParameterIsNotNull(null, "accessToken");
                    throw null;
                }

                // the expiry time is read from the "exp" claim in the token's payload part
                List parts = StringsKt.split(accessToken, new String[]{"."}, false, 0);
                Long expiresAt;
                // Any split other than three dot-separated parts leaves the expiry unknown, which
                // forces a refresh.
                if (parts.size() == 3) {
                    try {
                        JSONObject payload;
                        // Below API 26, android.util.Base64 with default flags does the decoding;
                        // from API 26, the java.util basic decoder does. A decode failure,
                        // malformed JSON or a missing exp is caught below and also forces a
                        // refresh.
                        if (Build.VERSION.SDK_INT < 26) {
                            byte[] decoded = Base64.decode((String) parts.get(1), 0);
                            Intrinsics.checkExpressionValueIsNotNull(decoded, "Base64.decode(parts[1], 0)");
                            String json = new String(decoded, Charsets.UTF_8);
                            payload = new JSONObject(json);
                        } else {
                            byte[] decoded = java.util.Base64.getDecoder().decode((String) parts.get(1));
                            Intrinsics.checkExpressionValueIsNotNull(decoded, "java.util.Base64.getDecoder().decode(parts[1])");
                            String json = new String(decoded, Charsets.UTF_8);
                            payload = new JSONObject(json);
                        }

                        expiresAt = payload.getLong("exp");
                    } catch (Exception e) {
                        expiresAt = null;
                    }
                } else {
                    expiresAt = null;
                }

                if (expiresAt != null) {
                    long exp = expiresAt;
                    // exp is in seconds, so the clock is divided down. With exp 1000, a clock of
                    // 999999 ms gives 999 and the token is valid, while 1000000 ms gives 1000 and
                    // the token is renewed.
                    if (System.currentTimeMillis() / 1000 < exp) {
                        valid = true;
                    }
                }

                if (!valid) {
                    accessToken = tokenRefreshInteractor.refreshAccessToken();
                    if (accessToken == null) {
                        // A failed refresh still sends the request, with the header reduced to
                        // Bearer and a space and no token.
                        accessToken = "";
                    }
                }
            }

            Request request = chain.request();
            if (request == null) {
                throw null;
            }
            return chain.proceed(
                request.newBuilder().header("Authorization", "Bearer " + accessToken).build()
            );
        }
    }

    public AuthInterceptor(AuthTokenStorage authTokenInteractor, AccessTokenRefresher tokenRefreshInteractor) {
        if (authTokenInteractor == null) {
            Intrinsics.checkParameterIsNotNull(null, "authTokenInteractor");
            throw null;
        } else if (tokenRefreshInteractor == null) {
            Intrinsics.checkParameterIsNotNull(null, "tokenRefreshInteractor");
            throw null;
        } else {
            this.authTokenInteractor = authTokenInteractor;
            this.tokenRefreshInteractor = tokenRefreshInteractor;
        }
    }
}
