/*
 * Holds one user as public fields that the JSON mapper reads and writes directly by key name;
 * primitive fields default to 0 or false when a key is missing, and object fields default to null.
 */
package velrato.android.common.structure.domain.api.user.jsonmodel;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * JsonModel, which represents a user, as he's retrieved from the API and used in the code.
 */
@JsonObject
public class UserJsonModel {
    /**
     * Ids and counters are primitives, so a JSON null or a missing key cannot be told apart from
     * 0.
     */
    @JsonField
    public long id;

    /**
     * weight and length are stored as received next to their unit strings; the mapper applies no
     * unit conversion.
     */
    @JsonField
    public float weight;

    @JsonField
    public float length;

    @JsonField
    public String weight_unit;

    @JsonField
    public String length_unit;

    @JsonField
    public String gender;

    @JsonField
    public int activated;

    @JsonField
    public String username;

    @JsonField
    public String username_url;

    @JsonField
    public String firstname;

    @JsonField
    public String lastname;

    @JsonField
    public String email;

    @JsonField
    public String birthday;

    /**
     * Each entry is filled by the club-member mapper; an array element that is not a JSON object
     * becomes a null entry.
     */
    @JsonField
    public List<UserClubMemberJsonModel> member_ids;

    @JsonField
    public long fitness_points;

    @JsonField
    public int nr_followers;

    @JsonField
    public int nr_following;

    @JsonField
    public int nr_likes;

    /**
     * The four club-id lists hold Integer and may contain null elements from the input; each list
     * stays null unless its key's value was an array.
     */
    @JsonField
    public List<Integer> admin_club_ids;

    @JsonField
    public List<Integer> club_ids;

    @JsonField
    public List<Integer> employee_club_ids;

    @JsonField
    public List<Integer> coach_club_ids;

    @JsonField
    public String country;

    @JsonField
    public String city;

    @JsonField
    public long timestamp_edit;

    @JsonField
    public List<String> selected_bodymetrics;

    @JsonField
    public long total_min;

    @JsonField
    public long total_km;

    @JsonField
    public long total_kcal;

    @JsonField
    public String content_language;

    @JsonField
    public String cover_photo;

    @JsonField
    public String language;

    @JsonField
    public String timezone;

    @JsonField
    public String user_avatar;

    @JsonField
    public int pro;

    @JsonField
    public boolean has_coach;

    @JsonField
    public boolean active_membership;

    @JsonField
    public boolean trial_expired;
}
