package common.domain.sync;

import app.android.common.structure.domain.sync.SyncType;
import rx.functions.Action1;

/**
 * Follows the sync events of the sync bus and hands on those that name the kind of data that
 * finished syncing.
 */
public abstract class SyncEventListener implements Action1<Object> {

    @Override
    public void call(Object event) {
        if (event instanceof SyncType) {
            call((SyncType) event);
        }
    }

    public abstract void call(SyncType type);
}
