/*
 * Holds one activity heart-rate record: a long activity_instance_id and a String
 * tracked_device_json_data.
 */
package velrato.android.common.structure.domain.api.activityheartratesession.jsonmodel;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ActivityHeartRateJsonModel {

    @JsonField
    public long activity_instance_id;

    @JsonField
    public String tracked_device_json_data;

}
