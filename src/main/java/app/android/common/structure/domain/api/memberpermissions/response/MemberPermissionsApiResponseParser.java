/*
 * Supplies the response class for member permissions answers. Because generic type parameters are
 * erased at run time, the parser needs this class object from getApiResponseType to know what to
 * build.
 */
package app.android.common.structure.domain.api.memberpermissions.response;

import response.parse.BaseResponseParser;
import velrato.android.common.structure.domain.api.memberpermissions.jsonmodel.MemberPermissionsJsonModel;
import velrato.android.common.structure.domain.api.memberpermissions.response.MemberPermissionsApiResponse;

/**
 * Reads the permissions of a member permissions answer.
 */
public class MemberPermissionsApiResponseParser extends BaseResponseParser<MemberPermissionsApiResponse, MemberPermissionsJsonModel> {

    @Override
    public Class<MemberPermissionsApiResponse> getApiResponseType() {
        return MemberPermissionsApiResponse.class;
    }
}
