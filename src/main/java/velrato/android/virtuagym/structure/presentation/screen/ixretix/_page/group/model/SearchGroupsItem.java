/*
 * Holds a listed group's fixed id, name and image, plus memberCount and selected fields that can
 * change after construction.
 */
package velrato.android.virtuagym.structure.presentation.screen.ixretix._page.group.model;

/**
 * Represents a group we're displaying the user.
 */
public class SearchGroupsItem {

    public final int groupId;
    public final String name;
    public final String imageUrl;
    public int memberCount;

    /**
     * Set from the constructor argument, and because the field is not final it can be toggled
     * later.
     */
    public boolean selected;

    public SearchGroupsItem(int groupId, String name, String imageUrl, int memberCount, boolean selected) {
        this.groupId = groupId;
        this.name = name;
        this.imageUrl = imageUrl;
        this.memberCount = memberCount;
        this.selected = selected;
    }
}
