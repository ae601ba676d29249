package app.api.error.following;

import app.api.error.users.GetUsersRequest;

/**
 * Asks the API for one page of the users the signed-in user follows whose name holds a query
 * (GET user/{id}/following?query=&page=&max_results=).
 */
public class GetFollowingUsersRequest extends GetUsersRequest {

    @Override
    protected String getPath() {
        return "user/" + mUserDetails.getUserId() + "/following";
    }
}
