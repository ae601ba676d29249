package velrato.android.common.structure.data.session;

import android.content.Context;

import java.util.concurrent.Callable;

import app.android.common.structure.domain.job.clean.CleanupJob;
import app.auth.token.AuthFailedListener;
import app.core.base.Preferences;
import app.network.NetworkClients;
import app.network.StoredSession;
import auth.AuthType;
import j.a.b.d.b.l.y.UserModel;
import rx.Single;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Starts and ends the signed-in session kept in the preferences, which the HTTP clients read
 * through the stored session. Starting or ending a session creates the app's HTTP clients again,
 * as they read the credentials when they are created.
 */
public class SessionHandler implements AuthFailedListener {

    private final Preferences prefs;
    public final StoredSession storedSession;

    public SessionHandler(Context context, Preferences prefs) {
        this.prefs = prefs;
        this.storedSession = new StoredSession(prefs.sharedPreferences, context.getString(R.string.test_account_read_only));
    }

    public void createHttpClients() {
        NetworkClients.setCurrent(new NetworkClients(storedSession, storedSession, this, storedSession, storedSession));
    }

    /** Stores the session of a user signed in (or just signed up) with email and password. */
    public void startSession(String email, String password, UserModel user, boolean isNewUser) {
        prefs.sharedPreferences.edit()
                .putString("profile.authtype", AuthType.AUTH_TYPE_BASIC_AUTH.toString())
                .putInt("profile.user_id", (int) user.userId)
                .putBoolean("profile.is_coach", user.isCoach)
                .putString("profile.coach_clubs", user.coachClubs)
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

    /** Neither the token refresh nor a new login was accepted: the session is over. */
    @Override
    public void onAuthFailed() {
        logout().toBlocking().value();
    }
}
