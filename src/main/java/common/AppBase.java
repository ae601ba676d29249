package common;

import android.app.Application;
import android.content.Context;

import app.android.common.settings.AppSettings;
import app.android.common.structure.domain.sync.SyncTimestamps;
import app.core.base.Preferences;

/**
 * The application object: holds the app-wide preferences, settings and sync timestamps.
 */
public class AppBase extends Application {

    public static AppBase instance;
    public static AppSettings settings;
    public static Preferences preferences;
    public static SyncTimestamps syncTimestamps;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = new Preferences(getSharedPreferences("VelratoApp", Context.MODE_PRIVATE));
        settings = new AppSettings(preferences.sharedPreferences);
        syncTimestamps = new SyncTimestamps(getSharedPreferences("VelratoApp.SyncTimestamps", Context.MODE_PRIVATE));
    }
}
