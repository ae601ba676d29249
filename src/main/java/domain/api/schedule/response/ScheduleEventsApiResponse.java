/*
 * Holds the day's events answer as the list under "result", which its LoganSquare mapper fills.
 * getResults() returns that list for the BaseApiResponse contract; it is null when "result" held
 * no array.
 */
package domain.api.schedule.response;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEventJsonModel;

/**
 * Answer of the day's schedule events: the events in "result".
 */
@JsonObject
public class ScheduleEventsApiResponse extends BaseApiResponse<ScheduleEventJsonModel> {
    @JsonField
    public List<ScheduleEventJsonModel> result;

    @Override
    public List<ScheduleEventJsonModel> getResults() {
        return result;
    }
}
