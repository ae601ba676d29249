package velrato.android.common.structure.data.session;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.Callable;

import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.injection.component.DataComponent;
import app.android.common.structure.domain.job.clean.CleanupJob;
import app.api.request.ApiRequest;
import app.auth.model.AuthApi;
import app.auth.token.AuthFailedListener;
import app.core.base.Preferences;
import app.database.SyncTimestamps;
import app.network.NetworkClients;
import app.network.StoredSession;
import auth.AuthType;
import core.common.data.util.log.Log2;
import j.a.b.d.b.l.y.UserModel;
import rx.Single;
import velrato.android.common.structure.domain.api.user.jsonmodel.UserClubMemberJsonModel;
import velrato.android.common.structure.domain.db.clubfeatures.ClubFeatureTable;
import velrato.android.networking.api.auth.LoginRequestBody;
import velrato.android.networking.api.auth.LoginResult;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Starts and ends the signed-in session kept in the preferences, which the HTTP clients read
 * through the stored session. Starting or ending a session creates the app's HTTP clients again,
 * as they read the credentials when they are created.
 */
public class SessionHandler implements AuthFailedListener {

    private final Preferences prefs;
    public final StoredSession storedSession;
    private final SyncTimestamps syncTimestamps;

    public SessionHandler(Context context, Preferences prefs) {
        this.prefs = prefs;
        this.storedSession = new StoredSession(prefs.sharedPreferences, context.getString(R.string.test_account_read_only));
        this.syncTimestamps = new SyncTimestamps(context);
    }

    public void createHttpClients() {
        NetworkClients.setCurrent(new NetworkClients(storedSession, storedSession, this, storedSession, storedSession));
    }

    /**
     * Stores the session of a user signed in (or just signed up) with email and password, and the
     * API's token pair for it, got by the same login that the token refresh falls back to.
     */
    public void startSession(String email, String password, UserModel user, boolean isNewUser) {
        storeUser(user);
        prefs.setEmail(email);
        prefs.setPassword(password);
        createHttpClients();
        try {
            LoginResult tokens = NetworkClients.getCurrent().retrofitClients.secondary.create(AuthApi.class)
                    .login(new LoginRequestBody(email, password)).execute().body();
            if (tokens != null) {
                storedSession.setAccessToken(tokens.getAccessToken());
                storedSession.setRefreshToken(tokens.getRefreshToken());
            }
        } catch (IOException e) {
            Log2.error(e);
        }
        // signed in from here on
        prefs.sharedPreferences.edit()
                .putString("profile.authtype", AuthType.AUTH_TYPE_BASIC_AUTH.toString())
                .putBoolean("profile.is_new_user", isNewUser)
                .apply();
        storeClubFeatures();
    }

