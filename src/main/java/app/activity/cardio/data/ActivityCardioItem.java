/*
 * A selectable list entry for one cardio activity, holding its id, display data, optional rating
 * and metadata. Selection state lives in the mutable isActive flag. select and deselect change
 * that flag only when isStateChangeAllowed returns true, which it always does here, so a subclass
 * that overrides that method can lock the state.
 */
package app.activity.cardio.data;

import androidx.annotation.Nullable;

import app.activity.mapper.ActivityModel;

import selection.Selectable;

public class ActivityCardioItem implements Selectable {
    public final long activityId;
    public final ActivityModel activityMetadata;
    /** The day rows' name for activityMetadata. */
    public final ActivityModel activityMetadata2;
    public boolean isActive;
    public final boolean isStarted;
    public final String name;
    public final String notes;
    public final int intensity;
    public final String imageUrl;
    public Integer rating;

    /**
     * Both metadata fields get the same reference, and that reference may be null. Rating is a
     * boxed Integer and may also be null.
     */
    public ActivityCardioItem(long activityId, String name, int intensity, String notes, String imageUrl, boolean isStarted, boolean isActive, Integer rating, @Nullable ActivityModel activityMetadata) {
        this.activityId = activityId;
        this.name = name;
        this.intensity = intensity;
        this.notes = notes;
        this.imageUrl = imageUrl;
        this.isStarted = isStarted;
        this.isActive = isActive;
        this.rating = rating;
        this.activityMetadata = activityMetadata;
        this.activityMetadata2 = activityMetadata;
    }

    @Override
    public void select() {
        if (isStateChangeAllowed()) {
            this.isActive = true;
        }
    }

    public long getActivityId() {
        return this.activityId;
    }

    @Override
    public boolean isSelected() {
        return this.isActive;
    }

    public String getSubtitle() {
        return null;
    }

    public boolean isStateChangeAllowed() {
        return true;
    }

    @Override
    public void deselect() {
        if (isStateChangeAllowed()) {
            this.isActive = false;
        }
    }
}
