/*
 * Scales the history graph for exercises whose rows store sets as blobs of per-set reps, seconds
 * and weights, the columns that queryEntriesOrdered selects. For the current mode, getMaxValue
 * walks the whole cursor once and reduces each row to a single number. It keeps the largest in a
 * per-mode field and reuses that value while the field is non-zero. Bars are built as
 * ExerciseGraphValue, and mode and highlight state live in public fields set through the
 * overrides.
 */
package app.activity.browser.filter.muscle.view;

import android.database.Cursor;

import lib.common.data.blob.codec.ByteMarshall;

import app.activity.db.ActivityColumns;
import app.activitydefinition.settype.SetType;

public class ExerciseGraphAdapter extends HistoryGraphAdapter {

  public ExerciseGraphAdapter() {
  }

  @Override
  public float getMaxValue() {
      // Modes are 0 total reps, 1 volume, 2 total seconds, 3 best reps in one set, 4 heaviest
      // weight, 5 longest set and 6 estimated one-rep max; any other mode gives 0.
      float value = 0;
      switch (mode) {
          case 0: {
              // A cached 0 means not yet computed, so data whose maximum is 0 is rescanned on
              // every call. Moving to -1 first makes moveToNext start at the first row, and the
              // loop leaves the cursor after the last one.
              if (maxTotalReps == 0) {
                  cursor.moveToPosition(-1);
                  while (cursor.moveToNext()) {
                      SetType typeSet = SetType.fromId(cursor.getInt(cursor
                              .getColumnIndexOrThrow(ActivityColumns.setType)));
                      int totalReps = 0;
                      // Only rows of rep sets are summed and other rows total 0, so they never
                      // raise the maximum; reps [10, 8, 6] give 24.
                      if (typeSet == SetType.REPS) {
                          int[] reps = ByteMarshall.toIntArray(
                                  cursor.getBlob(cursor.getColumnIndexOrThrow(
                                      ActivityColumns.repsPerSet)));
                          for (int rep : reps) {
                              totalReps += rep;
                          }
                      }
                      if (totalReps > maxTotalReps) {
                          maxTotalReps = totalReps;
                      }
                  }
              }
              value = maxTotalReps;
              break;
          }
          case 2: {
              if (maxTotalSeconds == 0) {
                  cursor.moveToPosition(-1);
                  while (cursor.moveToNext()) {
                      SetType typeSet = SetType.fromId(cursor.getInt(cursor
                              .getColumnIndexOrThrow(ActivityColumns.setType)));
                      int totalSeconds = 0;
                      // Only timed sets count here, so seconds [30, 45] give 75.
                      if (typeSet == SetType.SECONDS) {
                          int[] seconds = ByteMarshall.toIntArray(cursor, ActivityColumns.secondsPerSet);
                          for (int second : seconds) {
                              totalSeconds += second;
                          }
                      }
                      if (totalSeconds > maxTotalSeconds) {
                          maxTotalSeconds = totalSeconds;
                      }
                  }
              }
              value = maxTotalSeconds;
              break;
          }
          case 3: {
              if (maxRepMax == 0) {
                  cursor.moveToPosition(-1);
                  while (cursor.moveToNext()) {
                      SetType typeSet = SetType.fromId(cursor.getInt(cursor
                              .getColumnIndexOrThrow(ActivityColumns.setType)));
                      int max = 0;
                      // Takes the highest reps in any single set of the row, so [10, 12, 8] gives
                      // 12.
                      if (typeSet == SetType.REPS) {
                          int[] reps = ByteMarshall.toIntArray(
                                  cursor.getBlob(cursor.getColumnIndexOrThrow(
                                      ActivityColumns.repsPerSet)));
                          for (int rep : reps) {
                              if (rep > max) {
                                  max = rep;
                              }
                          }
                      }
                      if (max > maxRepMax) {
                          maxRepMax = max;
                      }
                  }
              }
              value = maxRepMax;
              break;
          }
          case 5: {
              if (maxSeconds == 0) {
                  cursor.moveToPosition(-1);
                  while (cursor.moveToNext()) {
                      SetType typeSet = SetType.fromId(cursor.getInt(cursor
                              .getColumnIndexOrThrow(ActivityColumns.setType)));
                      int max = 0;
                      // Takes the longest single timed set of the row, so [30, 45] gives 45.
                      if (typeSet == SetType.SECONDS) {
                          int[] seconds = ByteMarshall.toIntArray(cursor, ActivityColumns.secondsPerSet);
                          for (int second : seconds) {
                              if (second > max) {
                                  max = second;
                              }
                          }
                      }
                      if (max > maxSeconds) {
                          maxSeconds = max;
                      }
                  }
              }
              value = maxSeconds;
              break;
          }
          case 4: {
              if (maxWeight == 0) {
                  cursor.moveToPosition(-1);
                  while (cursor.moveToNext()) {
                      // Reads weights for every row regardless of set type and takes the heaviest
                      // set, so [50, 62.5] gives 62.5.
                      float max = 0;
                      float[] weights = ByteMarshall.toFloatArray(
                              cursor.getBlob(cursor.getColumnIndexOrThrow(
                                      ActivityColumns.weightsPerSet)));
                      for (int i = 0; i < weights.length; i++) {
                          if (weights[i] > max) {
                              max = weights[i];
                          }
                      }
                      if (max > maxWeight) {
                          maxWeight = max;
                      }
                  }
              }
              value = maxWeight;
              break;
          }
          case 1: {
              if (maxRepWeight == 0) {
                  cursor.moveToPosition(-1);
                  while (cursor.moveToNext()) {
                      SetType typeSet = SetType.fromId(cursor.getInt(cursor
                              .getColumnIndexOrThrow(ActivityColumns.setType)));
                      float totalRepWeight = 0;
                      // Volume pairs each set's reps with its weight by index: reps [10, 8] with
                      // weights [50, 60] give 500 + 480 = 980.
                      if (typeSet == SetType.REPS) {
                          int[] reps = ByteMarshall.toIntArray(
                                  cursor.getBlob(cursor.getColumnIndexOrThrow(
                                      ActivityColumns.repsPerSet)));
                          float[] weights = ByteMarshall.toFloatArray(
                                  cursor.getBlob(cursor.getColumnIndexOrThrow(
                                      ActivityColumns.weightsPerSet)));
                          for (int i = 0; i < weights.length; i++) {
                              totalRepWeight += reps[i] * weights[i];
                          }
                      }
                      if (totalRepWeight > maxRepWeight) {
                          maxRepWeight = totalRepWeight;
                      }
                  }
              }
              value = maxRepWeight;
              break;
          }
          case 6: {
              if (maxProduct == 0) {
                  cursor.moveToPosition(-1);
                  while (cursor.moveToNext()) {
                      float max = 0;
                      int[] reps = ByteMarshall.toIntArray(
                              cursor.getBlob(cursor.getColumnIndexOrThrow(
                                      ActivityColumns.repsPerSet)));
                      float[] weights = ByteMarshall.toFloatArray(
                              cursor.getBlob(cursor.getColumnIndexOrThrow(
                                      ActivityColumns.weightsPerSet)));
                      SetType typeSet = SetType.fromId(cursor.getInt(cursor
                              .getColumnIndexOrThrow(ActivityColumns.setType)));
                      // Rows without weights, or not of rep sets, leave max at 0. The float casts
                      // stop reps / 30 from being integer division, which would give 0 below 30
                      // reps; 100 for 6 reps gives 100 × 1.2 = 120.
                      if (weights.length > 0 && typeSet == SetType.REPS) {
                          for (int i = 0; i < reps.length; i++) {
                              // estimated one-rep max: weight * (1 + reps / 30)
                              float product = weights[i] * (1f + ((float) reps[i] / (float) 30));
                              if (product > max) {
                                  max = product;
                              }
                          }
                      }
                      if (max > maxProduct)
                          maxProduct = max;
                  }
              }
              value = maxProduct;
              break;
          }
      }

      // The result is returned as a float so the base adapter can round it up to the bar scale.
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
    return new ExerciseGraphValue(cursor);
  }

    /**
     * These are the per-mode cached maxima, each 0 until its first scan finds something larger.
     */
    public float maxWeight;
    public float maxRepWeight;
    public float maxProduct;
    public int maxRepMax;
    public int maxSeconds;
    public int maxTotalReps;
    public int maxTotalSeconds;
    /**
     * Starts at 0, total reps.
     */
    public int mode = 0;
    public boolean highlighted;

}
