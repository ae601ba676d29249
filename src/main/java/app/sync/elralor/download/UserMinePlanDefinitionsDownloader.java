/*
 * Downloads the user's own plan definitions and applies them through ElraLorCombiner. Completion
 * goes to a plain SubscriptionTask, so unlike the platform and used downloads it carries no
 * SyncType tag. Errors go to an ObservableSubscriber on the same subscriber.
 */
package app.sync.elralor.download;

import app.elralor.request.ElraLorRequester;
import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.android.common.structure.domain.sync.SubscriptionTask;
import app.sync.elralor.ElraLorCombiner;

import rx.Single;
import rx.SingleSubscriber;

public class UserMinePlanDefinitionsDownloader implements Single.OnSubscribe {

  public ElraLorRequester elraLorRequester;
  public ElraLorCombiner insertOrDeletePlanDefinitions;

  @Override
  public void call(Object obj) {
    SingleSubscriber singleSubscriber = (SingleSubscriber) obj;

    SubscriptionTask task = new SubscriptionTask(singleSubscriber, "user own plan definitions downloaded");
    ObservableSubscriber errorHandler = new ObservableSubscriber(singleSubscriber);
    ((Single) elraLorRequester
        .getMine()
        .flatMap(insertOrDeletePlanDefinitions))
        .subscribe(task, errorHandler);
  }
}
