package app.android.common.structure.domain.model.usercompact;

/**
 * The few details of a user that lists of users show.
 */
public class UserCompact {
    public final int userId;
    public final String displayName;
    public final String avatar;

    public UserCompact(int userId, String displayName, String avatar) {
        this.userId = userId;
        this.displayName = displayName;
        this.avatar = avatar;
    }
}
