/*
 * Carries the decoded definitions in result and returns that same list from getResults. Its mapper
 * passes every other key to BaseApiResponse, so the inherited fields come from the same JSON
 * object.
 */
package velrato.android.common.structure.domain.api.activitydefinition.response;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.activitydefinition.jsonmodel.ActivityDefinitionJsonModel;

/**
 * Answer of activity/definition (and its club and mine variants): the definitions in "result".
 */
@JsonObject
public class ActivityDefinitionApiResponse extends BaseApiResponse<ActivityDefinitionJsonModel> {
    @JsonField
    public List<ActivityDefinitionJsonModel> result;

    @Override
    public List<ActivityDefinitionJsonModel> getResults() {
        return result;
    }
}
