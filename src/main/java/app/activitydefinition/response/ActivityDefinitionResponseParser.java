/*
 * Parses activity definition API responses. The only part set here is the response class that
 * BaseResponseParser builds, with ActivityDefinitionJsonModel as the model type.
 */
package app.activitydefinition.response;

import velrato.android.common.structure.domain.api.activitydefinition.jsonmodel.ActivityDefinitionJsonModel;
import velrato.android.common.structure.domain.api.activitydefinition.response.ActivityDefinitionApiResponse;

import response.parse.BaseResponseParser;

public class ActivityDefinitionResponseParser extends BaseResponseParser<ActivityDefinitionApiResponse, ActivityDefinitionJsonModel> {

    @Override
    public Class<ActivityDefinitionApiResponse> getApiResponseType() {
        return ActivityDefinitionApiResponse.class;
    }
}
