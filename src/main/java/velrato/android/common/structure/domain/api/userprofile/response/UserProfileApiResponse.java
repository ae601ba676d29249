/*
 * Holds the one profile read from "result" and shows it through the parent's list accessor, so a
 * single profile has the same shape as a list answer.
 */
package velrato.android.common.structure.domain.api.userprofile.response;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.userprofile.jsonmodel.UserProfileJsonModel;

/**
 * Answer of a user profile request: the profile in "result".
 */
@JsonObject
public class UserProfileApiResponse extends BaseApiResponse<UserProfileJsonModel> {
    @JsonField(name = "result")
    public UserProfileJsonModel result;

    @Override
    public List<UserProfileJsonModel> getResults() {
        // A new list is made on each call: one profile, or an empty list when "result" was absent
        // or null, so the result is never null.
        List<UserProfileJsonModel> models = new ArrayList<>();
        if (result != null) {
            models.add(result);
        }
        return models;
    }
}
