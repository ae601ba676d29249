/*
 * Plain data holder for one entry of a club's navigation menu. It carries identity, club id,
 * title, position, icon, link data (url, route, target), badge count, label, several flags and a
 * Visibility. Every field is public and mutable. The nested Visibility enum maps a stored int to
 * the audience an item is shown to and throws a checked exception for any unknown int.
 */
package velrato.android.common.structure.domain.model.club.navigationitem;

public class NavigationItem {

    public long identifier;
    public long clubId;
    public boolean isEnabled;
    public String title;
    public int position;
    public String iconUrl;
    public boolean isPinned;
    public boolean isNew;
    public String url;
    public String route;
    public int badgeCount;
    public String label;
    public String iconName;
    public Visibility visibility;
    public String target;
    public boolean isHidden;

    /**
     * The parameter order differs from the field order: route comes after visibility rather than
     * after url, so positional callers must follow this signature.
     */
    public NavigationItem(long identifier, long clubId, boolean isEnabled, String title, int position, String iconUrl, boolean isPinned, boolean isNew, String url, int badgeCount, String label, String iconName, Visibility visibility, String route, String target, boolean isHidden) {
        this.identifier = identifier;
        this.clubId = clubId;
        this.isEnabled = isEnabled;
        this.title = title;
        this.position = position;
        this.iconUrl = iconUrl;
        this.isPinned = isPinned;
        this.isNew = isNew;
        this.url = url;
        this.badgeCount = badgeCount;
        this.label = label;
        this.iconName = iconName;
        this.visibility = visibility;
        this.route = route;
        this.target = target;
        this.isHidden = isHidden;
    }

    /**
     * The audience an item is shown to, by pro membership, with ids 0 to 2.
     */
    public static enum Visibility {
        EVERYONE(0), PRO_MEMBERS(1), NON_PRO_MEMBERS(2);

        public int mId;

        Visibility(int id) {
            mId = id;
        }

        /**
         * Checks each constant's id explicitly rather than using its ordinal. For example, 2 gives
         * NON_PRO_MEMBERS and 3 throws. A constant added to the enum can't be reached here until
         * it gets its own branch.
         */
        public static Visibility fromInt(int id) throws UnknownNavigationItemVisibility {
            if (id == EVERYONE.getId()) {
                return EVERYONE;
            } else if (id == PRO_MEMBERS.getId()) {
                return PRO_MEMBERS;
            } else if (id == NON_PRO_MEMBERS.getId()) {
                return NON_PRO_MEMBERS;
            } else {
                throw new UnknownNavigationItemVisibility(id);
            }
        }

        public int getId() {
            return mId;
        }

        public static class UnknownNavigationItemVisibility extends Exception {
            public UnknownNavigationItemVisibility(int id) {
                super("Navigation item unknown visibility : " + id);
            }
        }
    }
}
