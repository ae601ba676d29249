/*
 * Static setters for the three public fields of a GetFollowingUsersRequest built by its factory.
 * All three must be set before search runs: getPath reads the user details, and the result mapping
 * uses the parser and mapper.
 */
package app.api.error.following;

import app.api.error.parser.ApiResponseParser;
import j.a.b.d.b.l.y.UserMapper;
import velrato.android.common.structure.domain.UserDetails;

/**
 * Fills the fields of a GetFollowingUsersRequest.
 */
public final class GetFollowingUsersRequestInjector {

    public static void injectMApiResponseParser(GetFollowingUsersRequest request, ApiResponseParser apiResponseParser) {
        request.mApiResponseParser = apiResponseParser;
    }

    public static void injectMUserMapper(GetFollowingUsersRequest request, UserMapper userMapper) {
        request.mUserMapper = userMapper;
    }

    public static void injectMUserDetails(GetFollowingUsersRequest request, UserDetails userDetails) {
        request.mUserDetails = userDetails;
    }
}
