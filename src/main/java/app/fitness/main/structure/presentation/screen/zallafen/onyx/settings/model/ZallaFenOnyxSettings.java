package app.fitness.main.structure.presentation.screen.zallafen.onyx.settings.model;

import app.activitydefinition.model.Gender;
import app.fitness.health.structure.domain.model.body.activitylevel.ActivityLevel;
import app.unit.Height;

/**
 * What the body-composition scale needs to know of the user to measure; a value not given yet is
 * null.
 */
public class ZallaFenOnyxSettings {

    /** What the user aims for with their body. */
    public enum Goal { LOSE_WEIGHT, STAY_FIT, GAIN_MUSCLE }

    public Gender gender;
    public Goal goal;
    public Integer age;
    public ActivityLevel activityLevel;
    public Height height;
}
