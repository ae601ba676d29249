/*
 * Holds the profile values that the mapper reads and writes under their exact field names, as
 * public fields with no logic of their own.
 */
package velrato.android.common.structure.domain.api.userprofile.jsonmodel;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class UserProfileJsonModel {

    /**
     * city and country start as empty strings rather than null, so a response without these keys
     * still gives non-null values.
     */
    @JsonField
    public String city = "";

    @JsonField
    public String country = "";

    @JsonField
    public String cover_photo;

    @JsonField
    public long fitness_points;

    @JsonField
    public String gender;

    @JsonField
    public boolean is_online;

    @JsonField
    public int nr_likes;

    @JsonField
    public boolean privacy_contact;

    @JsonField
    public int pro;

    @JsonField
    public long total_kcal;

    @JsonField
    public long total_km;

    @JsonField
    public long total_min;

    @JsonField
    public String user_displayname;

    @JsonField
    public String user_avatar;

    @JsonField
    public int user_id;

    @JsonField
    public boolean user_following;

    @JsonField
    public boolean user_liked;

    /** The body values of the profile; null while the user gave none. */
    @JsonField
    public String birthday;

    /**
     * Length and weight use boxed Double so that a missing or null value can stay null instead of
     * becoming 0.0.
     */
    @JsonField
    public Double length;

    @JsonField
    public Double weight;
}
