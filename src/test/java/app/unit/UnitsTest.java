/*
 * Tests the unit helpers. It covers splitting and formatting durations in four styles, formatting
 * dates and relative days, comparing timestamps by calendar day across a daylight-saving change,
 * and rounding, clamping and converting weights, distances and heights.
 */
package app.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.AndroidResourceProvider;
import app.util.units.DateFormatter;
import app.util.units.DistanceConverter;
import app.util.units.Duration;
import app.util.units.DurationFormatter;

@RunWith(RobolectricTestRunner.class)
public class UnitsTest {

    private DurationFormatter formatter() {
        DurationFormatter formatter = new DurationFormatter();
        // The formatter reads its unit words from resources, so it needs a provider before any
        // format call.
        formatter.resourceRetriever = new AndroidResourceProvider(RuntimeEnvironment.getApplication());
        return formatter;
    }

    @Test
    public void durationSplitsSecondsAndKeepsOnlyUpToOneDay() {
        // 3725 s is 3600 + 120 + 5, so 1 h 2 min 5 s. totalMinutes gives 62 because the 5 seconds
        // are dropped.
        Duration duration = new Duration(3725, TimeUnit.SECONDS);
        assertEquals(1, duration.hours);
        assertEquals(2, duration.minutes);
        assertEquals(5, duration.seconds);
        assertEquals(62, duration.totalMinutes());
        // Whole days are not kept, so two days give 0 total seconds.
        assertEquals(0, new Duration(2, TimeUnit.DAYS).totalSeconds());
    }

    @Test
    public void durationFormatsInEachStyle() {
        DurationFormatter formatter = formatter();
        Duration duration = new Duration(1, 2, 5, 0);
        // The last argument is the smallest unit shown. SECONDS keeps all three parts, MINUTES
        // drops the seconds, and HOURS keeps only the hour.
        assertEquals("1 hour 2 minutes 5 seconds", formatter.format(duration, DurationFormatter.DurationFormat.NORMAL, TimeUnit.SECONDS));
        assertEquals("1 hr 2 mins", formatter.format(duration, DurationFormatter.DurationFormat.SHORT, TimeUnit.MINUTES));
        assertEquals("1 hr", formatter.format(duration, DurationFormatter.DurationFormat.SHORT, TimeUnit.HOURS));
        assertEquals("01:02:05.00", formatter.format(duration, DurationFormatter.DurationFormat.TECHNICAL, TimeUnit.SECONDS));
    }

    @Test
    public void veryShortRoundsHalfMinutesWithoutChangingTheDuration() {
        DurationFormatter formatter = formatter();
        Duration duration = new Duration(2, 10, 45, 0);
        // In the very short style, 45 s rounds 10 min up to 11. Formatting twice and then checking
        // minutes shows that the rounding does not change the Duration.
        assertEquals("2h 11m", formatter.format(duration, DurationFormatter.DurationFormat.VERY_SHORT, TimeUnit.SECONDS));
        assertEquals("2h 11m", formatter.format(duration, DurationFormatter.DurationFormat.VERY_SHORT, TimeUnit.SECONDS));
        assertEquals(10, duration.minutes);
        // With no hours or minutes, only the seconds part is printed.
        assertEquals("45s", formatter.format(new Duration(0, 0, 45, 0), DurationFormatter.DurationFormat.VERY_SHORT, TimeUnit.SECONDS));
    }

    @Test
    public void datesFormatWithTheirPatternAndRelativeDaysUpperCased() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, including seconds and milliseconds, so the timestamp is
        // exactly noon on the first day.
        calendar.clear();
        calendar.set(1970, Calendar.JANUARY, 1, 12, 0);
        Timestamp timestamp = Timestamp.Factory.ofMillis(calendar.getTimeInMillis());
        DateFormatter formatter = new DateFormatter();
        assertEquals("1 Jan 70", formatter.format(DateFormatter.DateFormat._1_JAN_70, timestamp, Locale.ENGLISH));
        assertEquals("1970-01-01", formatter.format(DateFormatter.DateFormat._1970_01_01_HYPHENATED, timestamp, Locale.ENGLISH));
        Locale.setDefault(new Locale("nl"));
        // With the default locale set to Dutch, the relative text's first letter must be upper
        // case.
        String relative = formatter.formatRelative(timestamp);
        assertTrue(relative, Character.isUpperCase(relative.charAt(0)));
    }

    @Test
    public void timestampsCompareByCalendarDay() {
        Timestamp today = Timestamp.Factory.now();
        Timestamp twoDaysAgo = Timestamp.Factory.startOfDayOffset(-2);
        // differenceInDays gives the same positive count in either order.
        assertEquals(2, today.differenceInDays(twoDaysAgo));
        assertEquals(2, twoDaysAgo.differenceInDays(today));
        assertTrue(today.isToday());
        assertFalse(twoDaysAgo.isSameDayAs(today));
        assertTrue(Timestamp.Factory.startOfDayOffset(-1).isYesterday());

        // Saturday to Tuesday across the night the clocks go forward
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Amsterdam"));
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(2027, Calendar.MARCH, 27, 12, 0);
            Timestamp saturday = Timestamp.Factory.ofMillis(calendar.getTimeInMillis());
            calendar.set(2027, Calendar.MARCH, 30, 12, 0);
            // Saturday noon to Tuesday noon spans only 71 hours because an hour is skipped.
            // Dividing the elapsed time by 24 hours would give 2, so the expected 3 requires
            // counting by calendar date.
            assertEquals(3, Timestamp.Factory.ofMillis(calendar.getTimeInMillis()).differenceInDays(saturday));
        } finally {
            // Restores the previous default zone so later tests do not run in Amsterdam time.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void unitValuesRoundClampAndConvert() {
        // The English locale gives a dot as the decimal separator in the formatted strings.
        Locale.setDefault(Locale.ENGLISH);
        assertEquals("70", new Weight(70f, WeightUnit.KG).getFormattedValue());
        // At most one decimal is shown: 70 shows no fraction, and 70.25 becomes 70.3.
        assertEquals("70.3", new Weight(70.25f, WeightUnit.KG).getFormattedValue());
        // The stored distance value itself is rounded to one decimal, so 3.14 becomes 3.1.
        assertEquals(3.1f, new Distance(3.14f, DistanceUnit.KM).value, 0f);
        // Heights are clamped: 300 cm comes back as 250 and 20 inches as 48.
        assertEquals(250, new Height(300, LengthUnit.CM).getValue());
        assertEquals(48, new Height(20, LengthUnit.INCH).getValue());
        // 5 km is about 3.107 miles.
        assertEquals(3.107f, new DistanceConverter().kilometersToMiles(5f), 0.001f);
    }
}
