/*
 * A list row that carries a title string resource id and reports the SUB_HEADER row type.
 */
package velrato.android.common.structure.presentation.adapter.subheader;

import app.android.fitness.structure.presentation.screen.group.cache.list.RowType;
import velrato.android.common.structure.presentation.adapter.ListItem;

/**
 * A sub header of a list: its title text, by resource id.
 */
public class SubHeaderItem implements ListItem {
    public final long id;
    public final int titleResId;

    public SubHeaderItem(long id, int titleResId) {
        this.id = id;
        this.titleResId = titleResId;
    }

    @Override
    public int getViewType() {
        return RowType.SUB_HEADER;
    }

    @Override
    public long getItemId() {
        // Reports the negated id: id 5 gives -5, and id 0 gives 0.
        return -id;
    }
}
