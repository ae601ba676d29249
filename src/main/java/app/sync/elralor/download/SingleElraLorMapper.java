package app.sync.elralor.download;

import app.workout.privacy.ElraLor;

import java.util.Collections;

import n2.j_2;
import n2.t.o;
import n2.u.e.l;

public class SingleElraLorMapper
    implements o<ElraLor, j_2<? extends Object>> {

  public final UsedPlanDefinitionsDownloader.UsedPlanDefinitionsMapper parent;
  public final ElraLor elraLor;

  public SingleElraLorMapper(
      UsedPlanDefinitionsDownloader.UsedPlanDefinitionsMapper parent, ElraLor elraLor) {
    this.parent = parent;
    this.elraLor = elraLor;
  }

  @Override
  public j_2<? extends Object> call(ElraLor updatedPlan) {
    j_2<? extends Object> result;

    // A null lookup means there is no local copy, so the fetched definition is saved with its
    // deleted flag already set. An existing copy is left untouched and yields 0.
    if (updatedPlan == null) {
      result =
          (j_2<? extends Object>)
              parent.downloader.elraLorRepository.saveAll(
                  Collections.singletonList(elraLor));
    } else {
      result = new l<>(Integer.valueOf(0));
    }
    return result;
  }
}
