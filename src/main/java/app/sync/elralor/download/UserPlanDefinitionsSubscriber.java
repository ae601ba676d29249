/*
 * Combines the mine, used and club downloads into one merged stream whose individual items are
 * discarded through Actions.empty(), so the caller hears only that the whole group finished or
 * failed. The merge completes only after all three sources complete, and the first error from any
 * of them ends it.
 */
package app.sync.elralor.download;

import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.sync.BribeRioRequestTask;
import app.android.common.structure.domain.sync.SyncType;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Actions;

import rx.schedulers.Schedulers;

/**
 * Runs the mine, used and club downloads on the io scheduler and reports through one subscriber.
 */
public final class UserPlanDefinitionsSubscriber implements Single.OnSubscribe {

  public UserMinePlanDefinitionsDownloader mineDownloader;
  public UsedPlanDefinitionsDownloader usedDownloader;
  public ClubPlanDefinitionsDownloader clubDownloader;

  /**
   * The caller's subscriber must be non-null because it backs both the error handler and the
   * completion task.
   */
  @Override
  public void call(Object obj) {
    SingleSubscriber singleSubscriber = (SingleSubscriber) obj;
    if (singleSubscriber == null) {
      Intrinsics.checkParameterIsNotNull(null, "singleSubscriber");
      throw null;
    }
    // The mine and used downloaders are checked before anything is subscribed, so an unset one
    // throws without starting any download.
    Single.OnSubscribe minePlanDefinitionsDownloader = mineDownloader;
    if (minePlanDefinitionsDownloader == null) {
      Intrinsics.throwUninitializedPropertyAccessException("downloadUserMinePlanDefinitions");
      throw null;
    }
    Single.OnSubscribe usedPlanDefinitionsDownloader = usedDownloader;
    if (usedPlanDefinitionsDownloader == null) {
      Intrinsics.throwUninitializedPropertyAccessException("downloadUserUsedPlanDefinitions");
      throw null;
    }

    // Errors and completion of the downloads go to the same single subscriber, and completion is
    // tagged PLAN_DEFINITION_MINE.
    Observable
        .merge((Observable) Observable.from(new Observable[]{
                d2.a.c.a.a.a(minePlanDefinitionsDownloader),
                d2.a.c.a.a.a(usedPlanDefinitionsDownloader),
                d2.a.c.a.a.a(clubDownloader)}))
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(
        Actions.empty(),
        new ObservableSubscriber(singleSubscriber),
        new BribeRioRequestTask(singleSubscriber, "user plan definitions synced", SyncType.PLAN_DEFINITION_MINE));
  }
}
