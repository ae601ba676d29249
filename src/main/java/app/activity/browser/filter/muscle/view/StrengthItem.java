/*
 * Builds one strength list entry from the cursor's current row. The timestamp gives a day-of-month
 * string and a locale month name, and the per-set reps, seconds and weights are decoded from
 * stored blobs. The row also supplies the weight visibility flag and the set type that decides
 * whether reps or seconds are shown. StrengthViewHolder indexes all three arrays by set number and
 * checks the weights bound.
 */
package app.activity.browser.filter.muscle.view;

import android.database.Cursor;

import lib.common.data.blob.codec.ByteMarshall;

import app.activity.db.ActivityColumns;
import app.db.activityentry.ActivityEntryColumns;
import app.activitydefinition.settype.SetType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Determines what is displayed on a strength card item.
 */
public class StrengthItem implements StatisticsItem {

    public int[] reps;
    public int[] seconds;
    public float[] weights;
    public boolean weightVisible;
    public SetType unit;

    public String day;
    public String month;

    public StrengthItem(Cursor cursor) {
        long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
        month = monthFormat.format(cal.getTime());

        byte[] blob = cursor.getBlob(cursor.getColumnIndex(ActivityColumns.REPS));
        reps = ByteMarshall.toIntArray(blob);
        seconds = ByteMarshall.toIntArray(cursor, ActivityColumns.SECONDS);
        blob = cursor.getBlob(cursor.getColumnIndex(ActivityColumns.WEIGHTS));
        weights = ByteMarshall.toFloatArray(blob);
        // True only when the stored value is exactly 1.
        weightVisible = cursor.getInt(cursor.getColumnIndex(ActivityEntryColumns.WEIGHT_VISIBLE)) == 1;
        // The type column must exist. fromId maps the stored integer to a SetType.
        unit = SetType.fromId(cursor.getInt(cursor.getColumnIndexOrThrow(ActivityColumns.TYPE)));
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
