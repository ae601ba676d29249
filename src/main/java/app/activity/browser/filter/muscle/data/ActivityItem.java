/*
 * A browser list entry built on the cardio item, adding the definition key, which is shown as the
 * subtitle.
 */
package app.activity.browser.filter.muscle.data;

import app.activity.cardio.data.ActivityCardioItem;

public class ActivityItem extends ActivityCardioItem {
    public long activityId;
    public final String key;

    public ActivityItem(long activityId, String thumbnailUrl, int defaultThumbnail, String name, String key, String description, boolean isPro) {
        super(activityId, name, defaultThumbnail, description, thumbnailUrl, isPro, false, null, null);
        this.activityId = activityId;
        this.key = key;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests on activityId alone, so two items with id 42 but different names compare
        // equal.
        return (obj instanceof ActivityItem) && ((ActivityItem) obj).activityId == this.activityId;
    }

    @Override
    public String getSubtitle() {
        return this.key;
    }
}
