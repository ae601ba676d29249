package velrato.android.virtuagym.structure.domain.model.schedule;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * One of a club's class schedules as the API sends it: only active ones are offered, in order.
 */
@JsonObject
public class ScheduleJsonModel {
    @JsonField(name = "id")
    public long id;
    @JsonField(name = "name")
    public String name;
    @JsonField(name = "active")
    public boolean active;
    @JsonField(name = "order")
    public int order;

    /** Kotlin callers read these as properties. */
    public boolean getActive() {
        return active;
    }

    public int getOrder() {
        return order;
    }
}
