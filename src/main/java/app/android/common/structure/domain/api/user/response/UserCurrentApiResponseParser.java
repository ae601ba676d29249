package app.android.common.structure.domain.api.user.response;

import response.parse.BaseResponseParser;
import velrato.android.common.structure.domain.api.user.jsonmodel.UserJsonModel;

/**
 * Reads the user out of a user/current or PUT user answer.
 */
public class UserCurrentApiResponseParser extends BaseResponseParser<UserCurrentApiResponse, UserJsonModel> {

    @Override
    public Class<UserCurrentApiResponse> getApiResponseType() {
        return UserCurrentApiResponse.class;
    }
}
