/*
 * Holds one plan definition with a field per API key, filled and written by its LoganSquare
 * mapper; the is_ fields and pro stay ints as in the JSON.
 */
package velrato.android.common.structure.domain.api.elralor.jsonmodel;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

import velrato.android.common.structure.domain.api.activity.jsonmodel.ActivityJsonModel;

/**
 * A plan definition (workout) as the API sends it; act_days holds the activities per day.
 */
@JsonObject
public class ElraLorJsonModel {
    /**
     * Boxed so a missing or null id stays null and can differ from 0; club_id is the same.
     */
    @JsonField
    public Long id;
    @JsonField
    public String name;
    @JsonField
    public long timestamp_edit;
    @JsonField
    public long order;
    @JsonField
    public String thumb;
    @JsonField
    public String description;
    @JsonField
    public int difficulty;
    @JsonField
    public long duration;
    @JsonField
    public long goal;
    @JsonField
    public int privacy_setting;
    @JsonField
    public String equipment;
    @JsonField
    public List<String> equipment_keys;
    @JsonField
    public List<String> day_names;
    @JsonField
    public int repeat_nr;
    @JsonField
    public int pro;
    @JsonField
    public int days_per_week;
    @JsonField
    public int is_custom;
    @JsonField
    public int is_public;
    @JsonField
    public int is_circuit_training;
    @JsonField
    public Long club_id;
    @JsonField
    public int deleted;
    /**
     * The outer list is the days in order, each inner list that day's activities; entries can be
     * null.
     */
    @JsonField
    public List<List<ActivityJsonModel>> act_days;
}
