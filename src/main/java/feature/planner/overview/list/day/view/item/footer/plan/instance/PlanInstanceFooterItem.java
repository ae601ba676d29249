package feature.planner.overview.list.day.view.item.footer.plan.instance;

import androidx.core.util.Pair;

/**
 * The row that closes a plan instance's activities in the planner's day list.
 */
public class PlanInstanceFooterItem {
    /** The plan instance's local and remote id. */
    public final Pair<Long, Long> timeRange;

    public PlanInstanceFooterItem(Pair<Long, Long> timeRange) {
        this.timeRange = timeRange;
    }
}
