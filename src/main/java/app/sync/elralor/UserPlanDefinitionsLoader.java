package app.sync.elralor;

import app.sync.elralor.download.UserPlanDefinitionsSubscriber;

import kotlin.jvm.internal.Intrinsics;

import n2.j_2;
import n2.t.o;

public final class UserPlanDefinitionsLoader<T,R> implements o<Long, j_2<? extends Object>> {
  public final ElraLorSyncTask.SyncSubscriber parent;

    public UserPlanDefinitionsLoader(ElraLorSyncTask.SyncSubscriber parent) {
        this.parent = parent;
    }

    /**
     * The emitted value is ignored and the user download starts; it throws if the task's
     * downloader was never set.
     */
    public final j_2<? extends Object> call(Long it) {
        UserPlanDefinitionsSubscriber userDownloader = this.parent.syncTask.userDownloader;
        if (userDownloader != null) {
            return new j_2<>(userDownloader);
        }
        Intrinsics.throwUninitializedPropertyAccessException("downloadUserPlanDefinitions");
        throw null;
    }
}
