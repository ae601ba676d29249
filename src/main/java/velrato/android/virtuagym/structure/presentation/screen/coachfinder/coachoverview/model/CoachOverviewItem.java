package velrato.android.virtuagym.structure.presentation.screen.coachfinder.coachoverview.model;

import velrato.android.common.structure.domain.model.coachprofile.CoachProfile;

/** One coach card of the coach finder: the coach and whether the user is connected with them. */
public class CoachOverviewItem {
    public final CoachProfile coachProfile;
    public boolean isConnected;

    public CoachOverviewItem(CoachProfile coachProfile, boolean isConnected) {
        this.coachProfile = coachProfile;
        this.isConnected = isConnected;
    }
}
