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

    public void stop() {
        if (running != null) {
            running.unsubscribe();
            running = null;
        }
    }
}
