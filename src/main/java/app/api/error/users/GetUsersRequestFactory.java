package app.api.error.users;

/**
 * Builds a GetUsersRequest whose fields GetUsersRequestInjector then fills.
 */
public final class GetUsersRequestFactory {

    public static GetUsersRequest newInstance() {
        return new GetUsersRequest();
    }
}
