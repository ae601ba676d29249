/*
 * Turns one cursor row of a strength session into the totals and maxima the statistics graph
 * shows. The constructor works out every figure once from the row's per-set blobs, and
 * getValueText and getValueInt then only pick a field by mode. The day and month labels come from
 * the row's timestamp in the device's time zone and locale.
 */
package app.activity.browser.filter.muscle.view;

import android.database.Cursor;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.activity.db.ActivityColumns;
import app.activitydefinition.settype.SetType;
import lib.common.data.blob.codec.ByteMarshall;

/**
 * The graph value of one session of a strength exercise, per mode of ExerciseGraphAdapter: 0 total
 * reps, 1 sum of reps times weight, 2 total seconds, 3 most reps in one set, 4 heaviest weight,
 * 5 longest set in seconds, 6 highest estimated one-rep max. Reps modes count REPS sessions only,
 * seconds modes SECONDS sessions only.
 */
public class ExerciseGraphValue extends GraphValue {

    public final String day;
    public final String month;
    public int totalReps;
    public float totalRepWeight;
    public int totalSeconds;
    public int maxReps;
    public float maxWeight;
    public int maxSeconds;
    public float maxOneRepMax;

    /**
     * Every numeric field starts at zero, so a row with no sets gives zero in every mode.
     */
    public ExerciseGraphValue(Cursor cursor) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
        day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        month = new SimpleDateFormat("MMM", Locale.getDefault()).format(calendar.getTime());

        SetType setType = SetType.fromId(cursor.getInt(cursor.getColumnIndexOrThrow(ActivityColumns.setType)));
        int[] reps = ByteMarshall.toIntArray(cursor, ActivityColumns.repsPerSet);
        int[] seconds = ByteMarshall.toIntArray(cursor, ActivityColumns.secondsPerSet);
        float[] weights = ByteMarshall.toFloatArray(cursor.getBlob(cursor.getColumnIndexOrThrow(ActivityColumns.weightsPerSet)));
        // This runs whatever the set type, so mode 4 has a value for SECONDS sessions too.
        for (float weight : weights) {
            maxWeight = Math.max(maxWeight, weight);
        }
        // Any set type other than REPS and SECONDS leaves the reps and seconds figures at zero.
        if (setType == SetType.REPS) {
            for (int i = 0; i < reps.length; i++) {
                // A weights array shorter than reps counts the missing weights as 0. For example,
                // reps {10, 8} and weights {50} give totalReps 18, totalRepWeight 500, maxReps 10
                // and maxOneRepMax 50 * (1 + 10/30) ≈ 66.7.
                float weight = i < weights.length ? weights[i] : 0f;
                totalReps += reps[i];
                maxReps = Math.max(maxReps, reps[i]);
                totalRepWeight += reps[i] * weight;
                // estimated one-rep max: weight * (1 + reps / 30)
                maxOneRepMax = Math.max(maxOneRepMax, weight * (1f + reps[i] / 30f));
            }
        } else if (setType == SetType.SECONDS) {
            for (int second : seconds) {
                totalSeconds += second;
                maxSeconds = Math.max(maxSeconds, second);
            }
        }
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
        switch (mode) {
            case 0:
                return String.valueOf(totalReps);
            case 1:
                // Formats with one decimal in the default locale's format, then passes the text
                // through trimTrailingZeros.
                return trimTrailingZeros(String.format("%.1f", totalRepWeight));
            case 2:
                // Shows the seconds as elapsed time, e.g. 125 seconds as 02:05.
                return DateUtils.formatElapsedTime(totalSeconds);
            case 3:
                return String.valueOf(maxReps);
            case 4:
                return trimTrailingZeros(String.format("%.1f", maxWeight));
            case 5:
                return DateUtils.formatElapsedTime(maxSeconds);
            case 6:
                return trimTrailingZeros(String.format("%.1f", maxOneRepMax));
            default:
                return "";
        }
    }

    @Override
    public int getValueInt(int mode) {
        // Gives the whole-number form of the same figures, with floats rounded (66.7 becomes 67).
        // An unknown mode gives 0, just as the text form gives an empty string.
        switch (mode) {
            case 0:
                return totalReps;
            case 1:
                return Math.round(totalRepWeight);
            case 2:
                return totalSeconds;
            case 3:
                return maxReps;
            case 4:
                return Math.round(maxWeight);
            case 5:
                return maxSeconds;
            case 6:
                return Math.round(maxOneRepMax);
            default:
                return 0;
        }
    }
}
