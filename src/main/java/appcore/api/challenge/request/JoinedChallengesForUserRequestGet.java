package appcore.api.challenge.request;

import app.api.request.ApiRequest2;

/**
 * GET challenge/joined for a user without a club: the challenges the user has joined.
 */
public class JoinedChallengesForUserRequestGet extends ApiRequest2 {
    public final int userId;

    public JoinedChallengesForUserRequestGet(int userId) {
        this.userId = userId;
    }

    @Override
    public String getPath() {
        return "challenge/joined?user_id=" + userId;
    }
}
