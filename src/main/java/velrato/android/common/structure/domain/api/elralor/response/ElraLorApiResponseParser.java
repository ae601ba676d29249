package velrato.android.common.structure.domain.api.elralor.response;

import response.parse.BaseResponseParser;
import velrato.android.common.structure.domain.api.elralor.jsonmodel.ElraLorJsonModel;

/**
 * Reads the plan definitions of a plan definition list answer.
 */
public class ElraLorApiResponseParser extends BaseResponseParser<ElraLorApiResponse, ElraLorJsonModel> {

    @Override
    public Class<ElraLorApiResponse> getApiResponseType() {
        return ElraLorApiResponse.class;
    }
}
