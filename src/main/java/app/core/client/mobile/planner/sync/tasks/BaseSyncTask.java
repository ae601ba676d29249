package app.core.client.mobile.planner.sync.tasks;

import rx.Single;

/**
 * One task of a sync: {@link #sync()} gives the Single that runs it when subscribed.
 */
public abstract class BaseSyncTask {

    public abstract Single<? extends Number> sync();
}
