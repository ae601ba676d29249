package app.network;

import app.auth.model.ActAsUserProvider;
import app.auth.model.CredentialsProvider;
import app.auth.model.TestAccountSettings;
import app.auth.refresh.AccessTokenRefresher;
import app.auth.token.AuthFailedListener;
import app.auth.token.AuthTokenStorage;
import app.auth.token.RetrofitFactory;
import app.network.interceptors.ActAsUserInterceptor;
import app.network.interceptors.ApiKeyInterceptor;
import app.network.interceptors.AuthInterceptor;
import app.network.interceptors.AuthInterceptor2;
import app.network.interceptors.TestAccountInterceptor;
import app.network.interceptors.TokenAuthenticator;
import common.AppBase;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The app's HTTP clients, wired from the stored session (credentials, tokens, act-as-user and
 * test-account settings):
 * - apiHttpClient for the API requesters: test account guard, Basic or social-token auth,
 *   act-as-user, API key;
 * - retrofitClients: primary with the bearer token (refreshed before it expires, and again on a
 *   401), secondary without it for the logins that the refresh falls back to;
 * - plainHttpClient for outside URLs.
 * The API clients keep the device clock's offset to the server's (device time less the answer's
 * Date header, in seconds) as device_server_time_offset_seconds, which the check-in code corrects
 * its time by.
 * The Application creates one with {@link #setCurrent}; the stored credentials are read when it
 * is created, so it is created again after a sign-in.
 */
public final class NetworkClients {
    private static NetworkClients current;

    public final OkHttpClient apiHttpClient;
    public final OkHttpClient plainHttpClient;
    public final RetrofitFactory.RetrofitClients retrofitClients;

    private static final Interceptor SERVER_TIME_OFFSET = chain -> {
        okhttp3.Response response = chain.proceed(chain.request());
        java.util.Date serverTime = response.headers().getDate("Date");
        if (serverTime != null) {
            AppBase.prefs.sharedPreferences.edit().putLong("device_server_time_offset_seconds",
                    (System.currentTimeMillis() - serverTime.getTime()) / 1000).apply();
        }
        return response;
    };

    public NetworkClients(CredentialsProvider credentialsProvider, AuthTokenStorage authTokenStorage, AuthFailedListener authFailedListener, ActAsUserProvider actAsUserProvider, TestAccountSettings testAccountSettings) {
        RetrofitFactory factory = RetrofitFactory.INSTANCE;
        plainHttpClient = factory.generateBaseHttpClientBuilder().build();
        apiHttpClient = factory.generateBaseHttpClientBuilder()
                .addInterceptor(new TestAccountInterceptor(testAccountSettings))
                .addInterceptor(new AuthInterceptor2(credentialsProvider))
                .addInterceptor(new ActAsUserInterceptor(actAsUserProvider))
                .addInterceptor(new ApiKeyInterceptor())
                .addInterceptor(SERVER_TIME_OFFSET)
                .build();

        retrofitClients = new RetrofitFactory.RetrofitClients(null, null);
        retrofitClients.secondary = retrofit(plainHttpClient);
        AccessTokenRefresher refresher = new AccessTokenRefresher(authFailedListener, authTokenStorage, credentialsProvider.getCredentials(), retrofitClients);
        OkHttpClient bearerClient = factory.generateBaseHttpClientBuilder()
                .addInterceptor(new AuthInterceptor(authTokenStorage, refresher))
                .authenticator(new TokenAuthenticator(authTokenStorage, refresher))
                .addInterceptor(SERVER_TIME_OFFSET)
                .build();
        retrofitClients.primary = retrofit(bearerClient);
    }

    private static Retrofit retrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(NetworkSettings.apiBaseUrl())
                .addConverterFactory(RetrofitFactory.INSTANCE.createMoshiConverter())
                .client(client)
                .build();
    }

    public static NetworkClients getCurrent() {
        return current;
    }

    public static void setCurrent(NetworkClients clients) {
        current = clients;
    }
}
