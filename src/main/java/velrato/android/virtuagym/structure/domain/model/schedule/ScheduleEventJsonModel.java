package velrato.android.virtuagym.structure.domain.model.schedule;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A schedule event as the API sends it; start is in seconds.
 */
@JsonObject
public class ScheduleEventJsonModel {
    @JsonField(name = "event_id")
    public long eventId;
    @JsonField(name = "name")
    public String name;
    @JsonField(name = "start")
    public long start;
    @JsonField(name = "cancelled")
    public int cancelled;
    @JsonField(name = "deleted")
    public int deleted;
}
