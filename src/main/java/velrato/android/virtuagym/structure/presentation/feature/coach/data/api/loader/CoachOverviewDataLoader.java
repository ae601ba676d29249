/*
 * Fetches the coach finder's list by handing the API's Single straight back. coachApi has to be
 * assigned before loadCoaches is called.
 */
package velrato.android.virtuagym.structure.presentation.feature.coach.data.api.loader;

import java.util.List;

import velrato.android.common.structure.domain.api.coach.requester.CoachApiFactory;
import velrato.android.common.structure.domain.model.coachprofile.CoachProfile;
import rx.Single;

/**
 * Loads the coach finder's coaches from the API.
 */
public class CoachOverviewDataLoader {
    public CoachApiFactory coachApi;

    public Single<List<CoachProfile>> loadCoaches() {
        return coachApi.getCoaches();
    }
}
