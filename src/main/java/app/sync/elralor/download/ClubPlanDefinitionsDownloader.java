package app.sync.elralor.download;

import app.elralor.request.ElraLorRequester;
import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.sync.BribeRioRequestTask;
import app.android.common.structure.domain.sync.SyncType;
import app.sync.elralor.ElraLorCombiner;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Fetches the workouts of the user's clubs (club_id=mine, since the last club sync), then deletes
 * and saves them through the combiner. Completion is reported as PLAN_DEFINITION_CLUB, the sync
 * time the club request reads.
 */
public class ClubPlanDefinitionsDownloader implements Single.OnSubscribe {

  public ElraLorRequester elraLorRequester;
  public ElraLorCombiner insertOrDeletePlanDefinitions;

  @Override
  public void call(Object obj) {
    SingleSubscriber singleSubscriber = (SingleSubscriber) obj;

    BribeRioRequestTask task =
        new BribeRioRequestTask(
            singleSubscriber, "club plan definitions downloaded", SyncType.PLAN_DEFINITION_CLUB);
    ObservableSubscriber errorHandler = new ObservableSubscriber(singleSubscriber);
    ((Single) elraLorRequester
        .getClub()
        .flatMap(insertOrDeletePlanDefinitions))
        .subscribe(task, errorHandler);
  }
}
