package velrato.android.common.structure.presentation.adapter;

/**
 * An item of a list with several view types: its view type picks the delegate adapter that draws
 * it, its item id keeps it stable in the list.
 */
public interface ListItem {
    int getViewType();

    long getItemId();
}
