/*
 * Turns API answers into Challenge objects and builds the requests for single challenges.
 * parseChallenges maps any Single of responses to the list under "result". getChallenge sends a
 * GET and reads the one object under "result". setJoined sends PUT or DELETE to the join path and
 * passes the raw response on. Both readers share challengeOf. JSON that cannot be read reaches the
 * subscriber as an IllegalStateException through the Single's error path.
 */
package app.android.fitness.structure.domain.api.challenge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.common.structure.data.api.response.ApiResponse;
import app.android.fitness.structure.domain.model.challenge.Challenge;
import rx.Single;
import rx.functions.Func1;

/**
 * Asks the API for challenges and reads them out of its answers ({"result":[challenge...]}).
 */
public class ChallengeRequester extends ApiRequester {

    public Single<List<Challenge>> parseChallenges(Single<ApiResponse> responses) {
        return responses.map(new Func1<ApiResponse, List<Challenge>>() {
            @Override
            public List<Challenge> call(ApiResponse apiResponse) {
                try {
                    List<Challenge> challenges = new ArrayList<>();
                    // When "result" is missing or is not an array, optJSONArray gives null and the
                    // loop yields an empty list. A body that is not a JSON object still throws.
                    JSONArray result = new JSONObject(apiResponse.body).optJSONArray("result");
                    for (int i = 0; result != null && i < result.length(); i++) {
                        // An element that is not an object throws, so the whole list fails, not
                        // just that entry.
                        JSONObject challenge = result.getJSONObject(i);
                        challenges.add(challengeOf(challenge));
                    }
                    return challenges;
                } catch (JSONException e) {
                    // Func1.call cannot throw checked exceptions, so the error is wrapped; map
                    // then turns the throw into onError.
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    static Challenge challengeOf(JSONObject json) throws JSONException {
        // Only challenge_id is required, because getLong throws when it is missing. The other
        // fields fall back to the opt defaults: empty string, false or 0.
        Challenge challenge = new Challenge(json.getLong("challenge_id"), json.optString("name"), json.optBoolean("joined"));
        challenge.imageUrl = json.optString("image");
        challenge.description = json.optString("description");
        challenge.endTimestamp = json.optLong("end");
        challenge.progress = json.optInt("progress");
        challenge.isPrivate = json.optBoolean("private");
        challenge.isPersonal = json.optBoolean("personal");
        challenge.isCompleted = json.optBoolean("completed");
        return challenge;
    }

    /** The challenge as the user sees it. */
    public Single<Challenge> getChallenge(long challengeId, int userId) {
        return executeApiRequest(new ChallengeRequest(challengeId, userId, "GET")).map(new Func1<ApiResponse, Challenge>() {
            @Override
            public Challenge call(ApiResponse apiResponse) {
                try {
                    // Unlike the list, a missing or non-object "result" here fails the Single.
                    return challengeOf(new JSONObject(apiResponse.body).getJSONObject("result"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** Joins (PUT) or leaves (DELETE) the challenge. */
    public Single<ApiResponse> setJoined(long challengeId, int userId, boolean join) {
        // Both choices use the same join path and differ only in the HTTP method.
        return executeApiRequest(new ChallengeRequest(challengeId, userId, join ? "PUT" : "DELETE"));
    }

    /** challenge/{id} for the user (GET), or the user's membership challenge/{id}/join (PUT joins, DELETE leaves). */
    public static final class ChallengeRequest extends app.api.request.ApiRequest {
        public final long challengeId;
        public final int userId;
        public final String method;

        public ChallengeRequest(long challengeId, int userId, String method) {
            this.challengeId = challengeId;
            this.userId = userId;
            this.method = method;
        }

        @Override
        public String getPath() {
            // Any method other than GET gets the join path. For challenge 42 and user 7, GET gives
            // "challenge/42?user_id=7" and PUT or DELETE gives "challenge/42/join?user_id=7".
            return "challenge/" + challengeId + ("GET".equals(method) ? "" : "/join") + "?user_id=" + userId;
        }

        @Override
        public String getMethod() {
            // The method string is sent exactly as passed to the constructor.
            return method;
        }
    }
}
