package app.sync.elralor.download;

import app.sync.ObservableSubscriber;
import app.sync.BribeRioRequestTask;
import app.sync.SyncType;

import kotlin.jvm.internal.Intrinsics;

import n2.j_2;
import n2.p;
import n2.t.m;
import n2.t.o;
import n2.x.t;

import rx.schedulers.Schedulers;

/**
 * Runs the mine and used downloads on the io scheduler and reports through one subscriber.
 */
public final class UserPlanDefinitionsSubscriber implements j_2.f {

  public UserMinePlanDefinitionsDownloader mineDownloader;
  public UsedPlanDefinitionsDownloader usedDownloader;

  @Override
  public void call(Object obj) {
    p singleSubscriber = (p) obj;
    // A null subscriber or an unset downloader throws at once.
    if (singleSubscriber == null) {
      Intrinsics.checkParameterIsNotNull(null, "singleSubscriber");
      throw null;
    }
    j_2.f minePlanDefinitionsDownloader = mineDownloader;
    if (minePlanDefinitionsDownloader == null) {
      Intrinsics.throwUninitializedPropertyAccessException("downloadUserMinePlanDefinitions");
      throw null;
    }
    // pass the downloader through the registered create hook, if one is set
    o<j_2.f, j_2.f> mineDefinitionsOnAssemblySingle = t.c;
    if (mineDefinitionsOnAssemblySingle != null) {
      minePlanDefinitionsDownloader = mineDefinitionsOnAssemblySingle.call(minePlanDefinitionsDownloader);
    }

    j_2.f usedPlanDefinitionsDownloader = usedDownloader;
    if (usedPlanDefinitionsDownloader == null) {
      Intrinsics.throwUninitializedPropertyAccessException("downloadUserUsedPlanDefinitions");
      throw null;
    }
    // The same hook is applied to the used downloader, so both sources are wrapped alike.
    o<j_2.f, j_2.f> usedDefinitionsOnAssemblySingle = t.c;
    if (usedDefinitionsOnAssemblySingle != null) {
      usedPlanDefinitionsDownloader = usedDefinitionsOnAssemblySingle.call(usedPlanDefinitionsDownloader);
    }

    // Errors and completion of both downloads go to the same single subscriber, and completion is
    // tagged PLAN_DEFINITION_MINE.
    n2.f
        .a(n2.f.a(new Object[]{
                d2.a.c.a.a.a(minePlanDefinitionsDownloader),
                d2.a.c.a.a.a(usedPlanDefinitionsDownloader)}))
        .b(Schedulers.io())
        .a(Schedulers.io())
        .a(
        m.a,
        new ObservableSubscriber(singleSubscriber),
        new BribeRioRequestTask(singleSubscriber, "user plan definitions synced", SyncType.PLAN_DEFINITION_MINE));
  }
}
