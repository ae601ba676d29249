/*
 * Turns one user-settings JSON model into PushSettings by copying each push-related field into a
 * HashMap under the PushType that matches it. Every one of the thirteen PushType constants gets an
 * entry, so a new constant needs its own put here, or getValue returns null for it. The list
 * method of the mapper interface returns null, so single models must go through mapToSettings.
 */
package app.notifications.settings;

import velrato.android.common.structure.domain.api.usersettings.jsonmodel.UserSettingsJsonModel;

import app.data.EntityMapper;
import app.notifications.settings.PushSettings.PushType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushSettingsMapper implements EntityMapper.JsonModelMapper {
    /**
     * A null model throws a NullPointerException at the first field read.
     */
    public PushSettings mapToSettings(UserSettingsJsonModel userSettings) {
        Map<PushType, Integer> values = new HashMap<>();

        // general
        values.put(PushType.ADD_NUTRITION_EXERCISE_CALORIES, userSettings.add_nutrition_exercise_calories);

        // push_social settings
        values.put(PushType.PUSH_SOCIAL_PROFILE_REACTION, userSettings.push_social_profile_reaction);
        values.put(PushType.PUSH_SOCIAL_NEW_FOLLOWER, userSettings.push_social_new_follower);
        values.put(PushType.PUSH_SOCIAL_PRIVATE_MESSAGE, userSettings.push_social_private_message);
        values.put(PushType.PUSH_SOCIAL_ACHIEVEMENT, userSettings.push_social_achievement);
        values.put(PushType.PUSH_SOCIAL_COMMENT_AFTER_GROUP_COMMENT, userSettings.push_social_comment_after_group_comment);
        values.put(PushType.PUSH_SOCIAL_COMMENT_AFTER_BLOG_COMMENT, userSettings.push_social_comment_after_blog_comment);
        values.put(PushType.PUSH_SOCIAL_COMMENT_AFTER_GROUP_MSG, userSettings.push_social_comment_after_group_msg);
        values.put(PushType.PUSH_SOCIAL_COMMENT_AFTER_BLOG, userSettings.push_social_comment_after_blog);
        values.put(PushType.PUSH_SOCIAL_NEW_GROUP_MSG, userSettings.push_social_new_group_msg);
        values.put(PushType.PUSH_SOCIAL_LIKES, userSettings.push_social_likes);

        // push_schedule settings
        values.put(PushType.PUSH_SCHEDULE_EVENT_BOOKING, userSettings.push_schedule_event_booking);

        // avatar settings
        values.put(PushType.AVATAR_TYPE, userSettings.avatar_type);

        // The map is handed over without a copy, so PushSettings holds this same instance.
        return new PushSettings(values);
    }

    /**
     * Returns null instead of a list, so any caller of this method must expect null.
     */
    @Override
    public List fromJsonModels(List jsonModelList) {
        // mapping a list of settings is not supported
        return null;
    }
}