    /**
     * Keeps the values of the user record: who the user is, Pro or not, the profile link, membership, trial,
     * the avatar, and the profile's gender, birthday, height and weight with their units, except those the
     * user changed on this device and the profile sync has not sent yet.
     */
    public void storeUser(UserModel user) {
        java.util.Set<String> changed = new velrato.android.common.structure.domain.UserDetails().getChangedProfileValues();
        SharedPreferences.Editor profile = prefs.sharedPreferences.edit().putString("profile.avatar", user.avatar);
        if (user.gender != null && !changed.contains("gender")) {
            profile.putString("profile.gender", user.gender);
        }
        if (user.birthday != null && !changed.contains("birthday")) {
            profile.putLong("profile.birthday", java.sql.Date.valueOf(user.birthday).getTime());
        }
        if (user.length > 0 && !changed.contains("length")) {
            profile.putInt("profile.height", Math.round(user.length));
        }
        if (user.weight > 0 && !changed.contains("weight")) {
            profile.putFloat("profile.weight", user.weight);
        }
        profile.apply();
        prefs.sharedPreferences.edit()
                .putInt("profile.user_id", (int) user.userId)
                .putBoolean("profile.is_coach", user.isCoach)
                .putString("profile.coach_clubs", user.coachClubs)
                .putBoolean("profile.pro", user.isPro)
                .putString("profile.username_url", user.usernameUrl)
                .putString("profile.username", user.username)
                .putBoolean("profile.active_membership", user.activeMembership)
                .putBoolean("profile.trial_expired", user.trialExpired)
                .apply();
        if (user.weightUnit != null && !changed.contains("weight")) {
            prefs.sharedPreferences.edit().putString("profile.weight_unit", user.weightUnit.toUpperCase(java.util.Locale.ROOT)).apply();
        }
        if (user.lengthUnit != null && !changed.contains("length")) {
            prefs.sharedPreferences.edit().putString("profile.height_unit", user.lengthUnit.toUpperCase(java.util.Locale.ROOT)).apply();
        }
        // the member ids at the primary club, which its check-in code carries
        if (user.clubMembers == null) {
            return;
        }
        // without a club of its own choice, the user's first membership is the primary club
        if (prefs.getPrimaryClubId() == 0L && !user.clubMembers.isEmpty() && user.clubMembers.get(0) != null
                && user.clubMembers.get(0).club_id != null) {
            UserClubMemberJsonModel first = user.clubMembers.get(0);
            prefs.sharedPreferences.edit().putLong("primary_club.id", first.club_id)
                    .putLong("primary_club.superclub_id", first.super_club_id == null ? 0L : first.super_club_id).apply();
        }
        for (UserClubMemberJsonModel member : user.clubMembers) {
            if (member != null && member.club_id != null && member.club_id == prefs.getPrimaryClubId()) {
                prefs.sharedPreferences.edit().putLong("member.member_id", member.member_id == null ? 0L : member.member_id)
                        .putString("member.club_member_id", member.own_member_id)
                        .putString("member.external_member_id", member.external_member_id).apply();
            }
        }
    }

    /**
     * Keeps the features that the server gives for the user's primary club under "feature.*", where
     * ClubFeatures reads them, and in the club feature table, where the reminders read them; a user
     * without a club has none. A failed call keeps the stored ones.
     */
    public void storeClubFeatures() {
        long clubId = prefs.getPrimaryClubId();
        try {
            JSONObject features = clubId == 0L ? new JSONObject() : new JSONObject(new ApiClient().executeAsync(new ApiRequest() {
                @Override
                public String getPath() {
                    return "club/" + clubId + "/features";
                }

                @Override
                public ApiVersion getVersion() {
                    return ApiVersion.V1;
                }
            }).toBlocking().value().body).getJSONObject("result");
            Preferences.removeAllWithPrefix(prefs.sharedPreferences, "feature.");
            SharedPreferences.Editor editor = prefs.sharedPreferences.edit();
            SQLiteDatabase db = DataComponent.getCurrent().database();
            db.delete(ClubFeatureTable.TABLE, null, null);
            for (Iterator<String> names = features.keys(); names.hasNext(); ) {
                String name = names.next();
                editor.putBoolean("feature." + name, features.getBoolean(name));
                ContentValues row = new ContentValues();
                row.put(ClubFeatureTable.COLUMN_CLUB_ID, clubId);
                row.put(ClubFeatureTable.COLUMN_CLUB_FEATURE, name);
                row.put(ClubFeatureTable.COLUMN_ENABLED, features.getBoolean(name) ? 1 : 0);
                db.insert(ClubFeatureTable.TABLE, null, row);
            }
            editor.apply();
        } catch (RuntimeException | JSONException e) {
            Log2.error(e);
        }
    }

    public Single<Boolean> logout() {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the coach flag outlives the sign-out: the launcher opens the coach access screen by it
                boolean coach = prefs.getBoolean("profile.is_coach", false);
                new CleanupJob().run().toBlocking().value();
                Preferences.removeAllWithPrefix(prefs.sharedPreferences, "profile.");
                Preferences.removeAllWithPrefix(prefs.sharedPreferences, "auth.");
                Preferences.removeAllWithPrefix(prefs.sharedPreferences, "member.");
                Preferences.removeAllWithPrefix(prefs.sharedPreferences, "primary_club.");
                Preferences.removeAllWithPrefix(prefs.sharedPreferences, "feature.");
                prefs.sharedPreferences.edit().putBoolean("profile.is_coach", coach).apply();
                // the next user's syncs download all of their own data
                syncTimestamps.resetAll();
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
