package app.android.ui.activity.presentation.widget.activity.listitem.linked;

/**
 * An activity row that can be selected and linked with the rows beside it into a superset.
 */
public interface LinkableItem {
    long getActivityId2();

    boolean isMovable();

    boolean isSelected();

    boolean isStateChangeAllowed();

    void setSelected(boolean selected);

    int getViewType();
}
