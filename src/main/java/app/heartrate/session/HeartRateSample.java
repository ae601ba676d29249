/*
 * Holds one heart-rate reading and the time it was taken; the constructor stores a null or
 * zero-millisecond timestamp as null.
 */
package app.heartrate.session;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import app.unit.Timestamp;

public class HeartRateSample {
    @NonNull public final Timestamp timestamp;
    @IntRange(from = 0) public final int heartRate;

    public HeartRateSample(int heartRate, Timestamp timestamp) {
        this.heartRate = heartRate;
        this.timestamp = timestamp == null || timestamp.getMillis() == 0 ? null : timestamp;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
