package appcore.api.challenge.request;

import app.api.request.ApiRequest2;

/**
 * GET challenge/joined for a club member: the challenges the user has joined, the club's included.
 */
public class JoinedChallengesForClubRequestGet extends ApiRequest2 {
    public final int userId;
    public final long clubId;

    public JoinedChallengesForClubRequestGet(int userId, long clubId) {
        this.userId = userId;
        this.clubId = clubId;
    }

    @Override
    public String getPath() {
        return "challenge/joined?user_id=" + userId + "&club_id=" + clubId;
    }
}
