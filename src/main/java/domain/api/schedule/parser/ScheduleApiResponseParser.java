package domain.api.schedule.parser;

import domain.api.schedule.response.ScheduleApiResponse;
import response.parse.BaseResponseParser;
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleJsonModel;

/**
 * Parses the answer of a club's class schedules into their JSON models.
 */
public class ScheduleApiResponseParser extends BaseResponseParser<ScheduleApiResponse, ScheduleJsonModel> {
    @Override
    public Class<ScheduleApiResponse> getApiResponseType() {
        return ScheduleApiResponse.class;
    }
}
