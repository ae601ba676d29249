package velrato.android.virtuagym.structure.presentation.screen.access.model;

import app.access.requester.AccessResponse;
import app.android.common.structure.domain.api.access.requester.IAccessRequester;
import rx.Single;
import rx.functions.Func1;
import velrato.android.common.structure.data.session.SessionHandler;
import velrato.android.virtuagym.structure.domain.preload.FitnessPreloader;

/**
 * Logs a user in or signs one up at the API and, when the API accepts, starts the session.
 */
public class AccessModel {

    public IAccessRequester accessRequester;
    public SessionHandler sessionHandler;
    public FitnessPreloader preloader;

    public Single<AccessResponse> loginWithEmail(String email, String password, String deviceGuidToDeactivate) {
        return accessRequester.getUserCurrentWithBasicAuth(email, password, deviceGuidToDeactivate)
                .map(new StartSession(email, password, false));
    }

    /** A new account is signed in at once: the user is fetched with its credentials and the session started. */
    public Single<AccessResponse> registerWithEmail(final String email, final String password) {
        return accessRequester.putUserWithBasicAuth(email, password, true)
                .flatMap(new Func1<AccessResponse, Single<AccessResponse>>() {
                    @Override
                    public Single<AccessResponse> call(AccessResponse response) {
                        if (!response.isSuccessful()) {
                            return Single.just(response);
                        }
                        return accessRequester.getUserCurrentWithBasicAuth(email, password, null)
                                .map(new StartSession(email, password, true));
                    }
                });
    }

    /** Creates a club member's account, or connects an existing account to the member. */
    public Single<AccessResponse> registerClubMember(String customId, String email, String password, boolean connectExistingAccount) {
        return accessRequester.putClubMemberUser(customId, email, password, connectExistingAccount);
    }

    private final class StartSession implements Func1<AccessResponse, AccessResponse> {
        private final String email;
        private final String password;
        private final boolean isNewUser;

        StartSession(String email, String password, boolean isNewUser) {
            this.email = email;
            this.password = password;
            this.isNewUser = isNewUser;
        }

        @Override
        public AccessResponse call(AccessResponse response) {
            if (response.isSuccessful() && response.user != null) {
                sessionHandler.startSession(email, password, response.user, isNewUser);
            }
            return response;
        }
    }
}
