/*
 * Holds a schedules answer as the list under "result", filled by its LoganSquare mapper.
 * getResults() exposes that list for the BaseApiResponse contract and returns null when no array
 * was sent.
 */
package domain.api.schedule.response;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleJsonModel;

/**
 * Answer of a club's schedules: the schedules in "result".
 */
@JsonObject
public class ScheduleApiResponse extends BaseApiResponse<ScheduleJsonModel> {
    @JsonField
    public List<ScheduleJsonModel> result;

    @Override
    public List<ScheduleJsonModel> getResults() {
        return result;
    }
}
