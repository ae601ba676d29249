/*
 * A list item for one group with its id, name, avatar and joined flag; it reports the group view
 * type and uses the group id as its item id.
 */
package app.group.cache.row;

import velrato.android.common.structure.presentation.adapter.ListItem;
import app.android.fitness.structure.presentation.screen.group.cache.list.RowType;

public class GroupRow implements ListItem {
    /**
     * Only groupId is mutable; changing it also changes what getItemId returns.
     */
    public int groupId;
    public final String name;
    public final String avatar;
    public final boolean joined;

    @Override
    public int getViewType() {
        return RowType.GROUP;
    }

    public GroupRow(int groupId, String name, String avatar, boolean joined) {
        this.groupId = groupId;
        this.name = name;
        this.avatar = avatar;
        this.joined = joined;
    }

    @Override
    public long getItemId() {
        return (long) this.groupId;
    }
}
