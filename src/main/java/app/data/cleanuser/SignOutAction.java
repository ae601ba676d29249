/*
 * Does the sign-out work for the Single that CleanUser creates: it removes stored preferences
 * under three key prefixes, asks the Facebook login manager to log out, then reports success.
 */
package app.data.cleanuser;

import common.AppBase;
import app.core.base.Preferences;
import com.facebook.login.LoginManager;

import rx.Single;
import rx.SingleSubscriber;

public class SignOutAction implements Single.OnSubscribe {

    public SignOutAction(CleanUser cleanUser) {
    }

    @Override
    public void call(Object obj) {
        SingleSubscriber singleSubscriber = (SingleSubscriber) obj;
        Preferences preferences = AppBase.prefs;
        Preferences.removeAllWithPrefix(preferences.sharedPreferences, "profile.");
        Preferences.removeAllWithPrefix(preferences.sharedPreferences, "usersettings.");
        Preferences.removeAllWithPrefix(AppBase.prefs.sharedPreferences, "coach.");
        // Any exception from the logout is swallowed; because the preferences were cleared first,
        // they are gone either way, and the subscriber still gets onSuccess with null.
        try {
            if (AppBase.prefs == null) {
                throw null;
            }
            LoginManager.getInstance().logOut();
        } catch (Exception unused) {
        }
        singleSubscriber.onSuccess((Object) null);
    }
}
