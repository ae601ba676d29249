/*
 * Response model whose payload is a single permissions object held in result, exposed through the
 * list-based accessor of the generic base response.
 */
package velrato.android.common.structure.domain.api.memberpermissions.response;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.memberpermissions.jsonmodel.MemberPermissionsJsonModel;

import java.util.ArrayList;
import java.util.List;

@JsonObject
public class MemberPermissionsApiResponse extends BaseApiResponse<MemberPermissionsJsonModel> {

    @JsonField
    public MemberPermissionsJsonModel result;

    /**
     * Builds a fresh list on each call: one element when result is set, and empty when it is null,
     * so the list never holds null.
     */
    @Override
    public List<MemberPermissionsJsonModel> getResults() {
        List<MemberPermissionsJsonModel> models = new ArrayList<>();
        if (result != null) {
            models.add(result);
        }

        return models;
    }
}
