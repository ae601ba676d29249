package velrato.android.common.structure.domain.sync;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Asks for the background syncs that SyncService runs: TO_BACKGROUND_SYNC when the app's last
 * started screen stops (the app goes to the background), FROM_BACKGROUND_SYNC when a screen starts
 * again after that. A screen stopped for a configuration change doesn't count.
 */
public class BackgroundSyncRequester implements Application.ActivityLifecycleCallbacks {

    public final SyncCommander syncCommander;
    private int startedScreens;
    private boolean inBackground;

    public BackgroundSyncRequester(SyncCommander syncCommander) {
        this.syncCommander = syncCommander;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedScreens++ == 0 && inBackground) {
            inBackground = false;
            syncCommander.requestSync(SyncService.SyncType.FROM_BACKGROUND_SYNC);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedScreens == 0 && !activity.isChangingConfigurations()) {
            inBackground = true;
            syncCommander.requestSync(SyncService.SyncType.TO_BACKGROUND_SYNC);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
