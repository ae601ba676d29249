/*
 * Holds one user under "result" and exposes it as a list for the generic parser.
 */
package app.android.common.structure.domain.api.user.response;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.user.jsonmodel.UserJsonModel;

/**
 * Answer of user/current and of PUT user: the user in "result".
 */
@JsonObject
public class UserCurrentApiResponse extends BaseApiResponse<UserJsonModel> {
    @JsonField
    public UserJsonModel result;

    @Override
    public List<UserJsonModel> getResults() {
        List<UserJsonModel> models = new ArrayList<>();
        if (result != null) {
            models.add(result);
        }
        return models;
    }
}
