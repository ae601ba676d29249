package app.activity.mapper;

/**
 * The metadata of an activity that a selectable activity list item carries along: its state and
 * whether its row is selected.
 */
public class ActivityModel {
    public boolean selected;

    public boolean isDone() {
        return false;
    }

    /** No activity row keeps a skipped state. */
    public boolean isSkipped() {
        return false;
    }
}
