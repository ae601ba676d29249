/*
 * Static setters for the public fields of a GetUsersRequest built by its factory. search's mapping
 * step needs the parser and mapper, and subclasses such as the following-users request build their
 * path from the user details.
 */
package app.api.error.users;

import app.api.error.parser.ApiResponseParser;
import j.a.b.d.b.l.y.UserMapper;
import velrato.android.common.structure.domain.UserDetails;

/**
 * Fills the fields of a GetUsersRequest.
 */
public final class GetUsersRequestInjector {

    public static void injectMApiResponseParser(GetUsersRequest request, ApiResponseParser apiResponseParser) {
        request.mApiResponseParser = apiResponseParser;
    }

    public static void injectMUserMapper(GetUsersRequest request, UserMapper userMapper) {
        request.mUserMapper = userMapper;
    }

    public static void injectMUserDetails(GetUsersRequest request, UserDetails userDetails) {
        request.mUserDetails = userDetails;
    }
}
