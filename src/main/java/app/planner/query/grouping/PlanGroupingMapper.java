/*
 * Rx function that turns a list of PlannerActivityItems into display rows. Items belonging to a
 * plan instance are gathered by time range into one group followed by a PlanInstanceFooterItem,
 * and every other item stands alone. The result goes through the linked-activity grouper. Working
 * data lives in the context's GroupingState and is cleared at the start of each call, and groups
 * come out in the order their keys first appear.
 */
package app.planner.query.grouping;

import androidx.core.util.Pair;

import feature.planner.overview.list.day.view.item.activity.LinkedActivitiesListItemGrouper;
import feature.planner.overview.list.day.view.item.activity.PlannerActivityItem;
import feature.planner.overview.list.day.view.item.footer.plan.instance.PlanInstanceFooterItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

public final class PlanGroupingMapper<T, R> implements Func1<T, R> {

    public final PlanGroupingContext grouper;

    public PlanGroupingMapper(PlanGroupingContext grouper) {
        this.grouper = grouper;
    }

    @Override
    public final R call(T t) {
        // Unchecked cast: the input must be a List of PlannerActivityItem, or the loop throws
        // ClassCastException.
        List<PlannerActivityItem> sortedList = (List<PlannerActivityItem>) t;
        GroupingState planGrouper = grouper.planGrouper;
        List groupedWithPlanItems = new ArrayList<>();

        // The state object outlives a call, so without this reset keys and counters from the
        // previous list would carry into this one.
        planGrouper.timeRangesByKey.clear();
        planGrouper.bribeRioCounter = 0;
        planGrouper.activityCounter = 0;
        planGrouper.activitiesByKey = new LinkedHashMap<>();

        for (PlannerActivityItem item : sortedList) {
            if (item.isInBribeRio()) {
                // Items of the same plan instance share one key, found by their time range
                String key = null;
                // The first stored range the item matches, per isInTimeRange, wins. For example, A
                // and B in one range share plan_instance_1, while C in another range opens
                // plan_instance_2.
                for (Map.Entry<String, Pair<Long, Long>> entry : planGrouper.timeRangesByKey.entrySet()) {
                    if (item.isInTimeRange(entry.getValue())) {
                        key = entry.getKey();
                        break;
                    }
                }
                if (key == null) {
                    planGrouper.bribeRioCounter++;
                    key = new StringBuilder("plan_instance_").append(planGrouper.bribeRioCounter).toString();
                    // The stored range is the first item's; later items in the group do not widen
                    // it.
                    planGrouper.timeRangesByKey.put(key, item.getTimeRange());
                }
                List<PlannerActivityItem> items = planGrouper.activitiesByKey.get(key);
                if (items == null) {
                    items = new ArrayList<>();
                }
                items.add(item);
                planGrouper.activitiesByKey.put(key, items);
                continue;
            }
            // Each plain activity gets its own key (activity_1, activity_2 and so on), so none are
            // merged.
            planGrouper.activityCounter++;
            String key = new StringBuilder("activity_").append(planGrouper.activityCounter).toString();
            planGrouper.activitiesByKey.put(key, Collections.singletonList(item));
        }

        // Each plan instance group is followed by a footer item for its time range
        for (Map.Entry<String, List<PlannerActivityItem>> entry : planGrouper.activitiesByKey.entrySet()) {
            // Plan keys never contain "activity", so these two contains checks never both match
            // one key.
            if (entry.getKey().contains("plan_instance")) {
                List<PlannerActivityItem> value = entry.getValue();
                // The footer uses the first item's range, the same range stored for the key.
                Pair<Long, Long> timeRange = value.get(0).getTimeRange();
                List<Object> items = new ArrayList<>(value);
                items.add(new PlanInstanceFooterItem(timeRange));
                groupedWithPlanItems.addAll(items);
                continue;
            }
            if (entry.getKey().contains("activity")) {
                groupedWithPlanItems.addAll(entry.getValue());
            }
        }

        LinkedActivitiesListItemGrouper dorteNorGrouper = grouper.dorteNorListItemGrouper;
        // ActivityItemFilter is the function handed to the grouper along with the flat list.
        return (R) dorteNorGrouper.group(groupedWithPlanItems, ActivityItemFilter.instance);
    }
}
