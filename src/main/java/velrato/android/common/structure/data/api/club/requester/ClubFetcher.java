/*
 * Builds a ClubRequest for a path and method, runs it through the inherited executeApiRequest, and
 * for details parses the result object and maps it with ClubMapper into the club detail's cards.
 * Its three fields are set by ClubFetcherInjector before use, and the user details supply the id
 * sent when joining.
 */
package velrato.android.common.structure.data.api.club.requester;

import org.json.JSONException;
import org.json.JSONObject;

import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.common.structure.data.api.response.ApiResponse;
import app.api.error.parser.ApiResponseParser;
import app.api.request.ApiRequest;
import rx.Single;
import velrato.android.common.structure.data.model.club.ClubMapper;
import velrato.android.common.structure.domain.UserDetails;

/**
 * Fetches a club's details (GET v1/club/{id}) and adds a club to the user's clubs
 * (POST v1/club/{id}/member).
 */
public class ClubFetcher extends ApiRequester {
    ApiResponseParser apiResponseParser;
    ClubMapper clubMapper;
    UserDetails userDetails;

    public Single<ClubMapper.ClubDetails> fetchClub(long clubId) {
        // A GET has no body, so null is passed.
        return executeApiRequest(new ClubRequest("club/" + clubId, "GET", null))
                .map(response -> clubMapper.map(apiResponseParser.parseResultObject(response)));
    }

    public Single<ApiResponse> addToUserClubs(long clubId) {
        try {
            // The body is a JSON object holding only the user's id, e.g. {"user_id":42} for user
            // 42.
            String body = new JSONObject().put("user_id", userDetails.getUserId()).toString();
            return executeApiRequest(new ClubRequest("club/" + clubId + "/member", "POST", body));
        } catch (JSONException e) {
            // A JSON failure is returned as a failed single, so the caller sees it on the same
            // error path as a failed request.
            return Single.error(e);
        }
    }

    /**
     * Carries the given path, method and body; the version is always V1.
     */
    static final class ClubRequest extends ApiRequest {
        private final String path;
        private final String method;
        private final String body;

        ClubRequest(String path, String method, String body) {
            this.path = path;
            this.method = method;
            this.body = body;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public ApiVersion getVersion() {
            return ApiVersion.V1;
        }

        @Override
        public String getMethod() {
            return method;
        }

        @Override
        public String getBody() {
            return body;
        }
    }
}
