/*
 * Holds the user's push-notification setting values, keyed by push type. Each PushType carries the
 * snake_case key given to its constructor, which toString returns. getValue looks a type up in the
 * map given at construction.
 */
package app.notifications.settings;

import java.util.Map;

public class PushSettings {
    //region Push type enum
    public enum PushType {
        ADD_NUTRITION_EXERCISE_CALORIES ("add_nutrition_exercise_calories"),

        // social
        PUSH_SOCIAL_PROFILE_REACTION ("push_social_profile_reaction"),
        PUSH_SOCIAL_NEW_FOLLOWER ("push_social_new_follower"),
        PUSH_SOCIAL_PRIVATE_MESSAGE ("push_social_private_message"),
        PUSH_SOCIAL_ACHIEVEMENT ("push_social_achievement"),
        PUSH_SOCIAL_COMMENT_AFTER_GROUP_COMMENT ("push_social_comment_after_group_comment"),
        PUSH_SOCIAL_COMMENT_AFTER_BLOG_COMMENT ("push_social_comment_after_blog_comment"),
        PUSH_SOCIAL_COMMENT_AFTER_GROUP_MSG ("push_social_comment_after_group_msg"),
        PUSH_SOCIAL_COMMENT_AFTER_BLOG ("push_social_comment_after_blog"),
        PUSH_SOCIAL_NEW_GROUP_MSG ("push_social_new_group_msg"),
        PUSH_SOCIAL_LIKES ("push_social_likes"),

        // schedule
        PUSH_SCHEDULE_EVENT_BOOKING ("push_schedule_event_booking"),

        // avatar
        AVATAR_TYPE ("avatar_type");

        /**
         * Matches the field name in UserSettingsJsonModel that PushSettingsMapper reads for this
         * type.
         */
        public final String mName;

        PushType(String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }
    //endregion

    // setting values keyed by push type
    public Map<PushType, Integer> values;

    public PushSettings(Map<PushType, Integer> values) {
        this.values = values;
    }

    public Integer getValue(PushType type) {
        // Map.get gives null for a type missing from the map or stored with a null value; a null
        // map throws.
        return values.get(type);
    }
}
