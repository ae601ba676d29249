package velrato.android.common.structure.domain.api.coachprofile.jsonmodel;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A coach's finder profile as the API sends it.
 */
@JsonObject
public class CoachProfileJsonModel {
    @JsonField
    public long profile_id;
    @JsonField
    public long coach_id;
    @JsonField
    public String name;
}
