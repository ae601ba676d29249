package domain.api.schedule.parser;

import domain.api.schedule.response.ScheduleEventsApiResponse;
import response.parse.BaseResponseParser;
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEventJsonModel;

/**
 * Parses the answer of a day's schedule events into their JSON models.
 */
public class EventApiResponseParser extends BaseResponseParser<ScheduleEventsApiResponse, ScheduleEventJsonModel> {
    @Override
    public Class<ScheduleEventsApiResponse> getApiResponseType() {
        return ScheduleEventsApiResponse.class;
    }
}
