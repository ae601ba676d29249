package velrato.android.common.structure.presentation.adapter;

/**
 * One row of a list the app shows.
 */
public interface ListItem {
    int getViewType();

    long getItemId();
}
