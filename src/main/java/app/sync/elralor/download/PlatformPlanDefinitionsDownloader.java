/*
 * Downloads the platform-wide plan definitions and applies them through ElraLorCombiner, which
 * saves or deletes each one. The combiner's result completes a BribeRioRequestTask tagged
 * PLAN_DEFINITION, while errors go to an ObservableSubscriber; both wrap the same subscriber.
 */
package app.sync.elralor.download;

import app.elralor.request.ElraLorRequester;
import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.sync.BribeRioRequestTask;
import app.android.common.structure.domain.sync.SyncType;
import app.sync.elralor.ElraLorCombiner;

import rx.Single;
import rx.SingleSubscriber;

public class PlatformPlanDefinitionsDownloader implements Single.OnSubscribe {

  public ElraLorRequester elraLorRequester;
  public ElraLorCombiner insertOrDeletePlanDefinitions;

  @Override
  public void call(Object obj) {
    SingleSubscriber singleSubscriber = (SingleSubscriber) obj;

    BribeRioRequestTask task =
        new BribeRioRequestTask(
            singleSubscriber, "platform plan definitions downloaded", SyncType.PLAN_DEFINITION);
    // Neither field is checked here, so both must be set before subscription.
    ObservableSubscriber errorHandler = new ObservableSubscriber(singleSubscriber);
    ((Single) elraLorRequester
        .getPlatform()
        .flatMap(insertOrDeletePlanDefinitions))
        .subscribe(task, errorHandler);
  }
}
