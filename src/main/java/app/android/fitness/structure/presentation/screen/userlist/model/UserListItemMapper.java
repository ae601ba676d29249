package app.android.fitness.structure.presentation.screen.userlist.model;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.domain.model.usercompact.UserCompact;

/**
 * Turns users into the rows of a user list, one each, in order.
 */
public class UserListItemMapper {

    public List<UserListItem> fromUserCompact(List<UserCompact> users) {
        List<UserListItem> items = new ArrayList<>();
        for (UserCompact user : users) {
            items.add(new UserListItem(user.userId, user.displayName, user.avatar));
        }
        return items;
    }
}
