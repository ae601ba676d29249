package velrato.android.ui.activity.presentation.widget.activity.formatter;

/**
 * The detail presenter's formatter of an activity's values; the first commit calls none of its
 * members.
 */
public class ActivityValueFormatter {
}
