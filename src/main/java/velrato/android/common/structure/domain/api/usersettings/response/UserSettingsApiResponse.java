/*
 * Holds the settings object read from "result" and shows it through the parent's list accessor.
 * UserSettingsRequester takes the first element of that list.
 */
package velrato.android.common.structure.domain.api.usersettings.response;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.usersettings.jsonmodel.UserSettingsJsonModel;

/**
 * Answer of the user settings API: the settings in "result".
 */
@JsonObject
public class UserSettingsApiResponse extends BaseApiResponse<UserSettingsJsonModel> {
    @JsonField
    public UserSettingsJsonModel result;

    @Override
    public List<UserSettingsJsonModel> getResults() {
        // Builds a fresh list: one element when settings were parsed, or empty when "result" was
        // absent or null, which makes the caller's first() fail.
        List<UserSettingsJsonModel> models = new ArrayList<>();
        if (result != null) {
            models.add(result);
        }
        return models;
    }
}
