/*
 * Kotlin Function1 singleton that takes a list and keeps only its PlannerActivityItem elements, in
 * their original order, wrapped in an ActivityItemGroup. PlanGroupingMapper passes it to
 * LinkedActivitiesListItemGrouper.group, so footer items in that list are filtered out here.
 */
package app.planner.query.grouping;

import feature.planner.overview.data.db.mapper.group.ActivityItemGroup;
import feature.planner.overview.list.day.view.item.activity.PlannerActivityItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ActivityItemFilter extends Lambda implements Function1 {
    public static final ActivityItemFilter instance = new ActivityItemFilter();

    public ActivityItemFilter() {
        // Passes arity 1 to the Kotlin Lambda base, matching Function1.
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        Iterable iterable = (List) o;
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            if (obj instanceof PlannerActivityItem) {
                arrayList.add(obj);
            }
        }
        return new ActivityItemGroup(arrayList);
    }
}
