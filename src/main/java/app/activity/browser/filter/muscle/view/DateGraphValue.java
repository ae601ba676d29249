/*
 * Turns one cursor row of logged activity into a bar value for the history graph. The constructor
 * reads the row's timestamp, duration, distance, reps and weight once, and the getters then pick
 * one of them by mode number: 0 is duration, 1 distance, 2 reps and 3 weight. MaxValueGraphAdapter
 * uses the same numbering when it finds the bar scale.
 */
package app.activity.browser.filter.muscle.view;

import android.database.Cursor;
import android.text.format.DateUtils;

import app.activity.db.ActivityColumns;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateGraphValue extends GraphValue {

  public DateGraphValue(Cursor cursor) {
      // The timestamp is taken as epoch milliseconds and split into a day of month with no leading
      // zero and a month abbreviated in the device locale, such as 5 and Mar.
      long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(timestamp);
      day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
      month = new SimpleDateFormat("MMM", Locale.getDefault()).format(calendar.getTime());
      duration = cursor.getInt(cursor.getColumnIndex(
              ActivityColumns.duration));
      distance = cursor.getFloat(cursor.getColumnIndex(
              ActivityColumns.distance));
      reps = cursor.getInt(cursor.getColumnIndex(
              ActivityColumns.reps));
      weight = cursor.getFloat(cursor.getColumnIndex(
              ActivityColumns.weight));
  }

  @Override
  public String getDay() {
    return day;
  }

  @Override
  public String getMonth() {
      return month;
  }

  @Override
  public String getValueText(int mode) {
    // Floats get one decimal in the default locale, so the separator may be a comma, which
    // trimTrailingZeros handles: 12.0 shows as 12 and 12.5 stays 12.5. Duration is formatted as
    // elapsed seconds, so 125 shows as 02:05.
    String value;
      switch (mode) {
          case 3: {
              value = trimTrailingZeros(String.format("%.1f", weight));
              break;
          }
          case 2: {
              value = String.valueOf(reps);
              break;
          }
          case 1: {
              value = trimTrailingZeros(String.format("%.1f", distance));
              break;
          }
          case 0: {
              value = DateUtils.formatElapsedTime(duration);
              break;
          }
          default:
              value = "";
      }
    return value;
  }

  @Override
  public int getValueInt(int mode) {
      // Floats are rounded to the nearest int, so 62.5 gives 63, in line with the rounded maxima
      // of MaxValueGraphAdapter; an unknown mode gives 0.
      int value;
      switch (mode)    {
          case 3: {
              value = Math.round(weight);
              break;
          }
          case 2: {
              value = reps;
              break;
          }
          case 1: {
              value = Math.round(distance);
              break;
          }
          case 0: {
              value = duration;
              break;
          }
          default:
              value = 0;
      }
      return value;
  }

  public float distance;
  public float weight;
  public int duration;
  public int reps;
  public String day;
  public String month;
}
