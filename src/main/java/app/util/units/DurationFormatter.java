/*
 * Turns a Duration into display text in one of four styles. VERY_SHORT, NORMAL and SHORT build
 * space-separated parts from unit strings fetched through the ResourceProvider, which must be set
 * before those styles produce any text. TECHNICAL builds a fixed zero-padded clock string without
 * resources. The smallest unit, passed as a TimeUnit, trims the parts; HOURS and MINUTES are the
 * only values checked, so any other unit behaves like SECONDS.
 */
package app.util.units;

import app.resources.ResourceProvider;
import app.res.StringIds;
import app.resources.ids.TimeStringIds;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class DurationFormatter {

    /**
     * Default-argument bridge: when bit 4 of the mask is set, the smallest unit becomes SECONDS;
     * other bits are ignored.
     */
    public static String format$default(DurationFormatter durationFormatter, Duration duration, DurationFormat durationFormat, TimeUnit timeUnit, int i) {
        if ((i & 4) != 0) {
            timeUnit = TimeUnit.SECONDS;
        }
        return durationFormatter.format(duration, durationFormat, timeUnit);
    }

    /**
     * Stays null until setResourceProvider is called, and every branch that fetches a string
     * throws an uninitialized property exception while it is still null.
     */
    public ResourceProvider resourceRetriever;

    /** The stream list's name for resourceRetriever. */
    public final ResourceProvider getResourceProvider() {
        return resourceRetriever;
    }

    public final void setResourceProvider(ResourceProvider resourceProvider) {
        this.resourceRetriever = resourceProvider;
    }

    /** Seconds as the smallest unit shown. */
    public final String format(Duration duration, DurationFormat durationFormat) {
        return format(duration, durationFormat, TimeUnit.SECONDS);
    }

    public final String format(Duration duration, DurationFormat durationFormat, TimeUnit timeUnit) {
        if (duration == null) {
            Intrinsics.checkParameterIsNotNull(null, "duration");
            throw null;
        } else if (durationFormat == null) {
            Intrinsics.checkParameterIsNotNull(null, "format");
            throw null;
        } else if (timeUnit != null) {
            // The flag starts true and is cleared only for VERY_SHORT totals under 90 minutes; it
            // chooses between the hours-and-minutes layout and the minutes-and-seconds layout.
            boolean atLeast90Minutes = true;
            boolean hasText = false;
            boolean hasTextBeforeMinutes = false;
            String result = "";
            switch (durationFormat) {
                case VERY_SHORT:
                    if (duration.totalMinutes() < 90) {
                        atLeast90Minutes = false;
                    }
                    // From 90 minutes up, hours appear only when positive, minutes always appear,
                    // and seconds never appear, whatever the smallest unit. Example: 1 h 35 min 20
                    // s gives "1" plus the hours suffix, a space, then "35" plus the minutes
                    // suffix.
                    if (atLeast90Minutes) {
                        if (duration.hours > 0) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(duration.hours);
                            if (resourceRetriever == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                                throw null;
                            }
                            result = sb.append(resourceRetriever.getString(StringIds.duration_hours_veryshort)).toString();
                        }
                        // Rounds 30 seconds or more into the minute, without changing the
                        // caller's Duration; for example, 2 h 10 min 45 s shows 11 minutes.
                        int minutes = duration.minutes;
                        if (duration.seconds >= 30) {
                            minutes++;
                        }
                        StringBuilder builder = new StringBuilder(result).append(' ');
                        builder.append(minutes);
                        if (resourceRetriever == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                            throw null;
                        }
                        result = builder.append(resourceRetriever.getString(StringIds.duration_minutes_veryshort)).toString();
                    } else {
                        // Under 90 minutes the whole total is shown in minutes, so 1 h 5 min 20 s
                        // gives "65" plus the minutes suffix; a total of zero minutes adds nothing
                        // here.
                        if (duration.totalMinutes() > 0) {
                            StringBuilder append = new StringBuilder("").append(duration.totalMinutes());
                            if (resourceRetriever == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                                throw null;
                            }
                            result = append.append(resourceRetriever.getString(StringIds.duration_minutes_veryshort)).toString();
                        }
                        // Only MINUTES suppresses seconds here, so a smallest unit of HOURS still
                        // shows them. Seconds follow the minutes after a space or stand alone, so
                        // 40 seconds gives "40" plus the seconds suffix, and a zero duration
                        // returns an empty string.
                        if (timeUnit != TimeUnit.MINUTES) {
                            if (result.length() > 0) {
                                hasText = true;
                            }
                            if (hasText && duration.seconds > 0) {
                                result = result + " ";
                            }
                            if (duration.seconds > 0) {
                                StringBuilder builder = new StringBuilder(result);
                                builder.append(duration.seconds);
                                if (resourceRetriever == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                                    throw null;
                                }
                                result = builder.append(resourceRetriever.getString(StringIds.duration_seconds_veryshort)).toString();
                            }
                        }
                    }
                    return result;
                case NORMAL:
                case SHORT:
                    // NORMAL uses the full plural resources and SHORT swaps in the short variants;
                    // both then share the same assembly below.
                    int duration_hours = TimeStringIds.duration_hours;
                    int duration_minutes = TimeStringIds.duration_minutes;
                    int duration_seconds = TimeStringIds.duration_seconds;
                    if (durationFormat == DurationFormat.SHORT) {
                        duration_hours = TimeStringIds.duration_hours_short;
                        duration_minutes = TimeStringIds.duration_minutes_short;
                        duration_seconds = TimeStringIds.duration_seconds_short;
                    }
                    if (duration.hours > 0) {
                        if (resourceRetriever == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                            throw null;
                        }
                        // getQuantityString picks the plural form from the count and also passes
                        // the count as the format argument, so the resource text decides where the
                        // number appears.
                        result = resourceRetriever.getQuantityString(duration_hours, duration.hours, duration.hours);
                        Intrinsics.checkExpressionValueIsNotNull(result, "resourceRetriever.getQua…on.hours, duration.hours)");
                    }
                    // Minutes and seconds are skipped for a smallest unit of HOURS, and seconds
                    // are also skipped for MINUTES; zero-valued parts are always left out. Example
                    // with SECONDS: 2 h 0 min 5 s gives the hours text, a space and the seconds
                    // text.
                    if (timeUnit != TimeUnit.HOURS) {
                        if (duration.minutes > 0) {
                            if (result.length() > 0) {
                                hasTextBeforeMinutes = true;
                            }
                            if (hasTextBeforeMinutes) {
                                result = result + " ";
                            }
                            StringBuilder builder = new StringBuilder(result);
                            if (resourceRetriever == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                                throw null;
                            }
                            builder.append(resourceRetriever.getQuantityString(duration_minutes, duration.minutes, duration.minutes));
                            result = builder.toString();
                        }
                        // A space is added only when earlier text exists, so the result never
                        // starts with a separator.
                        if (timeUnit != TimeUnit.MINUTES && duration.seconds > 0) {
                            if (result.length() > 0) {
                                hasText = true;
                            }
                            if (hasText) {
                                result = result + " ";
                            }
                            StringBuilder builder = new StringBuilder(result);
                            if (resourceRetriever == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                                throw null;
                            }
                            builder.append(resourceRetriever.getQuantityString(duration_seconds, duration.seconds, duration.seconds));
                            result = builder.toString();
                        }
                    }
                    return result;
                case TECHNICAL:
                    // Every field is zero-padded to at least two digits, so 1 h 2 min 5 s with no
                    // hundredths gives "01:02:05.00"; the smallest unit is ignored and no
                    // resources are needed.
                    String pattern = "%02d:%02d:%02d.%02d";
                    String technical = String.format(pattern, Arrays.copyOf(new Object[]{Integer.valueOf(duration.hours), Integer.valueOf(duration.minutes), Integer.valueOf(duration.seconds), Integer.valueOf(duration.hundredths)}, 4));
                    Intrinsics.checkExpressionValueIsNotNull(technical, "java.lang.String.format(format, *args)");
                    return technical;
                default:
                    // Unreachable for the four declared styles, because a null style has already
                    // been rejected above.
                    throw new NoWhenBranchMatchedException();
            }
        } else {
            // A null smallest unit is reported under the parameter name smallestUnit.
            Intrinsics.checkParameterIsNotNull(null, "smallestUnit");
            throw null;
        }
    }

    /**
     * Styles accepted by format: three resource-based text layouts that differ in wording and in
     * which units they show, and TECHNICAL for a fixed hh:mm:ss.hh clock string.
     */
    public enum DurationFormat {
        NORMAL,
        SHORT,
        VERY_SHORT,
        TECHNICAL
    }
}
