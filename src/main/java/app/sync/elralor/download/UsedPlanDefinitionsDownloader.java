/*
 * Downloads the user's used plan definitions and stores each one only when its lookup by remote id
 * yields null. UsedPlanDefinitionsMapper fans the list out into one lookup-then-save Single per
 * plan through SingleElraLorMapper and hands them together to PlanInstanceResultList. The outcome
 * completes a BribeRioRequestTask tagged PLAN_DEFINITION_USED, and errors go to an
 * ObservableSubscriber.
 */
package app.sync.elralor.download;

import app.core.client.mobile.framework.PlanInstanceResultList;
import app.elralor.request.ElraLorRequester;
import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.sync.BribeRioRequestTask;
import app.android.common.structure.domain.sync.SyncType;
import app.workout.privacy.ElraLor;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func1;

import elralor.query.ElraLorRepository;

public class UsedPlanDefinitionsDownloader implements Single.OnSubscribe {

  public ElraLorRequester elraLorRequester;
  /**
   * Used only for the remote-id lookup; saving goes to elraLorRepository instead.
   */
  public ElraLorRepository usedElraLorRepository;
  public ElraLorRepository elraLorRepository;

  @Override
  public void call(Object obj) {
    SingleSubscriber singleSubscriber = (SingleSubscriber) obj;

    BribeRioRequestTask task =
        new BribeRioRequestTask(
            singleSubscriber,
            "user used plan definitions downloaded",
            SyncType.PLAN_DEFINITION_USED);
    ObservableSubscriber errorHandler = new ObservableSubscriber(singleSubscriber);
    ((Single) elraLorRequester
        .getUsed()
        .flatMap(new UsedPlanDefinitionsMapper()))
        .subscribe(task, errorHandler);
  }

  public class UsedPlanDefinitionsMapper
      implements Func1<List<ElraLor>, Single<? extends Object>> {

    // the enclosing downloader, read by SingleElraLorMapper
    final UsedPlanDefinitionsDownloader downloader = UsedPlanDefinitionsDownloader.this;

    public UsedPlanDefinitionsMapper() {}

    @Override
    public Single<? extends Object> call(List<ElraLor> plans) {
      List<Single<? extends Object>> singles = new ArrayList<>();

      for (ElraLor elraLor : plans) {
        // Every downloaded plan is flagged deleted before lookup, so whatever SingleElraLorMapper
        // saves carries that flag.
        elraLor.isDeleted = true;
        Single<? extends Object> operation =
            usedElraLorRepository
                .findByRemoteId(elraLor.id)
                .flatMap(new SingleElraLorMapper(this, elraLor));
        // E.g. two plans, one found and one not, give two Singles: one that saves and one that
        // emits 0.
        singles.add(operation);
      }

      PlanInstanceResultList resultList = new PlanInstanceResultList(singles);
      return Single.create(resultList);
    }
  }
}
