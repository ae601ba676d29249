package app.android.fitness.structure.domain.api.challenge.request;

import android.net.Uri;

import app.api.request.ApiRequest2;

/**
 * GET challenge: a page of the challenges open to the user (and the club's), filtered by name when
 * a query is given.
 */
public class ChallengeSearchRequest extends ApiRequest2 {
    public final String query;
    public final int page;
    public final long clubId;
    public final int userId;
    public final int maxResults;

    public ChallengeSearchRequest(String query, int page, long clubId, int userId, int maxResults) {
        this.query = query;
        this.page = page;
        this.clubId = clubId;
        this.userId = userId;
        this.maxResults = maxResults;
    }

    @Override
    public String getPath() {
        return "challenge?query=" + (query == null ? "" : Uri.encode(query)) + "&page=" + page + "&club_id=" + clubId + "&user_id=" + userId + "&max_results=" + maxResults;
    }
}
