package velrato.android.virtuagym.structure.presentation.screen.coachfinder.coachoverview.model;

import java.util.ArrayList;

import app.activitydefinition.model.Gender;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.feature.coach.data.CoachRepository;
import rx.Single;

/**
 * The user's side of the coach finder: the coaches they are connected with, and the picture shown
 * when the finder has no coaches (by the user's gender).
 */
public class CoachOverviewInteractor {
    public CoachRepository coachRepository;
    public UserDetails userDetails;

    public Single<ArrayList<Long>> loadConnectedCoachIds() {
        return coachRepository.getConnectedCoachIds(userDetails.getUserId());
    }

    public int getNoCoachesDrawable() {
        return userDetails.getGender() == Gender.FEMALE ? R.drawable.ic_no_coaches_female : R.drawable.ic_no_coaches_male;
    }
}
