package app.heartrate.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.common.data.util.log.Log2;

import java.util.ArrayList;
import java.util.List;

/**
 * A container for heart rate values. Records are associated with an activity local id, an activity remote id or both.
 */
public class HeartRateRecord {
    // database row id, null when not positive
    @Nullable public final Long rowId;

    // local activity id
    @Nullable public Long activityLocalId;

    // remote activity id
    @Nullable public Long activityRemoteId;

    // the heart rate, it will never be null and contain at least one value
    @Nullable public List<HeartRateSample> heartRateSamples;

    public boolean dirty = false;

    /**
     * Throws an IllegalArgumentException, logged before it is thrown, when both activity ids end
     * up null or there are no samples.
     */
    public HeartRateRecord(@Nullable Long rowId, @Nullable Long activityLocalId, @Nullable Long activityRemoteId, @NonNull List<HeartRateSample> heartRateSamples, boolean dirty) {
        // Zero or negative ids become null, so an id of 0 counts as absent in the check below.
        this.rowId = nullIfNotPositive(rowId);
        this.activityLocalId = nullIfNotPositive(activityLocalId);
        this.activityRemoteId = nullIfNotPositive(activityRemoteId);
        // A null list becomes an empty one, which then fails the sample check instead of causing a
        // NullPointerException.
        this.heartRateSamples = heartRateSamples == null ? new ArrayList<HeartRateSample>() : heartRateSamples;
        this.dirty = dirty;

        if ((this.activityRemoteId == null && this.activityLocalId == null) || this.heartRateSamples.isEmpty()) {
            IllegalArgumentException exception = new IllegalArgumentException(toString());
            Log2.error(exception);
            throw exception;
        }
    }

    /**
     * Returns null when the given Long value is not positive.
     */
    public final Long nullIfNotPositive(@Nullable Long value) {
        return value == null || value <= 0 ? null : value;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("activity remote id : ");
        builder.append(activityRemoteId);
        builder.append(" activity local id : ");
        builder.append(activityLocalId);
        builder.append(" amount of heart rate values : ");
        builder.append(heartRateSamples.size());
        builder.append(" dirty : ");
        builder.append(dirty);
        return builder.toString();
    }
}
