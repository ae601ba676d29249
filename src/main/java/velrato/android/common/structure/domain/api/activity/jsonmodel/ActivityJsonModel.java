/*
 * Holds one activity as the API sends it, which LoganSquare fills by matching each public
 * @JsonField field to the JSON key spelled the same way. The boxed fields act_inst_id,
 * plan_day_index and timestamp start as null and so keep a missing value apart from 0. The
 * primitive fields read as 0 or false when their key is absent.
 */
package velrato.android.common.structure.domain.api.activity.jsonmodel;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * An activity as the API sends it, inside a plan definition day or a diary day.
 */
@JsonObject
public class ActivityJsonModel {
    @JsonField
    public Long act_inst_id;
    @JsonField
    public long act_id;
    @JsonField
    public int user_id;
    @JsonField
    public long plan_id;
    @JsonField
    public long plan_inst_id;
    @JsonField
    public Integer plan_day_index;
    @JsonField
    public int order;
    @JsonField
    public int done;
    @JsonField
    public int deleted;
    @JsonField
    public long duration;
    @JsonField
    public long strength_duration;
    @JsonField
    public int steps;
    @JsonField
    public int kcal;
    @JsonField
    public float speed;
    @JsonField
    public float distance;
    @JsonField
    public int rest_after_exercise;
    @JsonField
    public boolean time_based;
    /**
     * reps, time_reps, weights and rest_sets are separate JSON arrays, and nothing in this class
     * keeps their lengths equal.
     */
    @JsonField
    public List<Integer> reps;
    @JsonField
    public List<Integer> time_reps;
    @JsonField
    public List<Float> weights;
    @JsonField
    public List<Integer> rest_sets;
    @JsonField
    public Long timestamp;
    @JsonField
    public long timestamp_edit;
    @JsonField
    public String note;
    @JsonField
    public String personal_note;
    @JsonField
    public String external_activity_id;
    @JsonField
    public String external_origin;
    @JsonField
    public boolean superset_with_next_act;
}
