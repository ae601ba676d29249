package app.android.common.structure.domain.sync.task;

import rx.Single;
import app.core.client.mobile.planner.sync.tasks.BaseSyncTask;

/**
 * One task of a sync: {@link #sync()} gives the Single that runs it when subscribed.
 */
public abstract class SyncTask {

    public abstract Single<? extends Number> sync();
}
