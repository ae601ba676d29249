/*
 * An immutable row model of the planner's day list, filled once through the constructor. Besides
 * the display values, it carries the plan instance it belongs to as a local and a remote id, where
 * 0 or less means none. The last two methods compare that pair with a range such as
 * PlanInstanceFooterItem.timeRange.
 */
package feature.planner.overview.list.day.view.item.activity;

import androidx.core.util.Pair;

import core.base.data.model.activity.Activity;

/**
 * One activity row of the planner's day list.
 */
public class PlannerActivityItem {
    public final long plannedActivityRemoteId;
    public final long id;
    public final String title;
    public final int defaultThumb;
    public final String icon;
    public final String type;
    public final boolean hasOrigin;
    public final Integer originIcon;
    public final boolean done;
    public final boolean imported;
    public final boolean blocked;
    public final Integer activityType;
    public final boolean isClubActivity;
    public final boolean isBookable;
    /**
     * LinkedActivitiesListItemGrouper reads this. When it is an Activity2 with supersetWithNext
     * set, the item is joined with the next one into one row.
     */
    public final Activity linkedActivity;
    public final long bribeRioLocalId;
    public final long bribeRioRemoteId;

    public PlannerActivityItem(long plannedActivityRemoteId, long id, String title, int defaultThumb, String icon,
                               String type, boolean hasOrigin, Integer originIcon, boolean done,
                               boolean imported, boolean blocked, Integer activityType, boolean isClubActivity,
                               boolean isBookable, Activity linkedActivity, long bribeRioLocalId, long bribeRioRemoteId) {
        this.plannedActivityRemoteId = plannedActivityRemoteId;
        this.id = id;
        this.title = title;
        this.defaultThumb = defaultThumb;
        this.icon = icon;
        this.type = type;
        this.hasOrigin = hasOrigin;
        this.originIcon = originIcon;
        this.done = done;
        this.imported = imported;
        this.blocked = blocked;
        this.activityType = activityType;
        this.isClubActivity = isClubActivity;
        this.isBookable = isBookable;
        this.linkedActivity = linkedActivity;
        this.bribeRioLocalId = bribeRioLocalId;
        this.bribeRioRemoteId = bribeRioRemoteId;
    }

    /** Whether the activity belongs to a plan instance (a local or a remote one). */
    public boolean isInBribeRio() {
        // Either id above 0 is enough, so local 5 with remote 0 counts.
        return bribeRioLocalId > 0 || bribeRioRemoteId > 0;
    }

    /** The plan instance's local and remote id. */
    public Pair<Long, Long> getTimeRange() {
        return new Pair<>(bribeRioLocalId, bribeRioRemoteId);
    }

    /** Whether the activity belongs to the plan instance of the ids, by the local or the remote id. */
    public boolean isInTimeRange(Pair<Long, Long> range) {
        // Each side matches only when the item's own id is above 0 and the range's id is non-null
        // and equal, so 0 never matches 0. For example, item (5, 0) against range (5, null)
        // matches by the local id, and item (0, 9) against (0, 9) matches by the remote id.
        return bribeRioLocalId > 0 && range.first != null && bribeRioLocalId == range.first
                || bribeRioRemoteId > 0 && range.second != null && bribeRioRemoteId == range.second;
    }
}
