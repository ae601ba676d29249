/*
 * Holds the one group read from "result" in a detail answer and shows it through the parent's list
 * accessor, so a detail answer has the same shape as a list answer.
 */
package velrato.android.common.structure.domain.api.group.response;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.group.jsonmodel.GroupJsonModel;

/**
 * Answer of a single group request: the group in "result".
 */
@JsonObject
public class GroupDetailApiResponse extends BaseApiResponse<GroupJsonModel> {
    @JsonField(name = "result")
    public GroupJsonModel result;

    @Override
    public List<GroupJsonModel> getResults() {
        // A fresh list is built on each call: one element when a group was parsed, or an empty
        // list when "result" was absent or null, so getResults never returns null.
        List<GroupJsonModel> models = new ArrayList<>();
        if (result != null) {
            models.add(result);
        }
        return models;
    }
}
