/*
 * Holds the groups read from the "result" field of a group list answer and returns them through
 * getResults, which overrides the parent's list accessor.
 */
package velrato.android.common.structure.domain.api.group.response;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.group.jsonmodel.GroupJsonModel;

/**
 * Answer of a group list request: the groups in "result".
 */
@JsonObject
public class GroupApiResponse extends BaseApiResponse<GroupJsonModel> {
    @JsonField
    public List<GroupJsonModel> result;

    @Override
    public List<GroupJsonModel> getResults() {
        // The parsed list itself is returned, not a copy, and no empty list is put in place of an
        // unset field.
        return result;
    }
}
