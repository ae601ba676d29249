package app.android.ui.activity.presentation.widget.activity.listitem.linked;

/**
 * The callbacks of a superset row whose activities can be selected.
 */
public interface SelectableLinkedItemCallbacks {

    /** Told when the check box of the superset row is changed. */
    interface CheckBoxChangedListener<InnerItem, Item> {
        void onCheckBoxChanged(Item linkedItem, boolean isChecked);
    }
}
