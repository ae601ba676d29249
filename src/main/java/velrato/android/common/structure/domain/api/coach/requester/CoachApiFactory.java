/*
 * Runs the coach endpoints by building a CoachRequest (path, HTTP method, optional JSON body),
 * passing it to executeApiRequest and mapping the response body inside the returned rx Single.
 * Parsing problems are rethrown as IllegalStateException inside map, so they reach subscribers as
 * an error of the Single. saveCoachProfile instead returns Single.error when its body can't be
 * built, and then sends nothing. getCoachProfile and saveCoachProfile share toCoachProfile, while
 * getConnectedCoachIds and setConnected read the same "result" array of ids.
 */
package velrato.android.common.structure.domain.api.coach.requester;

import com.bluelinelabs.logansquare.LoganSquare;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.common.structure.data.api.response.ApiResponse;
import velrato.android.common.structure.domain.api.coachprofile.jsonmodel.CoachProfileJsonModel;
import velrato.android.common.structure.domain.api.coachprofile.response.CoachProfileApiResponse;
import velrato.android.common.structure.domain.model.coachprofile.CoachProfile;
import velrato.android.common.structure.domain.model.coachprofile.CoachProfileProduct;
import velrato.android.common.structure.domain.model.coachprofile.CoachSkill;
import rx.Single;
import rx.functions.Func1;

/**
 * Asks the API for the coach finder's coaches (read with the LoganSquare coach profile response) and the coaches a user is connected with
 * ({"result":[...]} answers).
 */
public class CoachApiFactory extends ApiRequester {

    public static CoachApiFactory newInstance() {
        return new CoachApiFactory();
    }

