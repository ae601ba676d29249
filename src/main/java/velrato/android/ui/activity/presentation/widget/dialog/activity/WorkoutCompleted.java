/*
 * Shows a finished workout's totals in an alert dialog and, when OK is tapped, calls the listener
 * the host stored in the public field. Both totals come from the fragment arguments under the two
 * keys and are read as ints into the totals string.
 */
package velrato.android.ui.activity.presentation.widget.dialog.activity;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The end of a workout: its totals, and a button that hands on to the listener.
 */
public class WorkoutCompleted extends DialogFragment {
    public static final String KEY_TOTAL_DURATION = "key_total_duration";
    public static final String KEY_TOTAL_CALORIES = "key_total_calories";

    public WorkoutFinishedListener listener;

    public interface WorkoutFinishedListener {
        void onFinish();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments. A key that is absent reads as 0 through Bundle.getInt, so a dialog given only
        // a duration shows 0 calories.
        Bundle arguments = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.workout_completed)
                .setMessage(getString(R.string.workout_completed_totals,
                        arguments.getInt(KEY_TOTAL_DURATION), arguments.getInt(KEY_TOTAL_CALORIES)))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The listener is a plain field and is not kept in the arguments. After the
                    // system recreates the fragment it is null until the host sets it again, and
                    // OK then only closes the dialog.
                    if (listener != null) {
                        listener.onFinish();
                    }
                })
                .create();
    }
}
