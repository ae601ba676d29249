package domain.api.schedule.requester;

import app.android.common.structure.data.api.requester.ApiRequester;
import domain.api.schedule.parser.EventApiResponseParser;

/**
 * Runs the club schedule's requests; the presenters parse the answers with its parsers.
 */
public class ScheduleRequester extends ApiRequester {
    public EventApiResponseParser eventApiResponseParser;
}
