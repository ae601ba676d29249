/*
 * Declares the calls that sign a user in (email and password, or Facebook) or create an account,
 * including a club member's account, each giving one AccessResponse.
 */
package app.android.common.structure.domain.api.access.requester;

import app.access.requester.AccessResponse;
import rx.Single;

/**
 * Signs a user in or up at the API.
 */
public interface IAccessRequester {

    Single<AccessResponse> getUserCurrentWithBasicAuth(String email, String password, String deviceGuidToDeactivate);

    Single<AccessResponse> getUserCurrentWithFacebookAuth();

    Single<AccessResponse> putUserWithBasicAuth(String email, String password, Boolean sendWelcomeEmail);

    Single<AccessResponse> putClubMemberUser(String customId, String email, String password, boolean connectExistingAccount);
}
