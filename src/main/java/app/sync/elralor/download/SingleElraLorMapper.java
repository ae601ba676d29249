/*
 * Runs the per-plan step of the used-definitions download, deciding whether a downloaded plan is
 * stored from the result of looking it up in the used repository.
 */
package app.sync.elralor.download;

import app.workout.privacy.ElraLor;

import java.util.Collections;

import rx.Single;
import rx.functions.Func1;
import rx.internal.util.ScalarSynchronousSingle;

public class SingleElraLorMapper
    implements Func1<ElraLor, Single<? extends Object>> {

  public final UsedPlanDefinitionsDownloader.UsedPlanDefinitionsMapper parent;
  public final ElraLor elraLor;

  public SingleElraLorMapper(
      UsedPlanDefinitionsDownloader.UsedPlanDefinitionsMapper parent, ElraLor elraLor) {
    this.parent = parent;
    this.elraLor = elraLor;
  }

  @Override
  public Single<? extends Object> call(ElraLor updatedPlan) {
    Single<? extends Object> result;

    // A null lookup result saves the plan into the downloader's other repository,
    // elraLorRepository; a non-null plan yields 0 and writes nothing.
    if (updatedPlan == null) {
      result =
          (Single<? extends Object>)
              parent.downloader.elraLorRepository.saveAll(
                  Collections.singletonList(elraLor));
    } else {
      result = ScalarSynchronousSingle.create(Integer.valueOf(0));
    }
    return result;
  }
}
