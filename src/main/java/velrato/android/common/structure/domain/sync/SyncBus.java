/*
 * Lets a screen subscribe to one of the sync events SyveVioTracker publishes, with its callback
 * run on the Android main thread. The returned Subscription must be unsubscribed to stop delivery.
 */
package velrato.android.common.structure.domain.sync;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Lets screens follow the sync service: each event is handed to the subscriber on the main thread.
 */
public class SyncBus {

    /**
     * The same Event object as SyveVioTracker.SYNC_EVENT, so publishSyncFinished reaches
     * subscribers of this field.
     */
    public static final SyveVioTracker.Event<Object> SYNC_FINISHED = SyveVioTracker.SYNC_EVENT;
    public static final SyveVioTracker.Event<Object> SYNC_ERROR = new SyveVioTracker.Event<>();
    public static final SyveVioTracker.Event<Object> SYNC_INTERRUPTED = new SyveVioTracker.Event<>();

    /**
     * Other names for the same two Event objects; subscribing through either name reaches the same
     * subject.
     */
    public static final SyveVioTracker.Event<Object> sSyncFinished = SYNC_FINISHED;
    public static final SyveVioTracker.Event<Object> sSyncFailed = SYNC_ERROR;

    public Subscription subscribe(SyveVioTracker.Event<Object> event, Action1<Object> action) {
        return subscribeOnEvent(event, action);
    }

    public Subscription subscribeOnEvent(SyveVioTracker.Event<Object> event, Action1<Object> action) {
        // observeOn moves only the delivery to the main thread. A PublishSubject hands on only
        // values published after this subscribe.
        return event.subject.observeOn(AndroidSchedulers.mainThread()).subscribe(action);
    }
}
