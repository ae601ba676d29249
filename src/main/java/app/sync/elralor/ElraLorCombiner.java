/*
 * Splits a batch of downloaded plan definitions by their isDeleted flag and turns it into one
 * Single. Deleted entries go to DeleteRemoteIdOperation and the rest go to repository.saveAll, and
 * both resulting Singles are handed together to PlanInstanceResultList.
 */
package app.sync.elralor;

import app.core.client.mobile.framework.PlanInstanceResultList;
import app.briberio.operation.DeleteRemoteIdOperation;
import app.workout.privacy.ElraLor;
import elralor.query.ElraLorRepository;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.functions.Func1;

public class ElraLorCombiner implements Func1<List<ElraLor>, Single<?>> {

  public ElraLorRepository repository;

  @Override
  public Single<?> call(List<ElraLor> planDefinitions) {
    // An empty batch short-circuits to a Single emitting null, so neither operation is built.
    if (planDefinitions.isEmpty()) {
      return Single.fromCallable(() -> null);
    }
    ArrayList<ElraLor> deletedPlanDefinitions = new ArrayList<>();
    ArrayList<ElraLor> insertedPlanDefinitions = new ArrayList<>();

    for (int i = 0; i < planDefinitions.size(); i++) {
      ElraLor elraLor = planDefinitions.get(i);
      if (elraLor.isDeleted) {
        deletedPlanDefinitions.add(elraLor);
      } else {
        insertedPlanDefinitions.add(elraLor);
      }
    }

    ArrayList<Single<Integer>> operations = new ArrayList<>();

    // Both operations are added even when one side is empty; e.g. three entries with one deleted
    // give a delete list of 1 and a save list of 2.
    operations.add(new DeleteRemoteIdOperation(deletedPlanDefinitions).execute());
    operations.add(repository.saveAll(insertedPlanDefinitions));

    PlanInstanceResultList resultList = new PlanInstanceResultList<>(operations);
    return Single.create(resultList);
  }
}
