/*
 * Two values that select which media variant ActivityDefinition returns.
 */
package app.activitydefinition.model;

public enum Gender {
    MALE, FEMALE
}
