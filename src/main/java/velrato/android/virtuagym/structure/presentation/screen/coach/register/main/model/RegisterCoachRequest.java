/*
 * Builds the registration call for a new coach. The constructor turns the account, club and survey
 * answers into one JSON body. The overrides give the API client the path, the PUT method, the body
 * and basic authentication with the same email and password the body carries. The body is built
 * once, so getBody returns the same text on every call.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.register.main.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

import app.api.request.ApiRequest;
import auth.AuthType;
import velrato.android.virtuagym.structure.presentation.screen.coach.register.survey.model.CoachSurveyAmountOfClientsOption;
import velrato.android.virtuagym.structure.presentation.screen.coach.register.survey.model.CoachSurveyGoalOption;

/** PUT coach/register: a new coach account with its club, under the new account's credentials. */
public class RegisterCoachRequest extends ApiRequest {
    private final String email;
    private final String password;
    private final JSONObject body;

    public RegisterCoachRequest(String email, String password, String name, String clubName,
            CoachSurveyAmountOfClientsOption amountOfClients, Set<CoachSurveyGoalOption> goals, Boolean physicalLocation) {
        this.email = email;
        this.password = password;
        try {
            JSONArray goalNames = new JSONArray();
            // Goals go by enum name in the set's iteration order: {NUTRITION_COACHING, SCHEDULING}
            // becomes ["NUTRITION_COACHING","SCHEDULING"], and an empty set becomes an empty
            // array.
            for (CoachSurveyGoalOption goal : goals) {
                goalNames.put(goal.name());
            }
            // amountOfClients and physicalLocation are dereferenced here, so both must be set; a
            // physicalLocation of true is sent as 1 and false as 0.
            body = new JSONObject()
                    .put("email", email)
                    .put("password", password)
                    .put("name", name)
                    .put("club_name", clubName)
                    .put("amount_of_clients", amountOfClients.name())
                    .put("goals", goalNames)
                    .put("physical_location", physicalLocation ? 1 : 0);
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so the constructor declares no
            // exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getPath() {
        return "coach/register";
    }

    @Override
    public String getMethod() {
        return "PUT";
    }

    @Override
    public String getBody() {
        return body.toString();
    }

    @Override
    public AuthType getAuthType() {
        return AuthType.AUTH_TYPE_BASIC_AUTH;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getPassword() {
        return password;
    }
}
