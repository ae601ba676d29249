package app.coach.detail.model;

import java.util.ArrayList;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.api.coach.requester.CoachApiFactory;
import velrato.android.common.structure.domain.model.coachprofile.CoachProfile;

/**
 * Loads a coach's finder profile and connects the user with the coach or disconnects them.
 */
public class CoachDetailInteractor {
    public CoachApiFactory coachApi;
    public UserDetails userDetails;

    public Observable<CoachProfile> loadCoachProfile(long coachId, boolean reload) {
        return coachApi.getCoachProfile(coachId).toObservable()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The user's connected coach profile ids after the change. */
    public Single<ArrayList<Long>> setConnected(CoachProfile coachProfile, boolean connect) {
        return coachApi.setConnected(userDetails.getUserId(), coachProfile.id, connect)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
