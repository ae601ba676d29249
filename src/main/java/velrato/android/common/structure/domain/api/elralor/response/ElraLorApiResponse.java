/*
 * Holds the plan definitions read from the "result" field of a list answer and hands that same
 * list out through getResults, which overrides the parent's list accessor.
 */
package velrato.android.common.structure.domain.api.elralor.response;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.elralor.jsonmodel.ElraLorJsonModel;

/**
 * Answer of the plan definition lists: the plan definitions in "result".
 */
@JsonObject
public class ElraLorApiResponse extends BaseApiResponse<ElraLorJsonModel> {
    @JsonField
    public List<ElraLorJsonModel> result;

    @Override
    public List<ElraLorJsonModel> getResults() {
        // The parsed list is returned as is; no empty list is put in its place when "result" was
        // not set.
        return result;
    }
}
