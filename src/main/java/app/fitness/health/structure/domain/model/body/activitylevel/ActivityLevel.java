package app.fitness.health.structure.domain.model.body.activitylevel;

/**
 * How active the user is in daily life, from least to most; the body-composition scale takes it
 * into its calculation.
 */
public enum ActivityLevel {
    SEDENTARY, LIGHT, MODERATE, ACTIVE, VERY_ACTIVE
}
