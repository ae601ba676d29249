package app.sync.elralor;

import kotlin.jvm.internal.Intrinsics;

import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.android.common.structure.domain.sync.SubscriptionTask;
import app.core.client.mobile.planner.sync.connectivity.ConnectivityChecker;
import app.sync.elralor.download.ClubSubscribedContentDownloader;
import app.sync.elralor.download.PlatformPlanDefinitionsDownloader;
import app.sync.elralor.download.UserPlanDefinitionsSubscriber;
import app.core.client.mobile.planner.sync.tasks.BaseSyncTask;
import app.user.elralor.sync.SendPlanDefinitionsAction;

import java.util.ArrayList;

import kotlin.Metadata;

import d2.e.a.e.d0.e;

import rx.Single;
import rx.SingleSubscriber;

import rx.schedulers.Schedulers;

@Metadata(bv = {1, 0, 3}, d1 = "\0@\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0010\u0004\n\u0002\b\u0002\u0018\u00002\u00020\u0001:\u0001$B\u0007\b\u0007\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010!\u001a\b\u0012\u0004\u0012\u00020#0\"H\u0016R\u001e\u0010\u0003\u001a\u00020\u00048\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001e\u0010\t\u001a\u00020\n8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001e\u0010\u000f\u001a\u00020\u00108\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014R\u001e\u0010\u0015\u001a\u00020\u00168\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0018\"\u0004\b\u0019\u0010\u001aR\u001e\u0010\u001b\u001a\u00020\u001c8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001d\u0010\u001e\"\u0004\b\u001f\u0010 \u00a8\u0006%", d2 = {"Ldigifit/android/common/structure/domain/sync/task/elralor/ElraLorSyncTask;",
        "Ldigifit/android/common/structure/domain/sync/task/SyncTask;", "()V",
        "downloadClubSubscribedContentPlanDefinitions",
        "Ldigifit/android/common/structure/domain/sync/task/elralor/download/DownloadClubSubscribedContentPlanDefinitions;",
        "getDownloadClubSubscribedContentPlanDefinitions",
        "()Ldigifit/android/common/structure/domain/sync/task/elralor/download/DownloadClubSubscribedContentPlanDefinitions;",
        "setDownloadClubSubscribedContentPlanDefinitions",
        "(Ldigifit/android/common/structure/domain/sync/task/elralor/download/DownloadClubSubscribedContentPlanDefinitions;)V",
        "downloadPlatformPlanDefinitions",
        "Ldigifit/android/common/structure/domain/sync/task/elralor/download/DownloadPlatformPlanDefinitions;",
        "getDownloadPlatformPlanDefinitions",
        "()Ldigifit/android/common/structure/domain/sync/task/elralor/download/DownloadPlatformPlanDefinitions;",
        "setDownloadPlatformPlanDefinitions",
        "(Ldigifit/android/common/structure/domain/sync/task/elralor/download/DownloadPlatformPlanDefinitions;)V",
        "downloadUserPlanDefinitions",
        "Ldigifit/android/common/structure/domain/sync/task/elralor/download/DownloadAllUserPlanDefinitions;",
        "getDownloadUserPlanDefinitions",
        "()Ldigifit/android/common/structure/domain/sync/task/elralor/download/DownloadAllUserPlanDefinitions;",
        "setDownloadUserPlanDefinitions",
        "(Ldigifit/android/common/structure/domain/sync/task/elralor/download/DownloadAllUserPlanDefinitions;)V",
        "sendAllUserPlanDefinitions",
        "Ldigifit/android/common/structure/domain/sync/task/elralor/send/SendAllUserPlanDefinitions;",
        "getSendAllUserPlanDefinitions",
        "()Ldigifit/android/common/structure/domain/sync/task/elralor/send/SendAllUserPlanDefinitions;",
        "setSendAllUserPlanDefinitions",
        "(Ldigifit/android/common/structure/domain/sync/task/elralor/send/SendAllUserPlanDefinitions;)V",
        "syncPermissionInteractor",
        "Ldigifit/android/common/structure/domain/sync/permissions/SyncPermissionInteractor;",
        "getSyncPermissionInteractor",
        "()Ldigifit/android/common/structure/domain/sync/permissions/SyncPermissionInteractor;",
        "setSyncPermissionInteractor",
        "(Ldigifit/android/common/structure/domain/sync/permissions/SyncPermissionInteractor;)V", "sync", "Lrx/Single;",
        "", "SyncPlanDefinitions", "common_release"}, k = 1, mv = {1, 1, 16})
