/*
 * Builds one cardio list entry from the cursor's current row. The timestamp column becomes a
 * day-of-month string and a month name in the device locale, and duration, distance, speed and the
 * distance flag are copied for a view holder to format. The cursor must already be on a row.
 */
package app.activity.browser.filter.muscle.view;

import android.database.Cursor;

import app.activity.db.ActivityColumns;
import app.db.activityentry.ActivityEntryColumns;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Determines what is displayed on a cardio card item.
 */
public class CardioItem implements StatisticsItem {
    public int duration;
    public float distance;
    public float speed;
    public boolean useDistance;

    public String day;
    public String month;

    public CardioItem(Cursor cursor) {
        // The timestamp column must exist or getColumnIndexOrThrow throws. The other columns use
        // getColumnIndex, which returns -1 when a name is absent.
        long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
        month = monthFormat.format(cal.getTime());
        duration = cursor.getInt(cursor.getColumnIndex(ActivityColumns.DURATION));
        distance = cursor.getFloat(cursor.getColumnIndex(ActivityColumns.DISTANCE));
        speed = cursor.getFloat(cursor.getColumnIndex(ActivityColumns.SPEED));
        // The flag is true only when the stored value is exactly 1, so 0 or any other number
        // counts as false.
        useDistance = cursor.getInt(cursor.getColumnIndex(ActivityEntryColumns.USE_DISTANCE)) == 1;
    }

    @Override
    public String getMonth() {
        return month;
    }

    @Override
    public String getDay() {
        return day;
    }
}
