package app.sync.elralor.download;

import app.data.BribeRioResultList;
import app.elralor.request.ElraLorRequester;
import app.sync.ObservableSubscriber;
import app.sync.BribeRioRequestTask;
import app.sync.SyncType;
import app.workout.privacy.ElraLor;

import java.util.ArrayList;
import java.util.List;

import n2.j_2;
import n2.p;
import n2.t.o;

import elralor.query.ElraLorFinder;
import elralor.query.ElraLorRepository;

public class UsedPlanDefinitionsDownloader implements j_2.f {

  public ElraLorRequester elraLorRequester;
  public ElraLorFinder usedElraLorRepository;
  public ElraLorRepository elraLorRepository;

  @Override
  public void call(Object obj) {
    p singleSubscriber = (p) obj;

    BribeRioRequestTask task =
        new BribeRioRequestTask(
            singleSubscriber,
            "user used plan definitions downloaded",
            SyncType.PLAN_DEFINITION_USED);
    ObservableSubscriber errorHandler = new ObservableSubscriber(singleSubscriber);
    // Fetches used definitions and checks each one against local storage. Completion is reported
    // as PLAN_DEFINITION_USED.
    elraLorRequester
        .getUsed()
        .a(new UsedPlanDefinitionsMapper())
        .a(task, errorHandler);
  }

  public class UsedPlanDefinitionsMapper
      implements o<List<ElraLor>, j_2<? extends Object>> {

    // the enclosing downloader, read by SingleElraLorMapper
    final UsedPlanDefinitionsDownloader downloader = UsedPlanDefinitionsDownloader.this;

    public UsedPlanDefinitionsMapper() {}

    @Override
    public j_2<? extends Object> call(List<ElraLor> plans) {
      List<j_2<? extends Object>> singles = new ArrayList<>();

      for (ElraLor elraLor : plans) {
        // Every used definition is flagged deleted before the lookup, so any copy saved afterwards
        // keeps that flag.
        elraLor.deleted = true;
        // Looks up by remote id; only definitions not found locally are saved.
        j_2<? extends Object> operation =
            usedElraLorRepository
                .findByRemoteId(elraLor.remoteId)
                .a(new SingleElraLorMapper(this, elraLor));
        singles.add(operation);
      }

      // All per-definition operations are wrapped into one single.
      BribeRioResultList resultList = new BribeRioResultList<>(singles);
      return new j_2<>(resultList);
    }
  }
}
