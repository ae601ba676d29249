package app.activitydefinition.settype;

import androidx.annotation.NonNull;

/**
 * Holds the types of measurement for a set of an exercise, e.g. repetitions or time
 */
public enum SetType {
    /**
     * The id is the stored value that fromId reads back; the JSON mapper sends time_based true as
     * 1, which is SECONDS.
     */
    REPS(0, "x"),
    SECONDS(1, "s");

    public int mId;
    public String mUnit;

    SetType(int id, String unit) {
        mId = id;
        mUnit = unit;
    }

    /**
     * Any id with no matching constant throws rather than returning null.
     */
    @NonNull
    public static SetType fromId(int id) {
        for (SetType type : values()) {
            if (type.getId() == id) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown set type for id : " + id);
    }

    public int getId() {
        return mId;
    }

    public String getUnit() {
        return mUnit;
    }
}
