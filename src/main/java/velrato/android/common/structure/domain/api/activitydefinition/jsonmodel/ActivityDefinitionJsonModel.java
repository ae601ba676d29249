/*
 * Holds one activity definition as the API sends it. ActivityDefinitionJsonModel$$JsonObjectMapper
 * fills and writes each public field under the JSON key spelled the same way. The boxed club_id,
 * kiosk_rotation and avatar_scale stay null when the key is absent or null, while the primitive
 * fields then read as 0 or false. Each list is null unless the input held an array there.
 */
package velrato.android.common.structure.domain.api.activitydefinition.jsonmodel;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * An activity definition (exercise) as the API sends it under activity/definition.
 */
@JsonObject
public class ActivityDefinitionJsonModel {
    @JsonField
    public long id;
    @JsonField
    public String name;
    @JsonField
    public String url_id;
    /**
     * addable and the other int flags are stored as numbers, because the mapper reads JSON true
     * and false into them as 1 and 0.
     */
    @JsonField
    public int addable;
    @JsonField
    public String searchfield;
    @JsonField
    public int type;
    @JsonField
    public int difficulty;
    @JsonField
    public String equipment;
    @JsonField
    public List<String> equipment_keys;
    @JsonField
    public String primary_muscle_groups;
    @JsonField
    public List<String> primary_muscle_groups_keys;
    @JsonField
    public String secondary_muscle_groups;
    @JsonField
    public List<String> secondary_muscle_groups_keys;
    @JsonField
    public long duration;
    @JsonField
    public String video;
    @JsonField
    public String video_female;
    @JsonField
    public String img;
    @JsonField
    public String img_female;
    @JsonField
    public String thumb;
    @JsonField
    public String thumb_female;
    @JsonField
    public int order;
    @JsonField
    public int gps_trackable;
    /**
     * The mapper fills this from a double narrowed to float, and writes it back as a float.
     */
    @JsonField
    public float met;
    @JsonField
    public Long club_id;
    @JsonField
    public int pro;
    @JsonField
    public int uses_weights;
    @JsonField
    public int read_only;
    @JsonField
    public int is_class;
    @JsonField
    public int has_distance;
    @JsonField
    public int available_on_kiosk;
    @JsonField
    public Float kiosk_rotation;
    @JsonField
    public Float avatar_scale;
    @JsonField
    public int yoga_exercise;
    @JsonField
    public int standing_animation;
    @JsonField
    public boolean time_based;
    @JsonField
    public List<Integer> reps;
    @JsonField
    public List<Integer> time_reps;
    @JsonField
    public List<Integer> rest_sets;
    @JsonField
    public int rest_after_exercise;
    @JsonField
    public String youtube_id;
    @JsonField
    public String youtube_id_female;
    @JsonField
    public List<String> instructions;
}
