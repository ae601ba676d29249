package app.sync.elralor;

import app.data.BribeRioResultList;
import app.briberio.operation.DeleteRemoteIdOperation;
import app.workout.privacy.ElraLor;
import elralor.query.ElraLorRepository;

import java.util.ArrayList;
import java.util.List;

import n2.j_2;
import n2.t.o;
import n2.u.e.l;

public class ElraLorCombiner implements o<List<ElraLor>, j_2<?>> {

  public ElraLorRepository repository;

  @Override
  public j_2<?> call(List<ElraLor> planDefinitions) {
    // An empty list returns a single holding null at once, so neither the delete nor the save step
    // runs.
    if (planDefinitions.isEmpty()) {
      return new l<>(null);
    }
    ArrayList<ElraLor> deletedPlanDefinitions = new ArrayList<>();
    ArrayList<ElraLor> insertedPlanDefinitions = new ArrayList<>();

    // Each definition goes to exactly one list, chosen by its deleted flag.
    for (int i = 0; i < planDefinitions.size(); i++) {
      ElraLor elraLor = planDefinitions.get(i);
      if (elraLor.deleted) {
        deletedPlanDefinitions.add(elraLor);
      } else {
        insertedPlanDefinitions.add(elraLor);
      }
    }

    ArrayList<j_2<?>> operations = new ArrayList<>();

    // Deletes are queued before saves, and both results are wrapped together as one single.
    operations.add(new DeleteRemoteIdOperation(deletedPlanDefinitions).execute());
    operations.add(repository.saveAll(insertedPlanDefinitions));

    BribeRioResultList resultList = new BribeRioResultList<>(operations);
    return new j_2<>(resultList);
  }
}
