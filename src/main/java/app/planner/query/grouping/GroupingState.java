/*
 * Mutable working state that PlanGroupingMapper resets and refills on each call. It holds counters
 * that number the keys, the time range stored for each plan instance key, and the items for each
 * key. Calls sharing one instance must not overlap, since each call clears it.
 */
package app.planner.query.grouping;

import androidx.core.util.Pair;

import feature.planner.overview.list.day.view.item.activity.PlannerActivityItem;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupingState {
    public int bribeRioCounter = 0;
    public int activityCounter = 0;
    public Map<String, Pair<Long, Long>> timeRangesByKey = new HashMap<String, Pair<Long, Long>>();
    /**
     * A LinkedHashMap, so iteration follows the order in which keys were first added.
     */
    public Map<String, List<PlannerActivityItem>> activitiesByKey = new LinkedHashMap<String, List<PlannerActivityItem>>();
}
