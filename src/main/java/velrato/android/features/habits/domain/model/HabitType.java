package velrato.android.features.habits.domain.model;

/**
 * The kinds of habit, in the order the habit screens switch on (0 steps, 1 cardio, 2 strength).
 * apiName is the habit_type value of the habit API.
 */
public enum HabitType {
    STEPS("steps"),
    CARDIO("cardio"),
    STRENGTH("strength");

    public final String apiName;

    HabitType(String apiName) {
        this.apiName = apiName;
    }

    /** The type of an API habit_type value; null for an unknown value. */
    public static HabitType fromApiName(String apiName) {
        for (HabitType type : values()) {
            if (type.apiName.equals(apiName)) {
                return type;
            }
        }
        return null;
    }
}
