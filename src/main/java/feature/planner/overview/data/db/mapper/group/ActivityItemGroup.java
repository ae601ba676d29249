package feature.planner.overview.data.db.mapper.group;

import java.util.List;

import feature.planner.overview.list.day.view.item.activity.PlannerActivityItem;

/**
 * Planner activities linked into one superset, shown as one row.
 */
public class ActivityItemGroup {
    public final List<PlannerActivityItem> items;

    public ActivityItemGroup(List<PlannerActivityItem> items) {
        this.items = items;
    }
}
