package domain.api.schedule.requester;

import app.android.common.structure.data.api.requester.ApiRequester;
import domain.api.schedule.parser.EventApiResponseParser;
import domain.api.schedule.parser.ScheduleApiResponseParser;

/**
 * Runs the club schedule's requests; the presenters parse the answers with its parsers.
 */
public class ScheduleRequester extends ApiRequester {
    public EventApiResponseParser eventApiResponseParser;
    public ScheduleApiResponseParser scheduleApiResponseParser;
}
