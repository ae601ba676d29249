/*
 * Exposes the club app settings models LoganSquare reads from the answer's "result" array through
 * getResults, the accessor BaseApiResponse declares.
 */
package velrato.android.common.structure.domain.api.clubsettings.response;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.clubsettings.jsonmodel.ClubAppSettingsJsonModel;

/**
 * Answer of a club's app settings request: the settings in "result".
 */
@JsonObject
public class ClubAppSettingsApiResponse extends BaseApiResponse<ClubAppSettingsJsonModel> {
    @JsonField(name = "result")
    public List<ClubAppSettingsJsonModel> result;

    @Override
    public List<ClubAppSettingsJsonModel> getResults() {
        // Returns the field itself, not a copy, so a caller changing the list changes this
        // response.
        return result;
    }
}
