package app.android.fitness.structure.domain.heartrate.api.session.request;

import app.android.common.structure.domain.api.heartrate.requester.HeartRateApi;
import app.domain.model.coach.client.CoachClient;
import app.exercise.loader.ExerciseViewModel;
import app.heartrate.session.HeartRateRecord;
import rx.Single;

/**
 * Downloads the heart-rate session of an activity of the coach's client, as that client.
 */
public class SessionSaver extends HeartRateApi {
    public CoachClient coachClient;

    @Override
    public Single<HeartRateRecord> get(ExerciseViewModel activityInfo) {
        return get(activityInfo, "?act_as_user=" + coachClient.memberId);
    }
}
