package velrato.android.ui.activity.presentation.widget.activity.model;

/**
 * The detail presenter's mapper of an activity to its display model; the first commit calls none
 * of its members.
 */
public class ActivityModelMapper {
}
