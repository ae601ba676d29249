/*
 * Holder of the collaborators PlanGroupingMapper reads: the shared GroupingState, the
 * ColumnNameBuilder, the linked-activity grouper, and the activity repository and data mapper.
 * Every field is public and set from outside.
 */
package app.planner.query.grouping;

import app.android.common.structure.domain.db.activity.ActivityDataMapper;
import velrato.android.common.structure.domain.db.activity.ActivityRepository;
import feature.planner.overview.list.day.view.item.activity.LinkedActivitiesListItemGrouper;

public class PlanGroupingContext {
    public GroupingState planGrouper;

    public ColumnNameBuilder cursorReader;

    public LinkedActivitiesListItemGrouper dorteNorListItemGrouper;

    public ActivityRepository activityRepository;

    public ActivityDataMapper activityDataMapper;
}
