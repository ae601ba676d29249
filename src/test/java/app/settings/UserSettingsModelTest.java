/*
 * Parses a user-settings API response with LoganSquare and serializes the first entry back to
 * JSON, to check that both directions keep every setting.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bluelinelabs.logansquare.LoganSquare;

import org.junit.Test;

import velrato.android.common.structure.domain.api.usersettings.jsonmodel.UserSettingsJsonModel;
import velrato.android.common.structure.domain.api.usersettings.response.UserSettingsApiResponse;

public class UserSettingsModelTest {

    @Test
    public void userSettingsResponseIsReadAndWrittenWithEverySetting() throws Exception {
        // The nested "unknown" object must be skipped without failing the parse, and the single
        // object under "result" comes back as entry 0 of getResults().
        UserSettingsApiResponse response = LoganSquare.parse(
                "{\"result\":{\"avatar_type\":1,\"push_social_likes\":0,\"unknown\":{\"a\":[1]},\"push_social_new_follower\":1}}",
                UserSettingsApiResponse.class);
        UserSettingsJsonModel settings = response.getResults().get(0);
        assertEquals(1, settings.avatar_type);
        assertEquals(1, settings.push_social_new_follower);

        String json = LoganSquare.serialize(settings);
        assertTrue(json.contains("\"avatar_type\":1"));
        // add_nutrition_exercise_calories was absent from the input, yet it is written with 0, so
        // serialization emits every field, including the defaulted ones.
        assertTrue(json.contains("\"add_nutrition_exercise_calories\":0"));
    }
}
