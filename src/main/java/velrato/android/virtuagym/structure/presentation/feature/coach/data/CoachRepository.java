/*
 * Passes coach requests straight to the coach API and returns its Singles unchanged. coachApi must
 * be assigned before either method is called, because it is used without a null check.
 */
package velrato.android.virtuagym.structure.presentation.feature.coach.data;

import java.util.ArrayList;

import velrato.android.common.structure.domain.api.coach.requester.CoachApiFactory;
import rx.Single;

/**
 * The coaches a user is connected with, as the API knows them.
 */
public class CoachRepository {
    public CoachApiFactory coachApi;

    public Single<ArrayList<Long>> getConnectedCoachIds(int userId) {
        return coachApi.getConnectedCoachIds(userId);
    }

    public Single<velrato.android.common.structure.domain.model.coachprofile.CoachProfile> getCoachProfile(int coachUserId) {
        return coachApi.getCoachProfile(coachUserId);
    }
}
