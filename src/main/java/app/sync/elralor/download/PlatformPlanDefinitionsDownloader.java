package app.sync.elralor.download;

import app.elralor.request.ElraLorRequester;
import app.sync.ObservableSubscriber;
import app.sync.BribeRioRequestTask;
import app.sync.SyncType;
import app.sync.elralor.ElraLorCombiner;

import n2.j_2;
import n2.p;

public class PlatformPlanDefinitionsDownloader implements j_2.f {

  public ElraLorRequester elraLorRequester;
  public ElraLorCombiner insertOrDeletePlanDefinitions;

  /**
   * Fetches platform definitions, then splits them into deletes and saves through the combiner.
   * Completion is reported as PLAN_DEFINITION, and failures reach the same subscriber.
   */
  @Override
  public void call(Object obj) {
    p singleSubscriber = (p) obj;

    BribeRioRequestTask task =
        new BribeRioRequestTask(
            singleSubscriber, "platform plan definitions downloaded", SyncType.PLAN_DEFINITION);
    ObservableSubscriber errorHandler = new ObservableSubscriber(singleSubscriber);
    elraLorRequester
        .getPlatform()
        .a(insertOrDeletePlanDefinitions)
        .a(task, errorHandler);
  }
}
