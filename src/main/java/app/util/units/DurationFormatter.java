package app.util.units;

import app.resources.ResourceProvider;
import app.android.library.res.StringIds;
import app.android.library.res.WeightUnit;

import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;

import m1.w.c.h;

import shared.text.format.helper.DatabaseQueries;

public final class DurationFormatter {

    public static String format$default(DurationFormatter durationFormatter, Duration duration, DurationFormat durationFormat, TimeUnit timeUnit, int i) {
        // When the 4 bit of the mask is set, no smallest unit was passed, and seconds are used.
        if ((i & 4) != 0) {
            timeUnit = TimeUnit.SECONDS;
        }
        return durationFormatter.format(duration, durationFormat, timeUnit);
    }

    public ResourceProvider resourceRetriever;

    /**
     * Builds text in the chosen style, with timeUnit as the smallest unit shown. Null arguments
     * throw, and a zero duration can yield an empty string.
     */
    public final String format(Duration duration, DurationFormat durationFormat, TimeUnit timeUnit) {
        if (duration == null) {
            h.a("duration");
            throw null;
        } else if (durationFormat == null) {
            h.a("format");
            throw null;
        } else if (timeUnit != null) {
            boolean atLeast90Minutes = true;
            boolean hasText = false;
            boolean hasTextBeforeMinutes = false;
            String result = "";
            switch (durationFormat) {
                case VERY_SHORT:
                    // From 90 total minutes on, hours and minutes are shown; below that, total
                    // minutes and optional seconds are shown.
                    if (duration.totalMinutes() < 90) {
                        atLeast90Minutes = false;
                    }
                    if (atLeast90Minutes) {
                        if (duration.hours > 0) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(duration.hours);
                            if (resourceRetriever == null) {
                                h.b("resourceRetriever");
                                throw null;
                            }
                            result = DatabaseQueries.appendString(resourceRetriever, StringIds.duration_hours_veryshort, sb);
                        }
                        // Rounds 30 seconds or more into the minute. This changes the caller's
                        // Duration, so its minutes field stays raised afterwards; for example, 2 h
                        // 10 min 45 s shows 11 minutes.
                        if (duration.seconds >= 30) {
                            duration.minutes++;
                        }
                        StringBuilder builder = DatabaseQueries.builderWith(result, ' ');
                        builder.append(duration.minutes);
                        if (resourceRetriever == null) {
                            h.b("resourceRetriever");
                            throw null;
                        }
                        result = DatabaseQueries.appendString(resourceRetriever, StringIds.duration_minutes_veryshort, builder);
                    } else {
                        // Under one minute, no minute part is written.
                        if (duration.totalMinutes() > 0) {
                            StringBuilder append = DatabaseQueries.builderOf("").append(duration.totalMinutes());
                            if (resourceRetriever == null) {
                                h.b("resourceRetriever");
                                throw null;
                            }
                            result = DatabaseQueries.appendString(resourceRetriever, StringIds.duration_minutes_veryshort, append);
                        }
                        // Seconds are left out when minutes are the smallest unit.
                        if (timeUnit != TimeUnit.MINUTES) {
                            if (result.length() > 0) {
                                hasText = true;
                            }
                            if (hasText) {
                                result = DatabaseQueries.concat(result, " ");
                            }
                            if (duration.seconds > 0) {
                                StringBuilder builder = DatabaseQueries.builderOf(result);
                                builder.append(duration.seconds);
                                if (resourceRetriever == null) {
                                    h.b("resourceRetriever");
                                    throw null;
                                }
                                result = DatabaseQueries.appendString(resourceRetriever, StringIds.duration_seconds_veryshort, builder);
                            }
                        }
                    }
                    return result;
                case NORMAL:
                case SHORT:
                    // NORMAL uses the full plural resources, and SHORT swaps in the short
                    // variants.
                    int duration_hours = WeightUnit.duration_hours;
                    int duration_minutes = WeightUnit.duration_minutes;
                    int duration_seconds = WeightUnit.duration_seconds;
                    if (durationFormat == DurationFormat.SHORT) {
                        duration_hours = WeightUnit.duration_hours_short;
                        duration_minutes = WeightUnit.duration_minutes_short;
                        duration_seconds = WeightUnit.duration_seconds_short;
                    }
                    if (duration.hours > 0) {
                        if (resourceRetriever == null) {
                            h.b("resourceRetriever");
                            throw null;
                        }
                        // The count is passed twice: once to pick the plural form and once as the
                        // format argument.
                        result = resourceRetriever.getQuantityString(duration_hours, duration.hours, duration.hours);
                        h.a(result, "resourceRetriever.getQua…on.hours, duration.hours)");
                    }
                    // With hours as the smallest unit, minutes and seconds are left out entirely.
                    if (timeUnit != TimeUnit.HOURS) {
                        if (duration.minutes > 0) {
                            // A space is added only between non-empty parts, so the text never
                            // starts with one.
                            if (result.length() > 0) {
                                hasTextBeforeMinutes = true;
                            }
                            if (hasTextBeforeMinutes) {
                                result = DatabaseQueries.concat(result, " ");
                            }
                            StringBuilder builder = DatabaseQueries.builderOf(result);
                            if (resourceRetriever == null) {
                                h.b("resourceRetriever");
                                throw null;
                            }
                            builder.append(resourceRetriever.getQuantityString(duration_minutes, duration.minutes, duration.minutes));
                            result = builder.toString();
                        }
                        // Seconds appear only when the smallest unit is finer than minutes and the
                        // seconds field is non-zero.
                        if (timeUnit != TimeUnit.MINUTES && duration.seconds > 0) {
                            if (result.length() > 0) {
                                hasText = true;
                            }
                            if (hasText) {
                                result = DatabaseQueries.concat(result, " ");
                            }
                            StringBuilder builder = DatabaseQueries.builderOf(result);
                            if (resourceRetriever == null) {
                                h.b("resourceRetriever");
                                throw null;
                            }
                            builder.append(resourceRetriever.getQuantityString(duration_seconds, duration.seconds, duration.seconds));
                            result = builder.toString();
                        }
                    }
                    return result;
                case TECHNICAL:
                    // Each field is padded to two digits; for example, 1 h 2 min 5 s gives
                    // 01:02:05.00.
                    String pattern = "%02d:%02d:%02d.%02d";
                    return DatabaseQueries.formatString(new Object[]{Integer.valueOf(duration.hours), Integer.valueOf(duration.minutes), Integer.valueOf(duration.seconds), Integer.valueOf(duration.hundredths)}, 4, pattern, "java.lang.String.format(format, *args)");
                default:
                    // Every constant is handled above, so this throws only if a new format is
                    // added without its own branch.
                    throw new NoWhenBranchMatchedException();
            }
        } else {
            h.a("smallestUnit");
            throw null;
        }
    }

    /**
     * Styles run from full plural words through short and very short forms to a fixed clock
     * layout.
     */
    public enum DurationFormat {
        NORMAL,
        SHORT,
        VERY_SHORT,
        TECHNICAL
    }
}
