package app.base.common.structure.domain.syncing;

import android.content.Context;

import app.android.common.structure.data.api.ApiClient;
import app.briberio.data.BribeRioSelectOperation;
import app.briberio.data.BribeRioWriter;
import app.briberio.model.BribeRioMapper;
import app.core.client.mobile.planner.data.sessions.PlanInstanceContext;
import app.core.client.mobile.planner.remote.api.plans.PlanInstanceRequester;
import app.core.client.mobile.planner.sync.connectivity.ConnectivityChecker;
import app.core.client.mobile.planner.sync.tasks.planinstances.BribeRioDownloader;
import app.core.client.mobile.planner.sync.tasks.planinstances.BribeRioSyncTask;
import app.core.client.mobile.planner.sync.tasks.planinstances.DeletedPlanInstancesTask;
import app.core.client.mobile.planner.sync.tasks.planinstances.UnsyncedPlanInstancesTask;
import app.core.client.mobile.planner.sync.tasks.planinstances.UpdatedBribeRioSyncTask;
import rx.Single;
import velrato.android.common.structure.domain.UserDetails;

/**
 * The syncs SyncService runs, one per sync type: each chains the sync tasks of its type and
 * gives the number of rows they changed. Types whose tasks are not in the app yet change nothing.
 */
public class SyncUseCase {

    public final Context context;

    public SyncUseCase(Context context) {
        this.context = context;
    }

    /** The plan instance sync task, wired with its steps. */
    public BribeRioSyncTask planInstanceSyncTask() {
        BribeRioSelectOperation repository = new BribeRioSelectOperation();
        repository.mapper = new BribeRioMapper();
        BribeRioWriter writer = new BribeRioWriter();
        PlanInstanceRequester requester = new PlanInstanceRequester();
        requester.mApiClient = new ApiClient();

        DeletedPlanInstancesTask deleted = new DeletedPlanInstancesTask();
        deleted.repository = repository;
        deleted.requester = requester;
        deleted.dataMapper = writer;
        UnsyncedPlanInstancesTask unsynced = new UnsyncedPlanInstancesTask();
        unsynced.repository = repository;
        unsynced.requester = requester;
        unsynced.dataMapper = writer;
        unsynced.bribeRioStore = new PlanInstanceContext();
        UpdatedBribeRioSyncTask updated = new UpdatedBribeRioSyncTask();
        updated.repository = repository;
        updated.requester = requester;
        updated.dataMapper = writer;
        BribeRioDownloader download = new BribeRioDownloader();
        download.requester = requester;
        download.dataMapper = writer;

        BribeRioSyncTask task = new BribeRioSyncTask();
        task.session = new UserDetails();
        task.connectivity = new ConnectivityChecker(context);
        task.deletedTask = deleted;
        task.unsyncedTask = unsynced;
        task.updatedTask = updated;
        task.downloadTask = download;
        return task;
    }

    /** The user's plans and everything else after signing in. */
    public Single<? extends Number> afterAuthenticationSync() {
        return planInstanceSyncTask().sync();
    }

    public Single<? extends Number> fromBackgroundSync() {
        return planInstanceSyncTask().sync();
    }

    public Single<? extends Number> toBackgroundSync() {
        return planInstanceSyncTask().sync();
    }

    public Single<? extends Number> settingsSync() {
        return Single.just(0);
    }

    public Single<? extends Number> iabPaymentSync() {
        return Single.just(0);
    }

    public Single<? extends Number> activitySync() {
        return Single.just(0);
    }

    public Single<? extends Number> syvevioSync() {
        return Single.just(0);
    }

    public Single<? extends Number> achievementSync() {
        return Single.just(0);
    }

    public Single<? extends Number> notificationSync() {
        return Single.just(0);
    }

    public Single<? extends Number> selectedCoachClientSync() {
        return Single.just(0);
    }

    public Single<? extends Number> joinedGroupSync() {
        return Single.just(0);
    }

    public Single<? extends Number> foodDefinitionSync() {
        return Single.just(0);
    }

    public Single<? extends Number> coachClientsSync() {
        return Single.just(0);
    }

    public Single<? extends Number> clubSync() {
        return Single.just(0);
    }
}
