/*
 * Scales the history graph for rows of single values. For the current mode, it finds the largest
 * weight, reps, distance or duration in the cursor and builds each bar as a DateGraphValue, which
 * uses the same mode numbers. Each maximum comes from one pass over the whole cursor and is kept
 * in its own field, so later bindings reuse it while it is non-zero.
 */
package app.activity.browser.filter.muscle.view;

import android.database.Cursor;

import app.activity.db.ActivityColumns;

public class MaxValueGraphAdapter extends HistoryGraphAdapter {

  public MaxValueGraphAdapter() {
  }

  @Override
  public float getMaxValue() {
      // Floats are rounded before comparing, so weights 62.4 and 80.6 count as 62 and 81 and the
      // maximum is 81. An unknown mode returns 0.
      int value = 0;
      switch (mode) {
          case 3: {
              // A maximum of 0 also means not yet computed, so a cursor whose values are all 0 is
              // rescanned on every call. The scan leaves the cursor after its last row.
              if (maxWeight == 0) {
                  cursor.moveToPosition(-1);
                  while (cursor.moveToNext()) {
                      int weight = Math.round(cursor.getFloat(cursor.getColumnIndex(
                              ActivityColumns.weight)));
                      if (weight > maxWeight) {
                          maxWeight = weight;
                      }
                  }
              }
              value = maxWeight;
              break;
          }
          case 2: {
              if (maxReps == 0) {
                  cursor.moveToPosition(-1);
                  while (cursor.moveToNext()) {
                      int reps = cursor.getInt(cursor.getColumnIndex(
                              ActivityColumns.reps));
                      if (reps > maxReps) {
                          maxReps = reps;
                      }
                  }
              }
              value = maxReps;
              break;
          }
          case 1: {
              if (maxDistance == 0) {
                  cursor.moveToPosition(-1);
                  while (cursor.moveToNext()) {
                      int distance = Math.round(cursor.getFloat(cursor.getColumnIndex(
                              ActivityColumns.distance)));
                      if (distance > maxDistance) {
                          maxDistance = distance;
                      }
                  }
              }
              value = maxDistance;
              break;
          }
          case 0: {
              if (maxDuration == 0) {
                  cursor.moveToPosition(-1);
                  while (cursor.moveToNext()) {
                      int duration = cursor.getInt(cursor.getColumnIndex(
                              ActivityColumns.duration));
                      if (duration > maxDuration) {
                          maxDuration = duration;
                      }
                  }
              }
              value = maxDuration;
              break;
          }
      }
      return value;
  }

  @Override
  public boolean isHighlighted() {
      return highlighted;
  }

  @Override
  public void setMode(int mode) {
      this.mode = mode;
  }

  @Override
  public int getMode() {
      return mode;
  }

  @Override
  public void setHighlighted(boolean highlight) {
      this.highlighted = highlight;
  }

  @Override
  public GraphValue createValue(Cursor cursor) {
      return new DateGraphValue(cursor);
  }

    /**
     * These are the cached maxima per mode, each 0 until its first scan.
     */
    public int maxWeight;
    public int maxReps;
    public int maxDistance;
    public int mode = 0;

    public int maxDuration;
    public boolean highlighted;
}
