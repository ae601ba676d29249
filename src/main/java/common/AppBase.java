package common;

import android.app.Application;
import android.content.Context;

import app.android.common.settings.AppSettings;
import app.database.SyncTimestamps;
import app.core.base.Preferences;
import app.network.NetworkSettings;
import common.structure.domain.db.club.ClubRepository;
import velrato.android.common.structure.domain.sync.BackgroundSyncRequester;
import velrato.android.common.structure.domain.sync.SyncCommander;
import velrato.android.virtuagym.injection.component.ApplicationComponent;

/**
 * The app object: the one Application of the program. It opens the app-wide preferences and sync
 * timestamps and creates the app-wide component the screens take their objects from; the app going
 * to the background and coming back asks for the background syncs.
 */
public class AppBase extends Application {

    public static AppBase instance;

    public static Preferences prefs;

    public static SyncTimestamps syncTimestamps;

    public static ClubRepository clubRepository = new ClubRepository();

    public ApplicationComponent applicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefs = new Preferences(getSharedPreferences("VelratoApp", Context.MODE_PRIVATE));
        Preferences.debug = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        AppSettings.preferences = prefs.sharedPreferences;
        syncTimestamps = new SyncTimestamps(this);
        applicationComponent = new ApplicationComponent(this);
        registerActivityLifecycleCallbacks(new BackgroundSyncRequester(new SyncCommander(this)));
    }

    /** The app's web page at path, on the base URL that the settings give. */
    public static String buildWebUrl(Context context, String path) {
        return NetworkSettings.apiBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** The web page that signs the user in and then goes on to the redirect path. */
    public static String getAutoLoginUrl(Context context, String redirectPath) {
        return buildWebUrl(context, "autologin?redirect=" + redirectPath);
    }
}
