package app.android.fitness.structure.presentation.screen.userlist.model;

/**
 * A user as a row of a user list: name and avatar.
 */
public class UserListItem {
    public final int userId;
    public final String name;
    public final String avatar;

    public UserListItem(int userId, String name, String avatar) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
    }
}
