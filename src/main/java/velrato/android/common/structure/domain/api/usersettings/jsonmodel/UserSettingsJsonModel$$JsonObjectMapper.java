package velrato.android.common.structure.domain.api.usersettings.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

import d2.c.a.a.f;
import d2.c.a.a.i.c;

/**
 * The JSON keys below are literal strings, so renaming a model field does not change the key that
 * is read or written.
 */
public final class UserSettingsJsonModel$$JsonObjectMapper extends JsonMapper<UserSettingsJsonModel> {
    @Override
    public UserSettingsJsonModel parse(JsonParser jsonParser) throws IOException {
        UserSettingsJsonModel instance = new UserSettingsJsonModel();
        // The parser must be a d2.c.a.a.i.c, or this cast throws ClassCastException.
        if (((c) jsonParser).g_3 == null) {
            jsonParser.p();
        }
        // Input that is not at START_OBJECT gives null, not a model full of zeros.
        if (((c) jsonParser).g_3 != f.START_OBJECT) {
            jsonParser.q();
            return null;
        }
        // Keys may come in any order, and a repeated key overwrites the earlier value.
        while (jsonParser.p() != f.END_OBJECT) {
            String fieldName = jsonParser.c();
            jsonParser.p();
            parseField(instance, fieldName, jsonParser);
            jsonParser.q();
        }
        return instance;
    }

    @Override
    public void parseField(UserSettingsJsonModel instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Keys with no branch here are ignored and are lost on a parse followed by a serialize.
        if ("add_nutrition_exercise_calories".equals(fieldName)) {
            instance.add_nutrition_exercise_calories = jsonParser.n();
        } else if ("avatar_type".equals(fieldName)) {
            instance.avatar_type = jsonParser.n();
        } else if ("push_schedule_event_booking".equals(fieldName)) {
            instance.push_schedule_event_booking = jsonParser.n();
        } else if ("push_social_achievement".equals(fieldName)) {
            instance.push_social_achievement = jsonParser.n();
        } else if ("push_social_comment_after_blog".equals(fieldName)) {
            instance.push_social_comment_after_blog = jsonParser.n();
        } else if ("push_social_comment_after_blog_comment".equals(fieldName)) {
            instance.push_social_comment_after_blog_comment = jsonParser.n();
        } else if ("push_social_comment_after_group_comment".equals(fieldName)) {
            instance.push_social_comment_after_group_comment = jsonParser.n();
        } else if ("push_social_comment_after_group_msg".equals(fieldName)) {
            instance.push_social_comment_after_group_msg = jsonParser.n();
        } else if ("push_social_likes".equals(fieldName)) {
            instance.push_social_likes = jsonParser.n();
        } else if ("push_social_new_follower".equals(fieldName)) {
            instance.push_social_new_follower = jsonParser.n();
        } else if ("push_social_new_group_msg".equals(fieldName)) {
            instance.push_social_new_group_msg = jsonParser.n();
        } else if ("push_social_private_message".equals(fieldName)) {
            instance.push_social_private_message = jsonParser.n();
        } else if ("push_social_profile_reaction".equals(fieldName)) {
            instance.push_social_profile_reaction = jsonParser.n();
        }
    }

    @Override
    public void serialize(UserSettingsJsonModel object, d2.c.a.a.c jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // With writeStartAndEnd false, the fields are written into an object the caller has
        // already opened and will close.
        if (writeStartAndEnd) {
            jsonGenerator.h();
        }
        // All 13 keys are always written, in alphabetical order, so output never omits a setting.
        // A value never received goes out as 0.
        int addNutritionExerciseCalories = object.add_nutrition_exercise_calories;
        jsonGenerator.b("add_nutrition_exercise_calories");
        jsonGenerator.a(addNutritionExerciseCalories);
        int avatarType = object.avatar_type;
        jsonGenerator.b("avatar_type");
        jsonGenerator.a(avatarType);
        int pushScheduleEventBooking = object.push_schedule_event_booking;
        jsonGenerator.b("push_schedule_event_booking");
        jsonGenerator.a(pushScheduleEventBooking);
        int pushSocialAchievement = object.push_social_achievement;
        jsonGenerator.b("push_social_achievement");
        jsonGenerator.a(pushSocialAchievement);
        int pushSocialCommentAfterBlog = object.push_social_comment_after_blog;
        jsonGenerator.b("push_social_comment_after_blog");
        jsonGenerator.a(pushSocialCommentAfterBlog);
        int pushSocialCommentAfterBlogComment = object.push_social_comment_after_blog_comment;
        jsonGenerator.b("push_social_comment_after_blog_comment");
        jsonGenerator.a(pushSocialCommentAfterBlogComment);
        int pushSocialCommentAfterGroupComment = object.push_social_comment_after_group_comment;
        jsonGenerator.b("push_social_comment_after_group_comment");
        jsonGenerator.a(pushSocialCommentAfterGroupComment);
        int pushSocialCommentAfterGroupMsg = object.push_social_comment_after_group_msg;
        jsonGenerator.b("push_social_comment_after_group_msg");
        jsonGenerator.a(pushSocialCommentAfterGroupMsg);
        int pushSocialLikes = object.push_social_likes;
        jsonGenerator.b("push_social_likes");
        jsonGenerator.a(pushSocialLikes);
        int pushSocialNewFollower = object.push_social_new_follower;
        jsonGenerator.b("push_social_new_follower");
        jsonGenerator.a(pushSocialNewFollower);
        int pushSocialNewGroupMsg = object.push_social_new_group_msg;
        jsonGenerator.b("push_social_new_group_msg");
        jsonGenerator.a(pushSocialNewGroupMsg);
        int pushSocialPrivateMessage = object.push_social_private_message;
        jsonGenerator.b("push_social_private_message");
        jsonGenerator.a(pushSocialPrivateMessage);
        int pushSocialProfileReaction = object.push_social_profile_reaction;
        jsonGenerator.b("push_social_profile_reaction");
        jsonGenerator.a(pushSocialProfileReaction);
        if (writeStartAndEnd) {
            jsonGenerator.c();
        }
    }
}