    /** The coaches the finder lists (GET coach/finder). */
    public Single<List<CoachProfile>> getCoaches() {
        return executeApiRequest(new CoachRequest("coach/finder")).map(new Func1<ApiResponse, List<CoachProfile>>() {
            @Override
            public List<CoachProfile> call(ApiResponse apiResponse) {
                try {
                    List<CoachProfile> coaches = new ArrayList<>();
                    CoachProfileApiResponse response = LoganSquare.parse(apiResponse.body, CoachProfileApiResponse.class);
                    // The guard turns a null response or a null result list into an empty list
                    // instead of a failure; e.g. a body whose "result" is [] gives [].
                    for (int i = 0; response != null && response.result != null && i < response.result.size(); i++) {
                        CoachProfileJsonModel json = response.result.get(i);
                        // Only the three keys the list model carries are copied; every other
                        // CoachProfile field keeps whatever its constructor sets.
                        CoachProfile coach = new CoachProfile();
                        coach.id = json.profile_id;
                        coach.coachId = json.coach_id;
                        coach.name = json.name;
                        coaches.add(coach);
                    }
                    return coaches;
                } catch (java.io.IOException e) {
                    // Func1.call can't throw the checked IOException, so it is wrapped; the Single
                    // then fails with it.
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** The profile ids of the coaches the user is connected with (GET coach/connected?user_id=). */
    public Single<ArrayList<Long>> getConnectedCoachIds(int userId) {
        return executeApiRequest(new CoachRequest("coach/connected?user_id=" + userId)).map(new Func1<ApiResponse, ArrayList<Long>>() {
            @Override
            public ArrayList<Long> call(ApiResponse apiResponse) {
                try {
                    ArrayList<Long> ids = new ArrayList<>();
                    // optJSONArray gives null when "result" is missing or not an array, which
                    // yields an empty list; an element getLong can't read as a number throws and
                    // fails the whole call.
                    JSONArray result = new JSONObject(apiResponse.body).optJSONArray("result");
                    for (int i = 0; result != null && i < result.length(); i++) {
                        ids.add(result.getLong(i));
                    }
                    return ids;
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** The finder profile of a coach (GET coach/profile/{coachId}). */
    public Single<CoachProfile> getCoachProfile(long coachId) {
        return executeApiRequest(new CoachRequest("coach/profile/" + coachId)).map(new Func1<ApiResponse, CoachProfile>() {
            @Override
            public CoachProfile call(ApiResponse apiResponse) {
                try {
                    // getJSONObject throws when "result" is missing or not an object, so the
                    // Single fails rather than giving an empty profile.
                    return toCoachProfile(new JSONObject(apiResponse.body).getJSONObject("result"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** Stores the coach's professional profile (PUT coach/profile/{coachId}); the stored profile. */
    public Single<CoachProfile> saveCoachProfile(CoachProfile profile) {
        // The path takes profile.coachId, not profile.id, and the default GET is replaced before
        // the request is sent.
        CoachRequest request = new CoachRequest("coach/profile/" + profile.coachId);
        request.method = "PUT";
        try {
            JSONArray skills = new JSONArray();
            // profile.skills and profile.products must not be null, as both are iterated directly;
            // skills are sent by name only.
            for (CoachSkill skill : profile.skills) {
                skills.put(skill.name);
            }
            JSONArray products = new JSONArray();
            for (CoachProfileProduct product : profile.products) {
                // org.json's put with a null value removes the key, so a product with a null price
                // or priceText is sent without that key.
                products.put(new JSONObject().put("name", product.name).put("price", product.price).put("price_text", product.priceText));
            }
            // The same rule drops a null name, birthday, phone, city or biography; email and the
            // ids are not in the body, the coach being named by the path.
            request.body = new JSONObject().put("name", profile.name).put("birthday", profile.birthday)
                    .put("phone", profile.phoneNumber).put("city", profile.city).put("biography", profile.biography)
                    .put("skills", skills).put("products", products).toString();
        } catch (JSONException e) {
            // A JSONException, such as org.json refusing a NaN or infinite price, ends the call
            // before any request is made.
            return Single.error(e);
        }
        return executeApiRequest(request).map(new Func1<ApiResponse, CoachProfile>() {
            @Override
            public CoachProfile call(ApiResponse apiResponse) {
                try {
                    return toCoachProfile(new JSONObject(apiResponse.body).getJSONObject("result"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /**
     * profile_id and coach_id are required, as getLong throws without them; a body of only the two
     * ids gives empty strings, a null birthday and adds no skills or products.
     */
    static CoachProfile toCoachProfile(JSONObject json) throws JSONException {
        CoachProfile coach = new CoachProfile();
        coach.id = json.getLong("profile_id");
        coach.coachId = json.getLong("coach_id");
        coach.name = json.optString("name");
        // isNull is true for a missing key and for JSON null, so both give null; any other value
        // is read as its string form.
        coach.birthday = json.isNull("birthday") ? null : json.optString("birthday", null);
        coach.phoneNumber = json.optString("phone", "");
        coach.email = json.optString("email", "");
        coach.city = json.optString("city", "");
        coach.biography = json.optString("biography", "");
        JSONArray skills = json.optJSONArray("skills");
        for (int i = 0; skills != null && i < skills.length(); i++) {
            coach.skills.add(new CoachSkill(skills.getString(i)));
        }
        JSONArray products = json.optJSONArray("products");
        for (int i = 0; products != null && i < products.length(); i++) {
            JSONObject item = products.getJSONObject(i);
            CoachProfileProduct product = new CoachProfileProduct();
            product.name = item.getString("name");
            // A missing or null price stays null so it differs from 0; other values are narrowed
            // to float, e.g. 19.99 becomes 19.99f.
            product.price = item.isNull("price") ? null : (float) item.getDouble("price");
            product.priceText = item.isNull("price_text") ? null : item.getString("price_text");
            coach.products.add(product);
        }
        return coach;
    }

    /** Connects the user with a coach (POST) or disconnects them (DELETE); the connected ids after. */
    public Single<ArrayList<Long>> setConnected(int userId, long profileId, boolean connect) {
        CoachRequest request = new CoachRequest("coach/connected/" + profileId + "?user_id=" + userId);
        // POST and DELETE share one path; the answer is read like getConnectedCoachIds, giving the
        // ids after the change.
        request.method = connect ? "POST" : "DELETE";
        return executeApiRequest(request).map(new Func1<ApiResponse, ArrayList<Long>>() {
            @Override
            public ArrayList<Long> call(ApiResponse apiResponse) {
                try {
                    ArrayList<Long> ids = new ArrayList<>();
                    JSONArray result = new JSONObject(apiResponse.body).optJSONArray("result");
                    for (int i = 0; result != null && i < result.length(); i++) {
                        ids.add(result.getLong(i));
                    }
                    return ids;
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /**
     * Carries one coach request; method and body are package fields the factory sets after
     * construction, and a read keeps GET and a null body.
     */
    static final class CoachRequest extends app.api.request.ApiRequest {
        private final String path;
        String method = "GET";
        String body;

        CoachRequest(String path) {
            this.path = path;
        }

        @Override
        public String getMethod() {
            return method;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public String getBody() {
            return body;
        }
    }
}
