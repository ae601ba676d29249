package velrato.android.common.structure.domain.api.activityheartratesession.jsonmodel;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * One heart-rate value as stored and sent: hr in beats per minute, ts in seconds.
 */
@JsonObject
public class HeartRateJsonModel {

    @JsonField
    public int hr;

    @JsonField
    public long ts;
}
