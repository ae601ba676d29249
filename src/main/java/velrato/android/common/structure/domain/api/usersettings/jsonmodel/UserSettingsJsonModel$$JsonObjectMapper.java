/*
 * Maps user settings JSON to and from UserSettingsJsonModel. parse walks the object's fields
 * through parseField, which stores each known key as an int and ignores the rest. serialize writes
 * every setting back. Because every setting is an int, no value is left out on output and no null
 * check is needed.
 */
package velrato.android.common.structure.domain.api.usersettings.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonToken;

public final class UserSettingsJsonModel$$JsonObjectMapper extends JsonMapper<UserSettingsJsonModel> {
    @Override
    public UserSettingsJsonModel parse(JsonParser jsonParser) throws IOException {
        UserSettingsJsonModel instance = new UserSettingsJsonModel();
        // An unadvanced parser is moved to its first token. A parser that a caller has already
        // positioned, as for a nested settings object, is read from where it stands.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Input that is not an object, including a JSON null, yields null rather than a model of
        // zeros. skipChildren carries the parser past an array.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // The loop stops on the object's closing brace and leaves the parser there for the caller.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            // parseField reads only scalars, so an object or array under any key is skipped whole
            // here before the next field name is read.
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(UserSettingsJsonModel instance, String fieldName, JsonParser jsonParser) throws IOException {
        // A key repeated in the input is stored each time it appears, so the last value wins.
        if ("add_nutrition_exercise_calories".equals(fieldName)) {
            instance.add_nutrition_exercise_calories = jsonParser.getValueAsInt();
        } else if ("avatar_type".equals(fieldName)) {
            instance.avatar_type = jsonParser.getValueAsInt();
        } else if ("push_schedule_event_booking".equals(fieldName)) {
            instance.push_schedule_event_booking = jsonParser.getValueAsInt();
        } else if ("push_social_achievement".equals(fieldName)) {
            instance.push_social_achievement = jsonParser.getValueAsInt();
        } else if ("push_social_comment_after_blog".equals(fieldName)) {
            instance.push_social_comment_after_blog = jsonParser.getValueAsInt();
        } else if ("push_social_comment_after_blog_comment".equals(fieldName)) {
            instance.push_social_comment_after_blog_comment = jsonParser.getValueAsInt();
        } else if ("push_social_comment_after_group_comment".equals(fieldName)) {
            instance.push_social_comment_after_group_comment = jsonParser.getValueAsInt();
        } else if ("push_social_comment_after_group_msg".equals(fieldName)) {
            instance.push_social_comment_after_group_msg = jsonParser.getValueAsInt();
        } else if ("push_social_likes".equals(fieldName)) {
            instance.push_social_likes = jsonParser.getValueAsInt();
        } else if ("push_social_new_follower".equals(fieldName)) {
            instance.push_social_new_follower = jsonParser.getValueAsInt();
        } else if ("push_social_new_group_msg".equals(fieldName)) {
            instance.push_social_new_group_msg = jsonParser.getValueAsInt();
        } else if ("push_social_private_message".equals(fieldName)) {
            instance.push_social_private_message = jsonParser.getValueAsInt();
        } else if ("push_social_profile_reaction".equals(fieldName)) {
            instance.push_social_profile_reaction = jsonParser.getValueAsInt();
        }
    }

    @Override
    public void serialize(UserSettingsJsonModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // Passing false writes only the key-value pairs, for a caller that has already opened the
        // enclosing object.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Every setting is written even when 0, in alphabetical key order. Output for a model
        // parsed from input that lacked a key therefore carries that key with 0.
        int addNutritionExerciseCalories = object.add_nutrition_exercise_calories;
        jsonGenerator.writeFieldName("add_nutrition_exercise_calories");
        jsonGenerator.writeNumber(addNutritionExerciseCalories);
        int avatarType = object.avatar_type;
        jsonGenerator.writeFieldName("avatar_type");
        jsonGenerator.writeNumber(avatarType);
        int pushScheduleEventBooking = object.push_schedule_event_booking;
        jsonGenerator.writeFieldName("push_schedule_event_booking");
        jsonGenerator.writeNumber(pushScheduleEventBooking);
        int pushSocialAchievement = object.push_social_achievement;
        jsonGenerator.writeFieldName("push_social_achievement");
        jsonGenerator.writeNumber(pushSocialAchievement);
        int pushSocialCommentAfterBlog = object.push_social_comment_after_blog;
        jsonGenerator.writeFieldName("push_social_comment_after_blog");
        jsonGenerator.writeNumber(pushSocialCommentAfterBlog);
        int pushSocialCommentAfterBlogComment = object.push_social_comment_after_blog_comment;
        jsonGenerator.writeFieldName("push_social_comment_after_blog_comment");
        jsonGenerator.writeNumber(pushSocialCommentAfterBlogComment);
        int pushSocialCommentAfterGroupComment = object.push_social_comment_after_group_comment;
        jsonGenerator.writeFieldName("push_social_comment_after_group_comment");
        jsonGenerator.writeNumber(pushSocialCommentAfterGroupComment);
        int pushSocialCommentAfterGroupMsg = object.push_social_comment_after_group_msg;
        jsonGenerator.writeFieldName("push_social_comment_after_group_msg");
        jsonGenerator.writeNumber(pushSocialCommentAfterGroupMsg);
        int pushSocialLikes = object.push_social_likes;
        jsonGenerator.writeFieldName("push_social_likes");
        jsonGenerator.writeNumber(pushSocialLikes);
        int pushSocialNewFollower = object.push_social_new_follower;
        jsonGenerator.writeFieldName("push_social_new_follower");
        jsonGenerator.writeNumber(pushSocialNewFollower);
        int pushSocialNewGroupMsg = object.push_social_new_group_msg;
        jsonGenerator.writeFieldName("push_social_new_group_msg");
        jsonGenerator.writeNumber(pushSocialNewGroupMsg);
        int pushSocialPrivateMessage = object.push_social_private_message;
        jsonGenerator.writeFieldName("push_social_private_message");
        jsonGenerator.writeNumber(pushSocialPrivateMessage);
        int pushSocialProfileReaction = object.push_social_profile_reaction;
        jsonGenerator.writeFieldName("push_social_profile_reaction");
        jsonGenerator.writeNumber(pushSocialProfileReaction);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
