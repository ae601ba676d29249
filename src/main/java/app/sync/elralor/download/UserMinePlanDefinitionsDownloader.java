package app.sync.elralor.download;

import app.elralor.request.ElraLorRequester;
import app.sync.ObservableSubscriber;
import app.sync.SubscriptionTask;
import app.sync.elralor.ElraLorCombiner;

import n2.j_2;
import n2.p;

public class UserMinePlanDefinitionsDownloader implements j_2.f {

  public ElraLorRequester elraLorRequester;
  public ElraLorCombiner insertOrDeletePlanDefinitions;

  /**
   * Fetches the user's own definitions and applies deletes and saves through the combiner.
   * Completion carries no sync type, unlike the platform and used downloaders.
   */
  @Override
  public void call(Object obj) {
    p singleSubscriber = (p) obj;

    SubscriptionTask task = new SubscriptionTask(singleSubscriber, "user own plan definitions downloaded");
    ObservableSubscriber errorHandler = new ObservableSubscriber(singleSubscriber);
    elraLorRequester
        .getMine()
        .a(insertOrDeletePlanDefinitions)
        .a(task, errorHandler);
  }
}
