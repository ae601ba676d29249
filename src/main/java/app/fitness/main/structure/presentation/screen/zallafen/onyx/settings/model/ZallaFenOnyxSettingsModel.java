/*
 * Builds the scale's settings once, in the constructor, from the user's profile and from stored
 * preferences. Each setter then writes its change both into that settings object and into storage.
 * Gender goes back to the profile, while goal, age and activity level go to shared preferences
 * under keys with one shared prefix. The settings object is shared, so a presenter showing it sees
 * each change as soon as a setter returns.
 */
package app.fitness.main.structure.presentation.screen.zallafen.onyx.settings.model;

import android.content.SharedPreferences;

import app.activitydefinition.model.Gender;
import app.android.common.settings.AppSettings;
import app.fitness.health.structure.domain.model.body.activitylevel.ActivityLevel;
import velrato.android.activitycore.structure.domain.model.heartrate.HeartRateCalculator;
import velrato.android.common.structure.domain.UserDetails;

/**
 * The scale's settings: gender and height from the user's profile, the age from the birthday until
 * one is picked here, goal and activity level as picked here (a moderate one until then).
 */
public class ZallaFenOnyxSettingsModel {

    /**
     * This is the prefix of every preference key. The suffixes age, goal and activity_level must
     * match between the constructor and the setters.
     */
    private static final String KEY = "device.neo_health_onyx.";

    public UserDetails userDetails;
    public ZallaFenOnyxSettings settings;

    public ZallaFenOnyxSettingsModel(UserDetails userDetails) {
        this.userDetails = userDetails;
        SharedPreferences preferences = AppSettings.preferences;
        settings = new ZallaFenOnyxSettings();
        settings.gender = userDetails.getGender();
        settings.height = userDetails.getHeight();
        // The age from the birthday is only a default. Once setAge has stored a value, the stored
        // number is read back as it is and no longer follows the birthday.
        settings.age = preferences.getInt(KEY + "age", HeartRateCalculator.Companion.ageOf(userDetails.getBirthday()));
        String goal = preferences.getString(KEY + "goal", null);
        // valueOf throws if the stored text is not a Goal constant's name, so renaming a constant
        // breaks reading goals saved before.
        settings.goal = goal == null ? null : ZallaFenOnyxSettings.Goal.valueOf(goal);
        String activityLevel = preferences.getString(KEY + "activity_level", null);
        // With nothing stored the level is MODERATE, not null, so only the goal starts out
        // missing.
        settings.activityLevel = activityLevel == null ? ActivityLevel.MODERATE : ActivityLevel.valueOf(activityLevel);
    }

    public void setGender(Gender gender) {
        settings.gender = gender;
        userDetails.setGender(gender);
        userDetails.save();
    }

    public void setGoal(ZallaFenOnyxSettings.Goal goal) {
        settings.goal = goal;
        // goal must not be null, because name() is called on it. The stored name is what the
        // constructor's valueOf reads back.
        AppSettings.preferences.edit().putString(KEY + "goal", goal.name()).apply();
    }

    public void setAge(int age) {
        settings.age = age;
        AppSettings.preferences.edit().putInt(KEY + "age", age).apply();
    }

    public void setActivityLevel(ActivityLevel activityLevel) {
        settings.activityLevel = activityLevel;
        AppSettings.preferences.edit().putString(KEY + "activity_level", activityLevel.name()).apply();
    }
}
