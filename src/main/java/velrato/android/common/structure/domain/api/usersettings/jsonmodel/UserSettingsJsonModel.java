/*
 * Holds the user settings as thirteen int fields, which the settings mapper reads and writes under
 * their exact names.
 */
package velrato.android.common.structure.domain.api.usersettings.jsonmodel;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class UserSettingsJsonModel {

    /**
     * Every field defaults to 0, so a key missing from the input reads as 0 and is then written
     * out as 0.
     */
    @JsonField
    public int add_nutrition_exercise_calories;

    @JsonField
    public int push_schedule_event_booking;

    @JsonField
    public int push_social_achievement;

    @JsonField
    public int push_social_comment_after_blog;

    @JsonField
    public int push_social_comment_after_blog_comment;

    @JsonField
    public int push_social_likes;

    @JsonField
    public int push_social_new_follower;

    @JsonField
    public int push_social_new_group_msg;

    @JsonField
    public int push_social_private_message;

    @JsonField
    public int push_social_comment_after_group_msg;

    @JsonField
    public int push_social_comment_after_group_comment;

    @JsonField
    public int push_social_profile_reaction;

    @JsonField
    public int avatar_type;
}
