/*
 * Represents one activity row in a diary day list. It adds to the cardio item a parent id, a lock
 * flag, a position, a highlight flag, mutable check, expand and visibility flags, and a start and
 * end time. Selection is not stored here; it is read and written through the superclass's
 * activityMetadata2 object. The lock flag drives both isMovable and isStateChangeAllowed, and
 * LinkedItemGrouper reads isMovable when grouping rows. Equality depends only on the activity id.
 */
package app.diary.day.list.item;

import androidx.core.util.Pair;

import app.activity.mapper.Activity2;
import activity.diary.day.item.ViewType;
import app.activity.cardio.data.ActivityCardioItem;
import app.android.ui.activity.presentation.widget.activity.listitem.linked.LinkableItem;

public class DayActivityItem extends ActivityCardioItem implements LinkableItem {

    public final long activityId3;
    public final long startTime;
    public final long endTime;
    public final long parentId;
    public final boolean locked;
    public final Integer position;
    public final boolean highlighted;
    public boolean checked;
    public boolean expanded;
    public boolean visible;

    public DayActivityItem(long id,
                             long parentId,
                             String time,
                             int scoreZone,
                             String name,
                             String subtitle,
                             boolean locked,
                             Integer position,
                             boolean highlighted,
                             boolean checked,
                             boolean isStarted,
                             Integer rpe,
                             boolean expanded,
                             boolean visible,
                             Activity2 activity2,
                             long startTime,
                             long endTime) {
        super(id, time, scoreZone, name, subtitle, isStarted, false,
                rpe, activity2);
        this.activityId3 = id;
        this.parentId = parentId;
        this.locked = locked;
        this.position = position;
        this.highlighted = highlighted;
        this.checked = checked;
        this.expanded = expanded;
        this.visible = visible;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * A time of zero or less counts as unset and never matches. For example, start 100 and end 0
     * against the range (100, 200) match on start, while start 0 and end 0 never match. A null
     * bound in the pair throws when it is unboxed for the comparison.
     */
    public boolean matchesRange(Pair<Long, Long> range) {
        return (startTime > 0 && startTime == range.first) || (endTime > 0 && endTime == range.second);
    }

    public Pair<Long, Long> getTimeRange() {
        return new Pair<>(startTime, endTime);
    }

    public Pair<Long, Long> timeRange() {
        return getTimeRange();
    }

    public String getTitle() {
        return name;
    }

    /**
     * True when either bound is set; a time of zero means no time was recorded.
     */
    public boolean hasTimeRange() {
        return startTime > 0 || endTime > 0;
    }

    /**
     * Done and skipped activities both count as finished, as read from the shared metadata.
     */
    public boolean isFinished() {
        return activityMetadata2.isDone() || activityMetadata2.isSkipped();
    }

    @Override
    public long getActivityId2() {
        return activityId3;
    }


    /**
     * Two DayActivityItems are equal if their ids match, whatever their other fields hold. A
     * comparison with any other type falls back to the superclass equality.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof DayActivityItem)
            return this.activityId3 == ((DayActivityItem) other).activityId3;
        else
            return super.equals(other);
    }

    @Override
    public boolean isMovable() {
        return !locked;
    }

    @Override
    public boolean isSelected() {
        return activityMetadata2.selected;
    }

    @Override
    public boolean isStateChangeAllowed() {
        return !locked;
    }

    @Override
    public void setSelected(boolean selected) {
        activityMetadata2.selected = selected;
    }

    @Override
    public int getViewType() {
        return ViewType.DEVICE_ACTIVITY;
    }
}
