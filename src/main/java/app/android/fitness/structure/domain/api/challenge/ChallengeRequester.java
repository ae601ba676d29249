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
                    JSONArray result = new JSONObject(apiResponse.body).optJSONArray("result");
                    for (int i = 0; result != null && i < result.length(); i++) {
                        JSONObject challenge = result.getJSONObject(i);
                        challenges.add(new Challenge(challenge.getLong("challenge_id"), challenge.optString("name"), challenge.optBoolean("joined")));
                    }
                    return challenges;
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
