package app.api.error.following;

/**
 * Builds a GetFollowingUsersRequest whose fields GetFollowingUsersRequestInjector then fills.
 */
public final class GetFollowingUsersRequestFactory {

    public static GetFollowingUsersRequest newInstance() {
        return new GetFollowingUsersRequest();
    }
}
