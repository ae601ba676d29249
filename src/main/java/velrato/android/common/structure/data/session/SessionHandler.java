package velrato.android.common.structure.data.session;

import android.content.Context;

import java.util.concurrent.Callable;

import app.android.common.structure.domain.job.clean.CleanupJob;
import app.auth.model.ActAsUserProvider;
import app.auth.model.CredentialsProvider;
import app.auth.model.TestAccountSettings;
import app.auth.model.UserCredentials;
import app.auth.token.AuthFailedListener;
import app.auth.token.AuthTokenStorage;
import app.core.base.Preferences;
import app.network.NetworkClients;
import auth.AuthType;
import j.a.b.d.b.l.y.UserModel;
import rx.Single;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The signed-in session, kept in the preferences: the credentials and tokens the HTTP clients
 * send, the developer settings they apply, and the signed-in user. Starting or ending a session
 * creates the app's HTTP clients again, as they read the credentials when they are created.
 */
public class SessionHandler implements CredentialsProvider, AuthTokenStorage, AuthFailedListener, ActAsUserProvider, TestAccountSettings {

    private final Context context;
    private final Preferences prefs;

    public SessionHandler(Context context, Preferences prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    public void createHttpClients() {
        NetworkClients.setCurrent(new NetworkClients(this, this, this, this, this));
    }

    /** Stores the session of a user signed in (or just signed up) with email and password. */
    public void startSession(String email, String password, UserModel user, boolean isNewUser) {
        prefs.sharedPreferences.edit()
                .putString("profile.authtype", AuthType.AUTH_TYPE_BASIC_AUTH.toString())
                .putInt("profile.user_id", (int) user.userId)
                .putBoolean("profile.is_coach", user.isCoach)
                .putBoolean("profile.is_new_user", isNewUser)
                .apply();
        prefs.setEmail(email);
        prefs.setPassword(password);
        createHttpClients();
    }

    public Single<Boolean> logout() {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                new CleanupJob().run().toBlocking().value();
                Preferences.removeAllWithPrefix(prefs.sharedPreferences, "profile.");
                Preferences.removeAllWithPrefix(prefs.sharedPreferences, "auth.");
                createHttpClients();
                return true;
            }
        });
    }

    @Override
    public UserCredentials getCredentials() {
        AuthType authType = AuthType.ofString(prefs.getString("profile.authtype", null));
        if (authType == AuthType.AUTH_TYPE_BASIC_AUTH) {
            return new UserCredentials(prefs.getString("profile.email", null), prefs.getString("profile.password", null), null, null);
        }
        if (authType == AuthType.AUTH_TYPE_FACEBOOK) {
            return new UserCredentials(null, null, prefs.getString("profile.fb_access_token", null), prefs.getString("profile.fb_access_token_expires", null));
        }
        return new UserCredentials(null, null, null, null);
    }

    @Override
    public String getRefreshToken() {
        return prefs.getString("auth.refresh_token", null);
    }

    @Override
    public void setRefreshToken(String refreshToken) {
        prefs.sharedPreferences.edit().putString("auth.refresh_token", refreshToken).apply();
    }

    @Override
    public String getAccessToken() {
        return prefs.getString("auth.access_token", null);
    }

    @Override
    public void setAccessToken(String accessToken) {
        prefs.sharedPreferences.edit().putString("auth.access_token", accessToken).apply();
    }

    /** Neither the token refresh nor a new login was accepted: the session is over. */
    @Override
    public void onAuthFailed() {
        logout().toBlocking().value();
    }

    @Override
    public boolean isActAsUserEnabled() {
        return getUserId() > 0;
    }

    @Override
    public long getUserId() {
        return prefs.getInt("dev.act_as_user_id", 0);
    }

    @Override
    public boolean isTestAccountEnabled() {
        return prefs.hasStoredTestClubId();
    }

    @Override
    public long getTestAccountClubId() {
        return prefs.sharedPreferences.getLong("test_account_club_id", 0L);
    }

    @Override
    public String getErrorMessage() {
        return context.getString(R.string.test_account_read_only);
    }
}
