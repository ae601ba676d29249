/*
 * Formats Timestamp values as text with SimpleDateFormat patterns from the nested DateFormat enum.
 * formatRelative uses the timestamp's own relative wording for today, tomorrow and yesterday. For
 * any other day it falls back to format with a weekday pattern in the device locale.
 */
package app.util.units;

import app.unit.Timestamp;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import shared.ui.common.settings.language.Language;

public final class DateFormatter {

    /**
     * Default-argument bridge: when bit 4 of the mask is set, the locale argument is replaced with
     * English; other bits are ignored.
     */
    public static String format$default(DateFormatter formatter, DateFormat dateFormat, Timestamp timestamp, Locale locale, int i) {
        if ((i & 4) != 0) {
            Locale locale2 = Locale.ENGLISH;
            Intrinsics.checkExpressionValueIsNotNull(locale2, "Locale.ENGLISH");
            locale = locale2;
        }
        return formatter.format(dateFormat, timestamp, locale);
    }

    public final String formatRelative(Timestamp timestamp) {
        if (timestamp == null) {
            Intrinsics.checkParameterIsNotNull(null, "timestamp");
            throw null;
        } else if (timestamp.isToday() || timestamp.isTomorrow() || timestamp.isYesterday()) {
            return timestamp.getRelativeTimeString();
        } else {
            DateFormat dateFormat = DateFormat._THURSDAY_1_JANUARY;
            Locale deviceLocale = Language.getSupportedDeviceLocale();
            Intrinsics.checkExpressionValueIsNotNull(deviceLocale, "Language.getSupportedDeviceLocale()");
            String formatted = format(dateFormat, timestamp, deviceLocale);
            // Only the first character is upper-cased, so a locale that writes weekday names in
            // lower case, such as French "jeudi", comes out starting with "Jeudi".
            char upperCase = Character.toUpperCase(formatted.charAt(0));
            String substring = formatted.substring(1);
            Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.String).substring(startIndex)");
            StringBuilder sb = new StringBuilder();
            sb.append(String.valueOf(upperCase));
            sb.append(substring);
            return sb.toString();
        }
    }

    public final String format(DateFormat dateFormat, Timestamp timestamp, Locale locale) {
        if (dateFormat == null) {
            Intrinsics.checkParameterIsNotNull(null, "dateFormat");
            throw null;
        } else if (timestamp == null) {
            Intrinsics.checkParameterIsNotNull(null, "timestamp");
            throw null;
        } else if (locale != null) {
            // A new SimpleDateFormat is built on each call, and it renders the millis in the JVM's
            // default time zone.
            String format = new SimpleDateFormat(dateFormat.getFormat(), locale).format(Long.valueOf(timestamp.getMillis()));
            Intrinsics.checkExpressionValueIsNotNull(format, "SimpleDateFormat(dateFor….format(timestamp.millis)");
            return format;
        } else {
            Intrinsics.checkParameterIsNotNull(null, "locale");
            throw null;
        }
    }

    /**
     * Pattern letters follow SimpleDateFormat: MMM is the abbreviated month name and MMMM the full
     * one, a single y prints the full year while yy prints two digits, d and M are not zero-padded
     * while dd and MM are, and HH is the 24-hour clock.
     */
    public enum DateFormat {
        _1_JAN("d MMM"),
        _1_JAN_70("d MMM yy"),
        _1_JAN_1970("d MMM y"),
        _1_JANUARY_1970("d MMMM y"),
        _1_01_1970_HYPHENATED("d-M-y"),
        _01_01_1970_HYPHENATED("dd-MM-yyyy"),
        _1970_01_01_HYPHENATED("yyyy-MM-dd"),
        _1970_01_01_SLASHED("yyyy/MM/dd"),
        _THURSDAY_1_JANUARY("EEEE d MMMM"),
        _JANUARY_1("MMMM d"),
        _TIME("HH:mm");

        public final String format;

        DateFormat(String str) {
            this.format = str;
        }

        public final String getFormat() {
            return this.format;
        }
    }
}
