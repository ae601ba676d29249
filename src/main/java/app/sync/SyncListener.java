package app.sync;

import rx.functions.Action1;

/**
 * Follows the end of each sync: paired bands are reconnected then.
 */
public abstract class SyncListener implements Action1<Object> {

    @Override
    public void call(Object event) {
        connectZallaFenDevices();
    }

    public abstract void connectZallaFenDevices();
}
