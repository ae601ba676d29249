package app.android.common.structure.domain.sync.task;

import app.core.client.mobile.planner.sync.tasks.BaseSyncTask;
import rx.Single;

/**
 * A sync task of one data type; {@link #sync()} gives the Single that runs it.
 */
public abstract class SyncTask extends BaseSyncTask {

    public abstract Single<? extends Number> sync();
}
