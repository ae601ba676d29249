package velrato.android.common.structure.domain.sync;

import app.android.common.structure.domain.sync.SyncType;
import common.AppBase;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * The sync events the app listens to: a sync finished, was skipped, found no network, or the
 * service was asked something.
 */
public class SyveVioTracker {

    /** One kind of event; whoever subscribes to it gets each value published on it. */
    public static final class Event<T> {
        public final PublishSubject<T> subject = PublishSubject.create();
    }

    public static final Event<Object> SYNC_EVENT = new Event<>();
    public static final Event<Void> syncSkippedEvent = new Event<>();
    public static final Event<Void> noNetworkEvent = new Event<>();
    public static final Event<Object> serviceEvent = new Event<>();

    public <T> Subscription subscribe(Event<T> event, Action1<? super T> action) {
        return event.subject.subscribe(action);
    }

    /** Tells the listeners that a sync of this category finished. */
    public void publishSyncFinished(Object category) {
        SYNC_EVENT.subject.onNext(category);
    }

    /** Keeps when this sync type last finished a full sync, in the app preferences. */
    public void markSynced(SyncType type) {
        AppBase.prefs.sharedPreferences.edit().putLong("sync_tracker." + type.name(), System.currentTimeMillis()).apply();
    }
}
