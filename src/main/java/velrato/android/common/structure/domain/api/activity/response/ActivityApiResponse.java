/*
 * Carries the decoded activities in result, and getResults returns that same list, which is null
 * when "result" was missing or not an array.
 */
package velrato.android.common.structure.domain.api.activity.response;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.activity.jsonmodel.ActivityJsonModel;

/**
 * Answer of the activity lists: the activities in "result".
 */
@JsonObject
public class ActivityApiResponse extends BaseApiResponse<ActivityJsonModel> {
    @JsonField
    public List<ActivityJsonModel> result;

    @Override
    public List<ActivityJsonModel> getResults() {
        return result;
    }
}
