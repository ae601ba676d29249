/*
 * Reads and writes the session values straight from SharedPreferences on each call, with no cached
 * copy. Credentials come back as one object built from four keys. Token setters write
 * asynchronously through apply(). The act-as-user and test-account switches are derived from
 * whether their keys hold values.
 */
package app.network;

import android.content.SharedPreferences;

import app.auth.model.ActAsUserProvider;
import app.auth.model.CredentialsProvider;
import app.auth.model.TestAccountSettings;
import app.auth.model.UserCredentials;
import app.auth.token.AuthTokenStorage;

/**
 * The signed-in session as the network layer reads it, kept in the app's preferences: the
 * credentials (profile.email / profile.password, or the social-login token), the API tokens, the
 * developer setting dev.act_as_user_id and the test account's club id (test_account_club_id).
 */
public class StoredSession implements CredentialsProvider, AuthTokenStorage, ActAsUserProvider, TestAccountSettings {
    public static final String EMAIL = "profile.email";
    public static final String PASSWORD = "profile.password";
    public static final String FB_ACCESS_TOKEN = "profile.fb_access_token";
    public static final String FB_ACCESS_TOKEN_EXPIRES = "profile.fb_access_token_expires";
    public static final String ACCESS_TOKEN = "auth.access_token";
    public static final String REFRESH_TOKEN = "auth.refresh_token";
    public static final String ACT_AS_USER_ID = "dev.act_as_user_id";
    public static final String TEST_ACCOUNT_CLUB_ID = "test_account_club_id";

    public final SharedPreferences preferences;
    public final String testAccountErrorMessage;

    public StoredSession(SharedPreferences preferences, String testAccountErrorMessage) {
        this.preferences = preferences;
        this.testAccountErrorMessage = testAccountErrorMessage;
    }

    @Override
    public UserCredentials getCredentials() {
        // Each missing key gives null, so a signed-out user yields credentials whose fields are
        // all null rather than a null object.
        return new UserCredentials(preferences.getString(EMAIL, null), preferences.getString(PASSWORD, null),
                preferences.getString(FB_ACCESS_TOKEN, null), preferences.getString(FB_ACCESS_TOKEN_EXPIRES, null));
    }

    @Override
    public String getRefreshToken() {
        return preferences.getString(REFRESH_TOKEN, null);
    }

    @Override
    public void setRefreshToken(String refreshToken) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getRefreshToken already sees the new value.
        preferences.edit().putString(REFRESH_TOKEN, refreshToken).apply();
    }

    @Override
    public String getAccessToken() {
        return preferences.getString(ACCESS_TOKEN, null);
    }

    @Override
    public void setAccessToken(String accessToken) {
        preferences.edit().putString(ACCESS_TOKEN, accessToken).apply();
    }

    @Override
    public boolean isActAsUserEnabled() {
        // With the key absent, getUserId returns 0, so act-as-user is off; any nonzero id turns it
        // on.
        return getUserId() != 0;
    }

    @Override
    public long getUserId() {
        // The id must be stored as an int and is widened to long. SharedPreferences.getInt throws
        // ClassCastException if the key holds another type.
        return preferences.getInt(ACT_AS_USER_ID, 0);
    }

    @Override
    public boolean isTestAccountEnabled() {
        // The test account is on as soon as the key exists, even if it stores 0, which is also
        // what getTestAccountClubId returns when the key is absent.
        return preferences.contains(TEST_ACCOUNT_CLUB_ID);
    }

    @Override
    public long getTestAccountClubId() {
        // The value has to be stored as a long, because getLong throws ClassCastException on an
        // int value.
        return preferences.getLong(TEST_ACCOUNT_CLUB_ID, 0L);
    }

    @Override
    public String getErrorMessage() {
        return testAccountErrorMessage;
    }
}
