package velrato.android.virtuagym.structure.domain.preload;

import rx.Subscription;

/**
 * Loads data ahead of the screens that show it; a running load can be stopped.
 */
public class FitnessPreloader {

    private Subscription running;

    public boolean isRunning() {
        return running != null && !running.isUnsubscribed();
    }

    /** Data is loaded ahead for a signed-in user, once at a time. */
    public boolean shouldPreload() {
        return common.AppBase.prefs.isUserLoggedIn() && !isRunning();
    }

    /** Loads the signed-in user's data ahead through the sync. */
    public void preload() {
        new velrato.android.common.structure.domain.sync.SyncCommander(common.AppBase.instance)
                .requestSync(velrato.android.common.structure.domain.sync.SyncService.SyncType.AFTER_AUTHENTICATION_SYNC);
    }

    public void stop() {
        if (running != null) {
            running.unsubscribe();
            running = null;
        }
    }
}
