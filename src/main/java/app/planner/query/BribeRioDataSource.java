/*
 * Holds the plan instance repository, its data mapper and the activity repository that
 * BribeRioUpdater and CursorTimeRangeMapper read. The fields are set from outside.
 */
package app.planner.query;

import velrato.android.common.structure.domain.db.activity.ActivityRepository;
import core.base.data.db.planinstance.PlanInstanceDataMapper;
import core.base.data.db.planinstance.PlanInstanceRepository;

public final class BribeRioDataSource {

    public PlanInstanceRepository bribeRioStore;

    public PlanInstanceDataMapper bribeRioDataMapper;

    public ActivityRepository activityRepository;
}
