/*
 * Holds a duration split into hours, minutes, seconds and hundredths, built either from those
 * parts or from a value and a TimeUnit. It derives whole-minute totals, with optional rounding up
 * to a step.
 */
package app.util.units;

import java.util.concurrent.TimeUnit;

public class Duration {

    public static final Duration ZERO = new Duration(0, 0, 0, 0);
    public int hours;
    public int minutes;
    public int seconds;
    public int hundredths;

    public Duration(int hours, int minutes, int seconds, int hundredths) {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.hundredths = hundredths;
    }

    public Duration(long value, TimeUnit timeUnit) {
        setDuration(value, timeUnit);
    }

    // Only durations of more than zero and at most one day are applied
    public final void setDuration(long value, TimeUnit timeUnit) {
        // toSeconds truncates sub-second parts, so 1500 milliseconds becomes 1 second; 3725
        // seconds splits into 1 hour, 2 minutes and 5 seconds.
        int seconds = (int) timeUnit.toSeconds(value);
        if (seconds <= 86400 && seconds > 0) {
            this.hours = seconds / 3600;
            this.minutes = (seconds % 3600) / 60;
            this.seconds = seconds % 60;
            this.hundredths = Math.round(seconds % 1 * 100.0F);
        }
    }

    public int totalSeconds() {
        return (int) (TimeUnit.HOURS.toSeconds((long) this.hours) + TimeUnit.MINUTES.toSeconds((long) this.minutes) + ((long) this.seconds));
    }

    /**
     * Hundredths are not counted and partial minutes are dropped, so 125 seconds gives 2.
     */
    public int totalMinutes() {
        return (int) Math.floor((double) (((float) totalSeconds()) / 60.0f));
    }

    /** The list rows' name for {@link #roundMinutes}. */
    public int getRounded(int limit, int precision) {
        return roundMinutes(limit, precision);
    }

    // Above the limit, rounds the minutes up to the next multiple of precision
    public int roundMinutes(int limit, int precision) {
        // Example: with limit 10 and precision 5, 47 minutes has remainder 2 and becomes 50, while
        // 45 stays 45. Totals at or under the limit are returned as they are, and a precision of
        // zero throws ArithmeticException once the total exceeds the limit.
        int totalMinutes = totalMinutes();
        if (totalMinutes > limit) {
            int i = totalMinutes % precision;
            if (i == 0) {
                precision = 0;
            }
            totalMinutes = (totalMinutes - i) + precision;
        }
        return totalMinutes;
    }
}
