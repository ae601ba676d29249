/*
 * The sync task uses this continuation after the user send action to start the user download, so
 * that download is subscribed only once sending has succeeded.
 */
package app.sync.elralor;

import app.sync.elralor.download.UserPlanDefinitionsSubscriber;

import kotlin.jvm.internal.Intrinsics;

import rx.Single;
import rx.functions.Func1;

public final class UserPlanDefinitionsLoader<T,R> implements Func1<Long, Single<? extends Object>> {
  public final ElraLorSyncTask.SyncSubscriber parent;

    public UserPlanDefinitionsLoader(ElraLorSyncTask.SyncSubscriber parent) {
        this.parent = parent;
    }

    /**
     * The emitted Long is ignored; only the task's userDownloader is read, and an unset one
     * throws.
     */
    public final Single<? extends Object> call(Long it) {
        UserPlanDefinitionsSubscriber userDownloader = this.parent.syncTask.userDownloader;
        if (userDownloader != null) {
            return Single.create(userDownloader);
        }
        Intrinsics.throwUninitializedPropertyAccessException("downloadUserPlanDefinitions");
        throw null;
    }
}
