package app.heartrate;

import app.unit.Timestamp;

/**
 * One measured heart rate: beats per minute at a moment.
 */
public class HeartRate {
    public final int value;
    public final Timestamp timestamp;

    public HeartRate(int value, Timestamp timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }
}
