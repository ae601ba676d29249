package velrato.android.common.structure.domain.api.memberpermissions.jsonmodel;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * The permissions of one member in a club, as the API sends them: the technical names in
 * "member_permissions".
 */
@JsonObject
public class MemberPermissionsJsonModel {
    @JsonField
    public List<String> member_permissions;
}
