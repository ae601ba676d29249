/*
 * Represents a point in time as an amount and a TimeUnit, always converted to milliseconds through
 * getMillis before use. The calendar queries build a fresh Calendar in the default time zone and
 * locale on every call, so day, week, month and year answers follow the device settings. The
 * companion builds instances from milliseconds, seconds or the current clock. The day-bound
 * helpers all go through getDifferentTimestampForDay, and the properties just delegate to the
 * matching get methods.
 */
package app.unit

import android.text.format.DateUtils
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.absoluteValue

/**
 * A wrapper to represent a point in time.
 * Use Timestamp.now() to get something like System.currentTimeMillis().
 * Use Timestamp.ofMillis(x) to get a point in time x millis after the unix epoch.
 */
class Timestamp(
    private val duration: Long,
    private val unit: TimeUnit
):Serializable {


    /**
     * ofMillis and now store milliseconds and ofSeconds stores seconds, so readers must go through
     * getMillis or getSeconds, never the raw amount.
     */
    companion object Factory{

        /** The factory as Java callers name it: Timestamp.factory.now(). */
        @JvmField
        val factory: Factory = this

        /** Database columns hold milliseconds since the epoch. */
        fun fromDbValue(millis: Long): Timestamp = ofMillis(millis)

        /** The API sends seconds since the epoch. */
        fun fromApiValue(seconds: Long): Timestamp = ofSeconds(seconds)

        fun ofMillis(millis: Long):Timestamp = Timestamp(millis, TimeUnit.MILLISECONDS)

        fun fromMillis(millis: Long): Timestamp = ofMillis(millis)

        fun fromSeconds(seconds: Long): Timestamp = ofSeconds(seconds)

        fun now(): Timestamp =  Timestamp(System.currentTimeMillis(), TimeUnit.MILLISECONDS)

        /** Today's midnight. */
        fun today(): Timestamp = startOfDayOffset(0)

        /**
         * Moves the current local date by offset days and then zeroes the time of day, so -1 gives
         * yesterday's midnight and 1 gives tomorrow's; Calendar.add carries the change across
         * month and year ends.
         */
        fun startOfDayOffset(offset:Int): Timestamp{
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, offset)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return Timestamp.Factory.ofMillis(calendar.timeInMillis)
        }

        fun ofSeconds(seconds:Long) =
                Timestamp(seconds, TimeUnit.SECONDS)

        /** Today's bounds: its midnight and its last second. */
        val start: Timestamp get() = startOfDayOffset(0)
        /**
         * end is rebuilt from now on each read and lands on 23:59:59.000 of the current day, not
         * on the next midnight.
         */
        val end: Timestamp get() = now().getEndOfDay()
    }

    // Kotlin callers read these values as properties as well; the JVM names keep them apart from
    // the getters Java callers use.
    val millis: Long @JvmName("millisValue") get() = getMillis()
    /**
     * getSeconds truncates, so a millisecond-based 1500 reads as 1.
     */
    val seconds: Long @JvmName("secondsValue") get() = getSeconds()
    val startOfDay: Timestamp @JvmName("startOfDayValue") get() = getStartOfDay()
    val endOfDay: Timestamp @JvmName("endOfDayValue") get() = getEndOfDay()
    val month: Int @JvmName("monthValue") get() = getMonth()
    val year: Int @JvmName("yearValue") get() = getYear()
    val dayOfMonth: Int @JvmName("dayOfMonthValue") get() = getDayOfMonth()
    val dayOfWeek: Int @JvmName("dayOfWeekValue") get() = getDayOfWeek()
    val isCurrentYear: Boolean @JvmName("isCurrentYearValue") get() = isCurrentYear()

    /** The planner's name for getStartOfDay(). */
    fun startOfDay(): Timestamp = getStartOfDay()

    fun getDayOfMonth(): Int{
        return getCalendar(this).get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Calendar.DAY_OF_WEEK runs from SUNDAY as 1 to SATURDAY as 7, whatever the locale's first
     * weekday is.
     */
    fun getDayOfWeek(): Int{
        return getCalendar(this).get(Calendar.DAY_OF_WEEK)
    }

    /**
     * Milliseconds are set to 0, so the last 999 ms of the day fall after this value.
     */
    fun getEndOfDay(): Timestamp{
        return getDifferentTimestampForDay(hourOfDay = 23, minute = 59, second = 59, milliSecond = 0)
    }

    /**
     * Steps to six days after the locale's first weekday, then takes that day's end through
     * getEndOfDay.
     */
    fun getEndOfWeek(): Timestamp{
        val calendar = getCalendar(this)
        calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek + 6)
        return Timestamp.Factory.ofMillis(calendar.timeInMillis).getEndOfDay()
    }

    /**
     * Compares converted milliseconds, so a seconds-based and a millisecond-based instance order
     * correctly.
     */
    fun isAfter(other: Timestamp): Boolean = getMillis() > other.getMillis()

    fun isBefore(other: Timestamp): Boolean = getMillis() < other.getMillis()

    fun toDbValue(): Long = getMillis()

    fun toMillis(): Long = getMillis()

    /** The milliseconds and the day's bounds as properties, as Kotlin callers read them. */

    fun getMillis(): Long {
        // TimeUnit.toMillis saturates at Long.MAX_VALUE or Long.MIN_VALUE instead of wrapping.
        return unit.toMillis(duration)
    }

    /**
     * Subtracts the two midnights and rounds, so a 23- or 25-hour daylight-saving day still counts
     * as one; the result is unsigned, and Monday 23:00 against Wednesday 01:00 gives 2.
     */
    fun differenceInDays(timestamp: Timestamp): Int{
        val startOfDayThis = this.getStartOfDay()
        val startOfDayOther = timestamp.getStartOfDay()
        val MILLIS_PER_DAY: Long = 24 * 60 * 60 * 1000

        return Math.round((startOfDayThis.getMillis() - startOfDayOther.getMillis()).toDouble() / MILLIS_PER_DAY ).toInt().absoluteValue.absoluteValue
    }

    /**
     * Calendar.MONTH is zero-based: January is 0.
     */
    fun getMonth(): Int{
        return getCalendar(this).get(Calendar.MONTH)
    }

    fun getNoonOfDay(): Timestamp{
        return getDifferentTimestampForDay(hourOfDay = 12, minute = 0, second = 0, milliSecond = 0)
    }

    /**
     * Text is relative to the current clock, with one day as the smallest unit and abbreviated
     * weekday names.
     */
    fun getRelativeTimeString(): String{
        return DateUtils.getRelativeTimeSpanString(
                getMillis(),
                System.currentTimeMillis(),
                DateUtils.DAY_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_WEEKDAY
        ).toString()
    }

    fun getSeconds(): Long =
            unit.toSeconds(duration)

    fun getStartOfDay(): Timestamp{
        return getDifferentTimestampForDay(hourOfDay = 0, minute = 0, second = 0, milliSecond = 0)
    }

    /**
     * Each call returns a new Calendar, so changing it leaves this instance untouched.
     */
    fun toCalendar(): Calendar {
        return getCalendar(this)
    }

    /**
     * Moves to the locale's first weekday in the same week, then to that day's midnight.
     */
    fun getStartOfWeek(): Timestamp{
        val calendar = getCalendar(this)
        calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek)
        return Timestamp.Factory.ofMillis(calendar.timeInMillis).getStartOfDay()
    }


    fun toDate(): Date = getDate()

    fun getDate(): Date{
        return Date(getMillis())
    }

    fun getYear(): Int{
        return getCalendar(this).get(Calendar.YEAR)
    }

    /**
     * Calendar.after compares instants, so this gives the same order as isAfter.
     */
    fun after(timestamp: Timestamp): Boolean{
        return getCalendar(this).after(getCalendar(timestamp))
    }

    fun before(timestamp: Timestamp): Boolean{
        return getCalendar(this).before(getCalendar(timestamp))
    }

    fun isCurrentWeek(): Boolean{
        return isSameWeekAs(Factory.now())
    }

    fun isCurrentYear(): Boolean{
        return Timestamp.Factory.now().getYear() == this.getYear()
    }


    /**
     * Return if the timestamp is actually in the future compared to the actual current time.
     */
    fun isInFuture():Boolean {
        // Compares whole seconds, so a time later within the current second is not counted as
        // being in the future.
        return (getSeconds() > Timestamp.Factory.now().getSeconds())
    }

    /**
     * Both day of year and year must match in the default zone, so the same date in different
     * years fails.
     */
    fun isSameDayAs(timestamp:Timestamp): Boolean{
        return getCalendar(timestamp).get(Calendar.DAY_OF_YEAR) == getCalendar(this).get(Calendar.DAY_OF_YEAR)
                && getCalendar(timestamp).get(Calendar.YEAR) == this.getYear()
    }

    fun isSameMonthAs(timestamp:Timestamp): Boolean{
        return getCalendar(timestamp).get(Calendar.MONTH) == this.getMonth()
                && getCalendar(timestamp).get(Calendar.YEAR) == this.getYear()
    }

    /**
     * Uses the locale's week numbering for WEEK_OF_YEAR together with the calendar year.
     */
    fun isSameWeekAs(timestamp:Timestamp): Boolean{
        val isSameWeek = getCalendar(timestamp).get(Calendar.WEEK_OF_YEAR) == getCalendar(this).get(Calendar.WEEK_OF_YEAR)
        val isSameYear = getCalendar(timestamp).get(Calendar.YEAR) == getCalendar(this).get(Calendar.YEAR)

        return isSameWeek && isSameYear
    }

    fun isToday(): Boolean{
        return isSameDayAs(Timestamp.Factory.now())
    }

    /**
     * Moves a calendar for now forward by one day, then checks for the same calendar day.
     */
    fun isTomorrow(): Boolean{
        val timeStamp = Calendar.getInstance()
        timeStamp.add(Calendar.DAY_OF_YEAR, 1)
        return isSameDayAs(Timestamp.Factory.ofMillis(timeStamp.timeInMillis))
    }

    fun isYesterday(): Boolean{
        val timeStamp = Calendar.getInstance()
        timeStamp.add(Calendar.DAY_OF_YEAR, -1)
        return isSameDayAs(Timestamp.Factory.ofMillis(timeStamp.timeInMillis))
    }



    /**
     * The output follows the formatter's own pattern and time zone.
     */
    fun toFormattedString(format: SimpleDateFormat): String {
        return format.format(getCalendar(this).time).toString()
    }

    override fun toString(): String {
        return getDate().toString()
    }

    /**
     * Keeps this instance's local date and replaces the time of day, always returning a
     * millisecond-based instance; 14:30 with (12, 0, 0, 0) gives noon that day.
     */
    fun getDifferentTimestampForDay(hourOfDay: Int, minute: Int, second: Int, milliSecond: Int): Timestamp{
        val calendar = getCalendar(this)
        calendar[Calendar.HOUR_OF_DAY] = hourOfDay
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.SECOND] = second
        calendar[Calendar.MILLISECOND] = milliSecond

        return Timestamp(calendar.timeInMillis, TimeUnit.MILLISECONDS)
    }

    /**
     * Builds a fresh Calendar in the default zone and locale and sets it to the timestamp's
     * instant.
     */
    private fun getCalendar(timestamp: Timestamp): Calendar{
        return Calendar.getInstance().apply {
            timeInMillis = timestamp.getMillis()
        }
    }











}