public final class ElraLorSyncTask extends BaseSyncTask {
   public PlatformPlanDefinitionsDownloader platformDownloader;
   public UserPlanDefinitionsSubscriber userDownloader;
   public SendPlanDefinitionsAction sendUserPlanDefinitions;
   public ConnectivityChecker syncPermissionInteractor;
   public ClubSubscribedContentDownloader clubSubscribedDownloader;

   @Override
   public Single<Integer> sync() {
      return Single.create(new SyncSubscriber());
   }

    public final class SyncSubscriber implements Single.OnSubscribe {
      // the enclosing task, read by UserPlanDefinitionsLoader
      final ElraLorSyncTask syncTask = ElraLorSyncTask.this;

      @Override
      public void call(Object obj) {
         SingleSubscriber singleSubscriber = (SingleSubscriber) obj;
         if (singleSubscriber == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "singleSubscriber");
            throw null;
         }

            e.b("Run plan definition sync task");
            ArrayList syncDownloadTasks = new ArrayList();
         ConnectivityChecker permissionChecker = ElraLorSyncTask.this.syncPermissionInteractor;
         if (permissionChecker == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("syncPermissionInteractor");
            throw null;
         }
         if (permissionChecker.isDownloadAllowed()) {
            PlatformPlanDefinitionsDownloader platformDef = ElraLorSyncTask.this.platformDownloader;
            if (platformDef == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("downloadPlatformPlanDefinitions");
               throw null;
            }
            Single platformTask = Single.create(platformDef);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(platformTask, "Single.create(downloadPlatformPlanDefinitions)");
            syncDownloadTasks.add(platformTask);
            ClubSubscribedContentDownloader clubContentDef = ElraLorSyncTask.this.clubSubscribedDownloader;
            if (clubContentDef == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("downloadClubSubscribedContentPlanDefinitions");
               throw null;
            }
            Single clubContentTask = Single.create(clubContentDef);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(clubContentTask, "Single.create(downloadCl…edContentPlanDefinitions)");
            syncDownloadTasks.add(clubContentTask);
            SendPlanDefinitionsAction usersPlan = ElraLorSyncTask.this.sendUserPlanDefinitions;
            if (usersPlan == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sendAllUserPlanDefinitions");
               throw null;
            }
            Single usersPlanTask = Single.create(usersPlan).flatMap(new UserPlanDefinitionsLoader(this));
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(usersPlanTask, "Single.create(sendAllUse…oadUserPlanDefinitions) }");
            syncDownloadTasks.add(usersPlanTask);
         } else {
           SendPlanDefinitionsAction userInstancesAction = ElraLorSyncTask.this.sendUserPlanDefinitions;
            if (userInstancesAction == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sendAllUserPlanDefinitions");
               throw null;
            }
            Single sendTask = Single.create(userInstancesAction);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(sendTask, "Single.create(sendAllUserPlanDefinitions)");
            syncDownloadTasks.add(sendTask);
         }
         SubscriptionTask task = new SubscriptionTask(singleSubscriber, "plan definition sync task finished");
         ObservableSubscriber errorHandler = new ObservableSubscriber(singleSubscriber);
         Single.zip(syncDownloadTasks, ZeroCountFunction.INSTANCE).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(task, errorHandler);
      }
   }
}
