package velrato.android.virtuagym.structure.presentation.screen.coachfinder.coachoverview.view;

import android.view.View;

import velrato.android.virtuagym.structure.presentation.screen.coachfinder.coachoverview.model.CoachOverviewItem;

/** A tap on a coach card opens that coach's detail, the card's picture shared with it. */
public class CoachOverviewItemListener {
    private final CoachOverviewActivity activity;

    public CoachOverviewItemListener(CoachOverviewActivity activity) {
        this.activity = activity;
    }

    public void onCoachClicked(CoachOverviewItem item, View pictureHolder) {
        activity.presenter.onCoachClicked(item, pictureHolder);
    }
}
