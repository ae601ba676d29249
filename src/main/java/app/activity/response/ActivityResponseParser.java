package app.activity.response;

import velrato.android.common.structure.domain.api.activity.jsonmodel.ActivityJsonModel;
import velrato.android.common.structure.domain.api.activity.response.ActivityApiResponse;

import response.parse.BaseResponseParser;

/**
 * This class parses the response we get from an activity request, returning a ActivityApiResponse.
 */
public class ActivityResponseParser extends BaseResponseParser<ActivityApiResponse, ActivityJsonModel> {
    /**
     * Supplies the response class to BaseResponseParser; the return type ties it to the first type
     * argument.
     */
    @Override
    public Class<ActivityApiResponse> getApiResponseType() {
        return ActivityApiResponse.class;
    }
}
